/*
 * Holds the stream section of a live-stream information response as plain strings, one per field,
 * plus a nested contents list. Every string starts as "" rather than null, so a field that was
 * never supplied reads as empty. Numeric-looking values such as watchCount, commentCount,
 * baseTime, openTime and startTime are kept unparsed, and callers must convert them themselves.
 * The class does no validation or conversion: each setter stores what it is given, null included,
 * and each getter returns it unchanged.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * stream タグには配信に関する情報が含まれています。
 * 
 */
public class LiveStreamEntity {

	// /** APIマニュアル
	//生放送ID（番組ID）
	String id = "";

	// /** APIマニュアル
	//総来場者数
	String watchCount = "";

	// /** APIマニュアル
	//総コメント数
	String commentCount = "";

	// /** APIマニュアル
	//才能コメントモード設定？
	String danjoCommentMode = "";

	// /** APIマニュアル
	//Bourbonのページ？ URL
	String bourbonUrl = "";

	/**
	 * Like every string field here, this one starts empty and is only stored and returned; nothing
	 * in this class reads its value.
	 */
	String fullVideo = "";

	String afterVideo = "";

	String beforeVideo = "";

	String kickoutVideo = "";

	// /** APIマニュアル
	//市場通知可能？
	String ichibaNoticeEnable = "";

	// /** APIマニュアル
	//コメントロック状態
	String commentLock = "";

	// /** APIマニュアル
	//バックグラウンドコメントモード設定？
	String backgroundComment = "";

	/**
	 * providerType is likewise held as a raw string, with no check on which values are allowed.
	 */
	String providerType = "";

	// /** APIマニュアル
	//所属コミュニティ？
	String defaultCommunity = "";

	// /** APIマニュアル
	//epoch 秒
	String baseTime = "";

	// /** APIマニュアル
	//番組設定上の開始時間(数字には意味はない。keyを切断対策に使うにしても実際の開始時間は番組ID切替タイミング)。後ろ3ケタには意味あり。
	String openTime = "";

	// /** APIマニュアル
	//番組設定上の開始時間
	String startTime = "";

	// /** APIマニュアル
	//tag 要素には ユーザーが設定したアクティブな生放送タグの情報が含まれています。子要素としては tag に対応した id 要素が複数あり、それぞれの id 配下に tag によるタグ情報が含まれています。
	LiveContentsListEntity contentsList = new LiveContentsListEntity();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAfterVideo() {
		return afterVideo;
	}

	public void setAfterVideo(String afterVideo) {
		this.afterVideo = afterVideo;
	}

	public String getBackgroundComment() {
		return backgroundComment;
	}

	public void setBackgroundComment(String backgroundComment) {
		this.backgroundComment = backgroundComment;
	}

	/**
	 * The value is returned as the raw string; turning it into a number of seconds is left to the
	 * caller.
	 */
	public String getBaseTime() {
		return baseTime;
	}

	public void setBaseTime(String baseTime) {
		this.baseTime = baseTime;
	}

	public String getBeforeVideo() {
		return beforeVideo;
	}

	public void setBeforeVideo(String beforeVideo) {
		this.beforeVideo = beforeVideo;
	}

	public String getBourbonUrl() {
		return bourbonUrl;
	}

	public void setBourbonUrl(String bourbonUrl) {
		this.bourbonUrl = bourbonUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentLock() {
		return commentLock;
	}

	public void setCommentLock(String commentLock) {
		this.commentLock = commentLock;
	}

	public String getDanjoCommentMode() {
		return danjoCommentMode;
	}

	public void setDanjoCommentMode(String danjoCommentMode) {
		this.danjoCommentMode = danjoCommentMode;
	}

	public String getDefaultCommunity() {
		return defaultCommunity;
	}

	public void setDefaultCommunity(String defaultCommunity) {
		this.defaultCommunity = defaultCommunity;
	}

	public String getFullVideo() {
		return fullVideo;
	}

	public void setFullVideo(String fullVideo) {
		this.fullVideo = fullVideo;
	}

	public String getIchibaNoticeEnable() {
		return ichibaNoticeEnable;
	}

	public void setIchibaNoticeEnable(String ichibaNoticeEnable) {
		this.ichibaNoticeEnable = ichibaNoticeEnable;
	}

	public String getKickoutVideo() {
		return kickoutVideo;
	}

	public void setKickoutVideo(String kickoutVideo) {
		this.kickoutVideo = kickoutVideo;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getProviderType() {
		return providerType;
	}

	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getWatchCount() {
		return watchCount;
	}

	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}

	/**
	 * The list starts as an empty object, so getContentsList().addContents(...) works without
	 * calling setContentsList first; the returned object is the one held here.
	 */
	public LiveContentsListEntity getContentsList() {
		return contentsList;
	}

	public void setContentsList(LiveContentsListEntity contentsList) {
		this.contentsList = contentsList;
	}
}
