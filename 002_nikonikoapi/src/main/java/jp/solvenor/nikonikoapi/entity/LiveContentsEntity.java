/*
 * Holds one contents record of a live broadcast as five strings starting empty, each with a setter
 * only.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * contents タグの放送コンテンツを格納するエンティティです。
 */
public class LiveContentsEntity {

	// /** APIマニュアル
	// コンテンツの本文
	String test = "";

	// /** APIマニュアル
	// コンテンツID
	String id = "";

	// /** APIマニュアル
	// 音声を無効にするか
	String disableAudio = "";

	// /** APIマニュアル
	// 映像を無効にするか
	String disableVideo = "";

	// /** APIマニュアル
	// コンテンツの開始時刻
	String startTime = "";

	public void setTest(String test) {
		this.test = test;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDisableAudio(String disableAudio) {
		this.disableAudio = disableAudio;
	}

	public void setDisableVideo(String disableVideo) {
		this.disableVideo = disableVideo;
	}

	/**
	 * The start time is kept as unparsed text.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
