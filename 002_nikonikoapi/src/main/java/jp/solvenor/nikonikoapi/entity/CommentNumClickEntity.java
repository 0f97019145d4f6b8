/*
 * Holds one num_click record as three strings, all starting empty: the click count, the comment
 * number and the thread ID.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * num_click タグのクリック情報を格納するエンティティです。
 */
public class CommentNumClickEntity {

	// /** APIマニュアル
	// クリック数
	String count = "";

	// /** APIマニュアル
	// コメント番号
	String no = "";

	// /** APIマニュアル
	// スレッドID
	String thread = "";

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}
}
