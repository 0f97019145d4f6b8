package jp.solvenor.nikonikoapi.entity;

/**
 * thread タグにはスレッドの情報が含まれています。
 */
public class CommentThreadEntity {

	// /** APIマニュアル
	// 最後のクリックのリビジョン (クリックが追加された時は変化しない)
	String clickRevision = "";

	// /** APIマニュアル
	// 最後のレスの番号
	String lastRes = "";

	// /** APIマニュアル
	// クリックの総数
	String numClicks = "";

	// /** APIマニュアル
	// 取得したスレッドの状態（0:成功 1:取得時エラー など）
	String resultcode = "";

	// /** APIマニュアル
	// スレッドのリビジョン（コメントが追加されるたびに＋1）
	String revision = "";

	// /** APIマニュアル
	// スレッドのサーバ時刻（unixtime）
	String serverTime = "";

	// /** APIマニュアル
	// serverTime を yyyymmddHHmm 形式にしたもの
	String serverTimeYmdHM = "";

	// /** APIマニュアル
	// スレッドID
	String thread = "";

	// /** APIマニュアル
	// スレッドに対するチケット（コメント投稿のときに必要）
	String ticket = "";

	/** getClickRevision処理 **/
	public String getClickRevision() {
		// All values are kept as the raw text from the thread tag and default to "". Numeric
		// fields such as revision, lastRes and resultcode must be parsed by the caller, and
		// parsing an unset "" throws NumberFormatException.
		return clickRevision;
	}

	/** setClickRevision処理 **/
	public void setClickRevision(String clickRevision) {
		this.clickRevision = clickRevision;
	}

	/** getLastRes処理 **/
	public String getLastRes() {
		return lastRes;
	}

	/** setLastRes処理 **/
	public void setLastRes(String lastRes) {
		this.lastRes = lastRes;
	}

	/** getNumClicks処理 **/
	public String getNumClicks() {
		return numClicks;
	}

	/** setNumClicks処理 **/
	public void setNumClicks(String numClicks) {
		this.numClicks = numClicks;
	}

	/** getResultcode処理 **/
	public String getResultcode() {
		return resultcode;
	}

	/** setResultcode処理 **/
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	/** getRevision処理 **/
	public String getRevision() {
		return revision;
	}

	/** setRevision処理 **/
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/** getServerTime処理 **/
	public String getServerTime() {
		// The text is unix seconds, as received.
		return serverTime;
	}

	/** setServerTime処理 **/
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	/** getServerTimeYmdHM処理 **/
	public String getServerTimeYmdHM() {
		// This is stored separately. Setting serverTime does not update it, and setting it does
		// not update serverTime.
		return serverTimeYmdHM;
	}

	/** setServerTimeYmdHM処理 **/
	public void setServerTimeYmdHM(String serverTimeYmdHM) {
		this.serverTimeYmdHM = serverTimeYmdHM;
	}

	/** getThread処理 **/
	public String getThread() {
		return thread;
	}

	/** setThread処理 **/
	public void setThread(String thread) {
		this.thread = thread;
	}

	/** getTicket処理 **/
	public String getTicket() {
		// The ticket is needed for posting a comment, so an empty value here means no ticket was
		// received.
		return ticket;
	}

	/** setTicket処理 **/
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
