package jp.solvenor.nikonikoapi.entity;

/**
 * コメント送信に必要なデータを収めるエンティティです
 * 
 */
public class CommentSendSettingEntity {
	// 【コメント送信に必要な情報】
	// スレッドID
	// MS URL/IP:PORT
	// チケットID
	// 生放送再生時間
	// ユーザーID
	// フォーク番号(0:メインコメント 1:等)
	// postkey
	// プレミアム会員用フラグ true:1 false:0
	/** APIマニュアル
	スレッドID
	*/
	String ThreadID = null;

	/** APIマニュアル
	MessageServer URL/IP:PORT
	*/
	String MessageServer = null;

	/** APIマニュアル
	最新のレスポンス番号
	*/
	String LastRes = null;

	/** APIマニュアル
	チケットID
	*/
	String Ticket = null;

	/** APIマニュアル
	生放送視聴時間
	*/
	String Length = null;

	/** APIマニュアル
	ユーザーID
	*/
	String UserID = null;

	/** APIマニュアル
	フォーク番号(0:メインコメント 1:等)
	@value 0
	*/
	int blockID = 0;

	/** APIマニュアル
	コメント受付キー
	*/
	String postKey = null;

	/** APIマニュアル
	プレミアム会員か否か true:1  false:0
	*/
	boolean premium = false;

	/** getThreadID処理 **/
	public String getThreadID() {
		// Every String field is null until it is set, unlike the thread entities, which default to
		// "".
		return ThreadID;
	}

	/** setThreadID処理 **/
	public void setThreadID(String threadID) {
		ThreadID = threadID;
	}

	/** getMessageServer処理 **/
	public String getMessageServer() {
		return MessageServer;
	}

	/** setMessageServer処理 **/
	public void setMessageServer(String messageServer) {
		MessageServer = messageServer;
	}

	/** getLastRes処理 **/
	public String getLastRes() {
		return LastRes;
	}

	/** setLastRes処理 **/
	public void setLastRes(String lastRes) {
		LastRes = lastRes;
	}

	/** getTicket処理 **/
	public String getTicket() {
		return Ticket;
	}

	/** setTicket処理 **/
	public void setTicket(String ticket) {
		Ticket = ticket;
	}

	/** getLength処理 **/
	public String getLength() {
		return Length;
	}

	/** setLength処理 **/
	public void setLength(String length) {
		Length = length;
	}

	/** getUserID処理 **/
	public String getUserID() {
		return UserID;
	}

	/** setUserID処理 **/
	public void setUserID(String userID) {
		UserID = userID;
	}

	/** getBlockID処理 **/
	public int getBlockID() {
		// The default is 0, the main comment thread.
		return blockID;
	}

	/** setBlockID処理 **/
	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}

	/** getPostKey処理 **/
	public String getPostKey() {
		return postKey;
	}

	/** setPostKey処理 **/
	public void setPostKey(String postKey) {
		this.postKey = postKey;
	}

	/** isPremium処理 **/
	public boolean isPremium() {
		// Held as a boolean; the 1/0 form described above is not produced in this class.
		return premium;
	}

	/** setPremium処理 **/
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
}
