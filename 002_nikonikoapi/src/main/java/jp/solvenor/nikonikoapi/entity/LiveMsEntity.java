/*
 * Holds the ms record of a live broadcast: comment server address, port and thread ID, all strings
 * starting empty. The port must be parsed before it can be used as a number.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * ms タグのコメントサーバ情報を格納するエンティティです。
 */
public class LiveMsEntity {

	// /** APIマニュアル
	// コメントサーバのアドレス
	String addr = "";

	// /** APIマニュアル
	// コメントサーバのポート
	String port = "";

	// /** APIマニュアル
	// スレッドID
	String thread = "";

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}
}
