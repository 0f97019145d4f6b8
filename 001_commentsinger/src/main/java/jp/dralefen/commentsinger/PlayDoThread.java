/*
 * Runnable that calls CommentSinger.addNowTime once.
 */
package jp.dralefen.commentsinger;

public class PlayDoThread implements Runnable {
	CommentSinger cs=null;
	public PlayDoThread(CommentSinger csThis) {
		cs=csThis;
	}
	public void run() {
		cs.addNowTime();
	}

}
