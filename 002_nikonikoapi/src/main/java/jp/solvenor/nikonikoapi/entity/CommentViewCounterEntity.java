package jp.solvenor.nikonikoapi.entity;

/**
 * video タグには動画IDごとの再生数、マイリスト数、コメント数の情報が含まれています。子要素はひとつ以上で、video ごとにこれらの情報が含まれています。
 */
public class CommentViewCounterEntity {

	// /** APIマニュアル
	// コメント数（ with playback position がついたコメントがカウントされる。 コメントアート などは含まれない）
	String id = "";

	// /** APIマニュアル
	// マイリスト数（ 公式動画のみ取得可。マイリスト数を公開していない場合は -1 が返る ）
	String mylist = "";

	// /** APIマニュアル
	// 再生数（ watchvideos から取得。アクセス規制の 10 秒タイマーがかかるので注意 ）
	String video = "";

	/**
	 * All three values are raw text defaulting to "".
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMylist() {
		// The text may be "-1" when the list count is not public.
		return mylist;
	}

	public void setMylist(String mylist) {
		this.mylist = mylist;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
