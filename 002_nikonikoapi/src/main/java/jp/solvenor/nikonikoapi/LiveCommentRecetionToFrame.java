/*
 * Receives parsed live comments, passes each one's position, text, date and number to a NikoNama
 * window, and keeps every shown comment in a list that callers can read or replace.
 */
package jp.solvenor.nikonikoapi;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.entity.CommentEntity;

/**
 * 生放送のコメントを画面に流す・及びコメントデータ自体を内部に保持
 *
 */
public class LiveCommentRecetionToFrame extends LiveCommentReception {
	
	NikoNama frame;
	LinkedList<CommentEntity> commentEntityList = new LinkedList<CommentEntity>();

	public LiveCommentRecetionToFrame(NikoNama nikonamaFrame) {
		frame = nikonamaFrame;
	}

	@Override
	public void acceptCommentEntityList(LinkedList<CommentEntity> commentEntityList) {
		for(CommentEntity comment:commentEntityList){
			// With a null frame, comments are neither shown nor stored.
			if(frame != null){
				frame.addCommentData(comment.getVposView(),comment.getText(),comment.getDateYmdHM(),comment.getNo());
				this.commentEntityList.add(comment);
			}
		}
	}

	/**
	 * 内部に持っているコメントエンティティの集合を取得
	 * @return the commentEntityList
	 */
	public LinkedList<CommentEntity> getCommentEntityList() {
		// Returns the list instance itself, so changes by the caller affect the list that later
		// comments are appended to.
		return commentEntityList;
	}

	/**
	 * 内部に持っているコメントエンティティの集合を設定
	 * @param lstCommentEntity the commentEntityList to set
	 */
	public void setCommentEntityList(LinkedList<CommentEntity> lstCommentEntity) {
		// Comments received after this call are appended to the list passed in here.
		this.commentEntityList = lstCommentEntity;
	}
	
	
}
