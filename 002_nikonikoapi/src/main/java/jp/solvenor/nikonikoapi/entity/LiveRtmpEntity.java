/*
 * Holds the rtmp record's server URL and ticket as strings starting empty, with setters only.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * rtmp タグの接続情報を格納するエンティティです。
 */
public class LiveRtmpEntity {

	// /** APIマニュアル
	// RTMPサーバのURL
	String url = "";

	// /** APIマニュアル
	// 接続チケット
	String ticket = "";

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
