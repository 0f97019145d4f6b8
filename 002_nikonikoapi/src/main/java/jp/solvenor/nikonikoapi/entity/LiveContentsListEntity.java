/*
 * Holds the list of content entries parsed from a live-stream information response; the list
 * starts empty. getContents() returns the list itself, so edits through it change this entity, and
 * the indexed getContents(int) needs an index below sizeContents().
 */
package jp.solvenor.nikonikoapi.entity;

import java.util.LinkedList;

/**
 * コミュニティ生放送情報取得API
 * http://live.nicovideo.jp/watch/lvXXXXXXXXX?mode=getstream の結果を格納するエンティティです。
 * 
 */
public class LiveContentsListEntity {

	// /** APIマニュアル
	// id タグには、その生放送のユーザージャンル（ゲームとか歌う とかのタグ）の情報が含まれています。id 配下の tag 要素一つに対し、ユーザージャンル一つの情報が格納されています。
	private LinkedList<LiveContentsEntity> contents =
	new LinkedList<LiveContentsEntity>();

	public LinkedList<LiveContentsEntity> getContents() {
		return contents;
	}

	public void setContents(LinkedList<LiveContentsEntity> tag) {
		this.contents = tag;
	}

	public void addContents(LiveContentsEntity tag) {
		this.contents.add(tag);
	}

	public int sizeContents() {
		return contents.size();
	}

	public LiveContentsEntity getContents(int intTag) {
		return contents.get(intTag);
	}
}
