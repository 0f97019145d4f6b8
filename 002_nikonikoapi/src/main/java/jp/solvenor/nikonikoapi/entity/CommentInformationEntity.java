/*
 * Holds one parsed comment response: the thread record, the view-counter record, the list of
 * comments, the list of click entries and the video information it belongs to. Every field starts
 * as an empty object or list, so the add, size and index methods work on a fresh instance. The
 * getters hand out the stored objects and lists themselves, so changes made through them land
 * here. The setters replace the reference, and passing null makes the add, size and index methods
 * throw NullPointerException.
 */
package jp.solvenor.nikonikoapi.entity;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.FlvInformation;

/**
 * コメント情報を格納するエンティティです。
 */
public class CommentInformationEntity {

	// 動画の情報
	FlvInformation flvInfo = new FlvInformation();

	// /** APIマニュアル
	// thread タグにはスレッドの情報が含まれています。
	CommentThreadEntity ThreadEntity = new CommentThreadEntity();

	// /** APIマニュアル video タグには動画IDごとの再生数、マイリスト数、コメント数の情報が含まれています。子要素はひとつ以上で、video ごとにこれらの情報が含まれています。
	CommentViewCounterEntity ViewCounterEntity =
		new CommentViewCounterEntity();

	// /** APIマニュアル chat タグにはコメント情報が含まれています。
	private LinkedList<CommentEntity> comments =
		new LinkedList<CommentEntity>();

	// /** APIマニュアル numClicks タグにはクリック情報が含まれています。過去のコメントを取得した時に稀に含まれないことがあります。
	private LinkedList<CommentNumClickEntity> numClicks =
		new LinkedList<CommentNumClickEntity>();

	/**
	 * 取得したスレッド情報を格納する変数
	 * @return thread タグにはスレッドの情報が含まれています。
	 * 
	 */
	public CommentThreadEntity getThreadEntity() {
		return ThreadEntity;
	}

	public void setThreadEntity(CommentThreadEntity threadEntity) {
		ThreadEntity = threadEntity;
	}

	/**
	 * 取得した再生数等の情報を格納する変数
	 * @return video タグには動画IDごとの再生数、マイリスト数、コメント数の情報が含まれています。
	 * 
	 */
	public CommentViewCounterEntity getViewCounterEntity() {
		return ViewCounterEntity;
	}

	public void setViewCounterEntity(
		CommentViewCounterEntity viewCounterEntity) {
		ViewCounterEntity = viewCounterEntity;
	}

	/**
	 * 取得したチャット情報を格納する変数です。
	 * @return LinkedList<CommentEntity> chat タグには各コメントの詳細情報が含まれています。
	 * 
	 */
	public LinkedList<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(LinkedList<CommentEntity> chats) {
		this.comments = chats;
	}

	public void addComment(CommentEntity comment) {
		this.comments.add(comment);
	}

	public int sizeComments() {
		return comments.size();
	}

	/**
	 * The index must be 0 to sizeComments()-1, or LinkedList.get throws IndexOutOfBoundsException;
	 * each lookup walks the linked nodes, so looping over all comments by index costs quadratic
	 * time.
	 */
	public CommentEntity getComment(int intComment) {
		return comments.get(intComment);
	}

	/**
	 * 取得したクリック情報を格納する変数です。
	 * @return numClicks タグにはクリック情報が含まれています。
	 * 
	 */
	public LinkedList<CommentNumClickEntity> getNumClicks() {
		return numClicks;
	}

	public void setNumClicks(LinkedList<CommentNumClickEntity> numClicks) {
		this.numClicks = numClicks;
	}

	public void addNumClick(CommentNumClickEntity numClick) {
		this.numClicks.add(numClick);
	}

	public int sizeNumClicks() {
		return numClicks.size();
	}

	/**
	 * The same index range rule as getComment applies, checked against sizeNumClicks().
	 */
	public CommentNumClickEntity getNumClick(int intNumClick) {
		return numClicks.get(intNumClick);
	}

	public FlvInformation getFlvInfo() {
		return flvInfo;
	}

	public void setFlvInfo(FlvInformation flvInfo) {
		this.flvInfo = flvInfo;
	}
}
