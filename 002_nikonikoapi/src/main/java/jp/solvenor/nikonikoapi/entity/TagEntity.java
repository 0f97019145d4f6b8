/*
 * Holds one tag's text, starting empty, and a lock flag starting false.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * tag タグのタグ1件を格納するエンティティです。
 */
public class TagEntity {

	// /** APIマニュアル
	// タグの文字列
	String text = "";

	// /** APIマニュアル
	// ロックされたタグか否か（lock="1"）
	boolean tagLock = false;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isTagLock() {
		return tagLock;
	}

	public void setTagLock(boolean tagLock) {
		this.tagLock = tagLock;
	}
}
