/*
 * Holds the values of one getflv response in plain fields that start as empty strings or false.
 * threadID, userID, messageServer, premium and needsKey have both getters and setters; the
 * remaining fields are only set.
 */
package jp.solvenor.nikonikoapi;

/**
 * 動画情報取得API getflv の結果を格納するクラスです。
 */
public class FlvInformation {

	// /** APIマニュアル
	// スレッドID
	String threadID = "";

	// /** APIマニュアル
	// ユーザーID
	String userID = "";

	// /** APIマニュアル
	// コメントサーバのURL
	String messageServer = "";

	// /** APIマニュアル
	// プレミアム会員か否か
	boolean premium = false;

	// /** APIマニュアル
	// スレッドキーが必要か否か
	boolean needsKey = false;

	// /** APIマニュアル
	// 動画のダウンロードURL
	String downloadUrl = "";

	// /** APIマニュアル
	// リンク
	String link = "";

	// /** APIマニュアル
	// ニックネーム
	String nickname = "";

	// /** APIマニュアル
	// 応答を返した時刻
	String time = "";

	// /** APIマニュアル
	// 取得完了
	String done = "";

	// /** APIマニュアル
	// NG設定
	String ngUp = "";

	/**
	 * Returns "" rather than null until a value is set; a setter given null stores null.
	 */
	public String getThreadID() {
		return threadID;
	}

	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getMessageServer() {
		return messageServer;
	}

	public void setMessageServer(String messageServer) {
		this.messageServer = messageServer;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public boolean isNeedsKey() {
		return needsKey;
	}

	public void setNeedsKey(boolean needsKey) {
		this.needsKey = needsKey;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDone(String done) {
		this.done = done;
	}

	public void setNgUp(String ngUp) {
		this.ngUp = ngUp;
	}
}
