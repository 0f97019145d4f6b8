/*
 * While play stays true, starts a new thread running PlayDoThread about once a second, so each
 * addNowTime call runs apart from the timing loop; setPlay(false) from another thread stops the
 * loop after the current sleep.
 */
package jp.dralefen.commentsinger;

public class PlayThread implements Runnable {
	volatile boolean play=true;
	CommentSinger cs=null;
	public PlayThread(CommentSinger csThis) {
		cs=csThis;
	}
	public void run() {
		try{
			while(play){
				PlayDoThread pd = new PlayDoThread(cs);
				Thread threadEnable = new Thread(pd);
				threadEnable.start();
				Thread.sleep(1000); // 1000ms待たせる
			}
	    }catch( InterruptedException e){
	    	e.printStackTrace();
	    }
	}
	
	
	public boolean isPlay() {
		return play;
	}
	public void setPlay(boolean play) {
		this.play = play;
	}

}
