/*
 * Holds a thread key and a force184 value as strings, both null until set; nothing is parsed or
 * checked here.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * スレッドキーを格納するエンティティです
 * 
 */
public class ThreadKeyEntity {

	/** APIマニュアル
	スレッドキー
	*/
	String threadKey = null;

	/** APIマニュアル
	force_184の情報
	*/
	String force184 = null;

	public String getForce184() {
		return force184;
	}

	public void setForce184(String force184) {
		this.force184 = force184;
	}

	public String getThreadKey() {
		return threadKey;
	}

	public void setThreadKey(String threadKey) {
		this.threadKey = threadKey;
	}
}
