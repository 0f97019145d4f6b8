package jp.sstpwrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jp.common.JpDetailBean;
import jp.common.UnitBaseImpl;
import jp.common.UnitDetailBean;

/**
 * スタブ：プラグイン基盤のユニット SstpWrapper（ここには無い）の代わり。
 * スクリプトをSSTPでこのマシンのSSP（ポート9801）に送る。
 */
public class SstpWrapper implements UnitBaseImpl {

	/** SSPのポート */
	private static final int SSTP_PORT = 9801;

	/**
	 * ユニット情報
	 */
	public SstpWrapper() {
		UnitDetailBean udb = JpDetailBean.getUnitDetail(this);
		udb.setString("UnitName", "SstpWrapper");
		udb.setString("version", "0.0.1");
		udb.setString("creator", "stub");
		udb.setString("since", "2026.12.12");
	}

	/**
	 * 起動（画面は無いので何もしない）
	 */
	public void doAction() {
	}

	/**
	 * スクリプトをSSPに送り、SSPの答えを返す
	 * @param strScript スクリプト（本当の改行はスクリプトの\nにする）
	 * @param blnFlag1 このコードでは常にfalse（使わない）
	 * @param blnFlag2 このコードでは常にfalse（使わない）
	 * @return SSPの答えの1行目
	 */
	public String send(String strScript, boolean blnFlag1, boolean blnFlag2) throws Exception {
		String strRequest = "SEND SSTP/1.4\r\n"
				+ "Sender: SstpWrapper\r\n"
				+ "Script: " + strScript.replaceAll("\r\n|\r|\n", "\\\\n") + "\r\n"
				+ "Charset: UTF-8\r\n"
				+ "\r\n";
		Socket socket = new Socket("localhost", SSTP_PORT);
		try {
			OutputStream os = socket.getOutputStream();
			os.write(strRequest.getBytes(StandardCharsets.UTF_8));
			os.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			return reader.readLine();
		} finally {
			socket.close();
		}
	}
}
