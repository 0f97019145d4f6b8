/*
 * Groups one live-stream information response: status and time strings plus the stream, user, rtmp
 * and ms sub-entities. Status and time start as empty strings and each sub-entity starts as a
 * fresh empty object. Callers can therefore read or fill them without null checks until a setter
 * replaces one. The getters return the held objects themselves, so a parser can populate them in
 * place.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * コミュニティ生放送情報取得API
 * http://live.nicovideo.jp/watch/lvXXXXXXXXX?mode=getstream の結果を格納するエンティティです。
 * 
 */
public class LiveInformationEntity {
	// /** APIマニュアル
	// ステータス 成功時は ok が返ります。
	String status = "";

	// /** APIマニュアル
	//応答を返した時刻
	String time = "";

	// /** APIマニュアル
	//stream タグには情報の詳細が含まれています。
	LiveStreamEntity stream = new LiveStreamEntity();

	// /** APIマニュアル
	//user タグには生放送ユーザーに関する情報が格納されています。
	LiveUserEntity user = new LiveUserEntity();

	// /** APIマニュアル
	//rtmp タグには生放送の番組開始に必要な番組情報とクライアントサイドの設定に必要な情報、そしてトップレベルの broadcast x1配下の x2 タグの数、順序分離されて表記されているリレーサーバへの接続情報が含まれています。
	LiveRtmpEntity rtmp = new LiveRtmpEntity();

	// /** APIマニュアル
	//ms タグにはコメントサーバに関する情報が格納されています。
	LiveMsEntity ms = new LiveMsEntity();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public LiveStreamEntity getStream() {
		return stream;
	}

	public void setStream(LiveStreamEntity stream) {
		this.stream = stream;
	}

	public LiveMsEntity getMs() {
		return ms;
	}

	public void setMs(LiveMsEntity ms) {
		this.ms = ms;
	}

	public LiveRtmpEntity getRtmp() {
		return rtmp;
	}

	public void setRtmp(LiveRtmpEntity rtmp) {
		this.rtmp = rtmp;
	}

	public LiveUserEntity getUser() {
		return user;
	}

	public void setUser(LiveUserEntity user) {
		this.user = user;
	}
}
