package jp.solvenor.nikonikoapi;

public class LiveMessageMain implements Runnable{
	
	private String addr = "";
	private String port = "";
	private String thread = "";
	
	LiveCommentReception lcr;
	LiveMessageGetter sr;
	
	/**
	 *  コンストラクタ
	 *	(コメントサーバーに接続してコメント流す)
	 *	@param strAddr a socket address
	 * 	@param strPort a socket port
	 * 	@param strThread a socket thread for live nico
	 * 	@param lcr a Comment Reception
	 */
	public LiveMessageMain(String strAddr,String strPort,String strThread,LiveCommentReception lcr) {
		addr = strAddr;
		port = strPort;
		thread = strThread;
		this.lcr = lcr;
	}

	/**
	 * 初期コメント取得
	 */
	public void run() {
		// A negative res_from asks for the most recent 50 comments before the live stream starts.
		int res_from = -50;
		getMessage(res_from);
	}
	
	/**
	 * コメリク(マルチスレッド)
	 * @param res_from
	 */
	public void getMessage(int res_from){
		try{
			int intpotr = Integer.parseInt(port);
			// The request must end in a NUL character, which terminates each message on this
			// socket.
			String reqStr = "<thread thread=\""+ thread + "\" "+"version=\"20061206\" res_from=\"" + res_from + "\" />\0";
			sr = new LiveMessageGetter(addr,intpotr,reqStr,lcr);
			sr.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * クローズ
	 */
	public void close() {
		try {
			// Throws and prints a trace if called before getMessage has created the getter.
			sr.quit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
