package jp.common.socket;

import java.io.IOException;
import java.net.Socket;

/**
 * スタブ：プラグイン基盤のソケットの代わり。ホストとポートから作るSocket。
 */
public class JpSocket extends Socket {

	/**
	 * コンストラクタ
	 * @param strHost ホスト
	 * @param intPort ポート
	 * @throws IOException 接続できない場合
	 */
	public JpSocket(String strHost, int intPort) throws IOException {
		super(strHost, intPort);
	}
}
