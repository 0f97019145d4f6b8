/*
 * Runnable that logs in, starts live broadcast reception with a NikoLiveCommentRecetion feeding
 * the CommentSinger, and then waits in one-second sleeps until another thread calls
 * setLive(false).
 */
package jp.dralefen.commentsinger;

import jp.solvenor.nikonikoapi.NicoApiWrapper;

public class NikoLive implements Runnable {
	
	String id="";
	CommentSinger cs =null;
	NicoApiWrapper niko=null;
	/**
	 * Volatile, so a setLive(false) call from another thread ends the wait loop within about a
	 * second.
	 */
	volatile boolean live=true;
	public NikoLive(String tmpId,CommentSinger tmpCs,NicoApiWrapper tmpNiko){
		id=tmpId;
		cs=tmpCs;
		niko=tmpNiko;
	}

	public void run() {
		NikoLiveCommentRecetion data = new NikoLiveCommentRecetion(cs);
		niko.doLogin();
		niko.doNamaHousou(id, data);
		try{
			while(live){
				Thread.sleep(1000); // 1000ms待たせる
			}
		}catch( InterruptedException e){
		   e.printStackTrace();
		}
		System.out.println("endt  ");

	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

}
