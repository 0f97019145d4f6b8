/*
 * Holds the user section of a live-stream information response as raw strings, all starting as "".
 * Flags such as isPremium and isJoin stay as text, so callers compare strings rather than read a
 * boolean, and the age and seat number are not parsed either. Setters store their argument as
 * given, including null.
 */
package jp.solvenor.nikonikoapi.entity;

/**
 * user タグには生放送ユーザーに関する情報が格納されています。
 *  
 */
public class LiveUserEntity {
	// /** APIマニュアル
	// ルームのラベル
	String roomLabel = "";

	// /** APIマニュアル
	// 4桁の新コメント用席番号
	String roomSeetno = "";

	// /** APIマニュアル
	// ユーザ年齢
	String userAge = "";

	// /** APIマニュアル
	// ユーザ性別
	String userSex = "";

	// /** APIマニュアル
	// ユーザ都道府県
	String userPrefecture = "";

	// /** APIマニュアル
	// ニックネーム
	String nickname = "";

	// /** APIマニュアル
	// プレミアム会員か否か
	String isPremium = "";

	// /** APIマニュアル
	// ユーザID
	String userId = "";

	// /** APIマニュアル
	// 放送者か否か
	// 0:視聴のみ
	// 1:参加者
	String isJoin = "";

	public String getRoomLabel() {
		return roomLabel;
	}

	public void setRoomLabel(String roomLabel) {
		this.roomLabel = roomLabel;
	}

	/**
	 * isJoin is returned exactly as stored; this class does not map it to the 0 and 1 meanings
	 * listed on the field.
	 */
	public String getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}

	public String getIsPremium() {
		return isPremium;
	}

	public void setIsPremium(String isPremium) {
		this.isPremium = isPremium;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRoomSeetno() {
		return roomSeetno;
	}

	public void setRoomSeetno(String roomSeetno) {
		this.roomSeetno = roomSeetno;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPrefecture() {
		return userPrefecture;
	}

	public void setUserPrefecture(String userPrefecture) {
		this.userPrefecture = userPrefecture;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
}
