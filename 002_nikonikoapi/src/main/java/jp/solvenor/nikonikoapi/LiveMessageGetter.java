package jp.solvenor.nikonikoapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import jp.common.socket.JpSocket;

/**
 * Runs the socket read loop on its own thread; quit() ends the loop within about one 10 ms sleep.
 */
public class LiveMessageGetter extends Thread {
	
	private Socket sk;
	/** 停止フラグ（trueで受信ループを終える） */
	private volatile boolean blnStop;
	private String resuestCode;
	
	LiveCommentReception lcr;
	
	@Override
	public void run() {
		try {
			startAcceptComment(resuestCode,lcr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public LiveMessageGetter(String host, int port, String requestCode, LiveCommentReception lcr) throws Exception{
		// ソケットを用意する
		sk = new JpSocket(host, port);
		blnStop = false;
		resuestCode = requestCode;
		this.lcr = lcr;
	}
	
	public void startAcceptComment(String request, LiveCommentReception lcr) throws IOException{

		try{
			PrintWriter pwOutput = new PrintWriter(sk.getOutputStream(), true);
			InputStream isCommentData = sk.getInputStream();
			BufferedReader brInput = new BufferedReader(new InputStreamReader(isCommentData,"UTF-8"));

			// サーバにリクエストを送信
			pwOutput.write(request);
			pwOutput.flush();
			
			// 停止されるまでサーバから来るデータを受信し続ける
			while(!blnStop){
				// Only data already buffered is read, so one chat may arrive split across calls;
				// LiveCommentReception joins the pieces.
				// ソケットに届いた分だけでなく、brInputが読み込み済みの文字も読む
				if (brInput.ready()){
					char[] data = new char[8192];
					String strDara = new String(data,0,brInput.read(data,0,data.length));
					lcr.setCommentXml(strDara);
				}
				Thread.sleep( 10 ) ;
			}

			// The streams are closed after quit(); the socket is closed in finally, also on an
			// exception.
			pwOutput.close();
			brInput.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			sk.close();
		}
	}

	public void close() {
		quit();
	}

	public void quit() {
		this.blnStop = true;
	}
}
