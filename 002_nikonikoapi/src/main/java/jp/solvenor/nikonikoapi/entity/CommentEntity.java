/*
 * Holds one chat comment as strings and two flags, all starting empty or false. Raw values and
 * their display forms sit side by side: vpos with vposView, and date with dateYmdHM. Each setter
 * stores only its own field.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * chat タグのコメント1件を格納するエンティティです。
 */
public class CommentEntity {

	// /** APIマニュアル
	// コメント本文
	String text = "";

	// /** APIマニュアル
	// 匿名（184）コメントか否か
	boolean anonymity = false;

	// /** APIマニュアル
	// コメントの投稿時刻（unixtime）
	String date = "";

	// /** APIマニュアル
	// date を yyyy/MM/dd HH:mm 形式にしたもの
	String dateYmdHM = "";

	// /** APIマニュアル
	// コマンド（shita、big など）
	String mail = "";

	// /** APIマニュアル
	// コメント番号
	String no = "";

	// /** APIマニュアル
	// プレミアム会員のコメントか否か
	boolean premium = false;

	// /** APIマニュアル
	// スレッドID
	String thread = "";

	// /** APIマニュアル
	// 投稿者のユーザーID
	String userId = "";

	// /** APIマニュアル
	// コメントの再生位置（1/100秒）
	String vpos = "";

	// /** APIマニュアル
	// vpos を m:ss 形式にしたもの
	String vposView = "";

	public String getText() {
		return text;
	}

	/**
	 * Null is stored as given, so getText can return null; the tests load comments whose text is
	 * null.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public boolean isAnonymity() {
		return anonymity;
	}

	public void setAnonymity(boolean anonymity) {
		this.anonymity = anonymity;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Unix seconds as text, and dateYmdHM is not derived here; the tests expect 1173108780 to
	 * appear there as 2007/03/06 00:33.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getDateYmdHM() {
		return dateYmdHM;
	}

	public void setDateYmdHM(String dateYmdHM) {
		this.dateYmdHM = dateYmdHM;
	}

	public String getMail() {
		return mail;
	}

	/**
	 * Commands come as one space-separated string, such as "184 shita".
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVpos() {
		return vpos;
	}

	/**
	 * Hundredths of a second as text: 6150 is 61.5 s, which the tests expect as 1:01 in vposView,
	 * set separately.
	 */
	public void setVpos(String vpos) {
		this.vpos = vpos;
	}

	public String getVposView() {
		return vposView;
	}

	public void setVposView(String vposView) {
		this.vposView = vposView;
	}
}
