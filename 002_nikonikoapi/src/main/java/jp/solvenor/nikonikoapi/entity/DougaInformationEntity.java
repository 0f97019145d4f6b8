/*
 * Holds one getthumbinfo response: status, title, length, counters and other values as unparsed
 * strings starting empty. Tag groups are kept in a list in the order they are added. Groups are
 * appended one at a time with addTags and read back by index, with sizeTags as the bound.
 */
package jp.solvenor.nikonikoapi.entity;

import java.util.LinkedList;

/**
 * 動画情報取得API getthumbinfo の結果を格納するエンティティです。
 */
public class DougaInformationEntity {

	// /** APIマニュアル
	// ステータス 成功時は ok が返ります。
	String status = "";

	// /** APIマニュアル
	// 動画ID
	String videoId = "";

	// /** APIマニュアル
	// 動画のタイトル
	String title = "";

	// /** APIマニュアル
	// 動画の説明文
	String description = "";

	// /** APIマニュアル
	// サムネイル画像のURL
	String thumbnailUrl = "";

	// /** APIマニュアル
	// 投稿日時
	String firstRetrieve = "";

	// /** APIマニュアル
	// 動画の長さ（m:ss）
	String length = "";

	// /** APIマニュアル
	// 再生数
	String viewCounter = "";

	// /** APIマニュアル
	// コメント数
	String commentNum = "";

	// /** APIマニュアル
	// マイリスト登録数
	String mylistCounter = "";

	// /** APIマニュアル
	// 最新のコメント
	String lastResBody = "";

	// /** APIマニュアル
	// 動画のURL
	String watchUrl = "";

	// /** APIマニュアル
	// 動画のタイプ
	String thumbType = "";

	// /** APIマニュアル
	// 外部プレイヤーで再生可能か（1:可 0:不可）
	String embeddable = "";

	// /** APIマニュアル
	// tags タグにはタグの一覧がドメインごとに含まれています。
	LinkedList<TagsListEntity> tags = new LinkedList<TagsListEntity>();

	public String getStatus() {
		return status;
	}

	/**
	 * Success is the status "ok"; any other value is stored just the same.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getFirstRetrieve() {
		return firstRetrieve;
	}

	public void setFirstRetrieve(String firstRetrieve) {
		this.firstRetrieve = firstRetrieve;
	}

	public String getLength() {
		return length;
	}

	/**
	 * Kept as m:ss text such as 1:05, not as seconds.
	 */
	public void setLength(String length) {
		this.length = length;
	}

	public String getViewCounter() {
		return viewCounter;
	}

	/**
	 * Counters stay text, so comparing or summing them needs parsing first.
	 */
	public void setViewCounter(String viewCounter) {
		this.viewCounter = viewCounter;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getMylistCounter() {
		return mylistCounter;
	}

	public void setMylistCounter(String mylistCounter) {
		this.mylistCounter = mylistCounter;
	}

	public String getLastResBody() {
		return lastResBody;
	}

	public void setLastResBody(String lastResBody) {
		this.lastResBody = lastResBody;
	}

	public String getWatchUrl() {
		return watchUrl;
	}

	public void setWatchUrl(String watchUrl) {
		this.watchUrl = watchUrl;
	}

	public String getThumbType() {
		return thumbType;
	}

	public void setThumbType(String thumbType) {
		this.thumbType = thumbType;
	}

	public String getEmbeddable() {
		return embeddable;
	}

	/**
	 * "1" means embeddable and "0" means not, kept as text.
	 */
	public void setEmbeddable(String embeddable) {
		this.embeddable = embeddable;
	}

	/**
	 * Appends one group per call; two tags elements, with domains jp and tw, give two entries in
	 * that order.
	 */
	public void addTags(TagsListEntity tags) {
		this.tags.add(tags);
	}

	/**
	 * The index runs from 0 to sizeTags() - 1, and anything else makes the LinkedList throw
	 * IndexOutOfBoundsException; each call walks the list.
	 */
	public TagsListEntity getTags(int intTags) {
		return tags.get(intTags);
	}

	public int sizeTags() {
		return tags.size();
	}

}
