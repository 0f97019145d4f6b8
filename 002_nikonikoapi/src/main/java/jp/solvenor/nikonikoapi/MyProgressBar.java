/*
 * Progress bar that turns a mouse press into a percentage of its width and passes it to the
 * dlgSendComment given to its constructor; all other mouse events are ignored. Each constructor
 * mirrors a JProgressBar constructor and then registers the bar as its own mouse listener.
 */
package jp.solvenor.nikonikoapi;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

/**
 * 動画のプログレスバー
 * 
 *
 */
public class MyProgressBar extends JProgressBar implements MouseListener {

	private static final long serialVersionUID = 1L;
	/**
	 * mousePressed calls this without a null check, so constructors must be given a non-null
	 * value.
	 */
	dlgSendComment sendComment = null;
	
	/**
	 * MyProgressBarのコンストラクタ
	 */
	public MyProgressBar(dlgSendComment tmpSendComment) { 
		super(); 
		addMouseListener(this); 
		sendComment = tmpSendComment;
	} 
	
	/**
	 * MyProgressBarのコンストラクタ
	 */
	public MyProgressBar(dlgSendComment tmpSendComment, int arg0) { 
		super(arg0); 
		addMouseListener(this); 
		sendComment = tmpSendComment;
	} 
	
	/**
	 * MyProgressBarのコンストラクタ
	 */
	public MyProgressBar(dlgSendComment tmpSendComment, BoundedRangeModel arg0) { 
		super(arg0); 
		addMouseListener(this); 
		sendComment = tmpSendComment;
	} 
	
	/**
	 * MyProgressBarのコンストラクタ
	 */
	public MyProgressBar(dlgSendComment tmpSendComment, int arg0, int arg1) { 
		super(arg0, arg1); 
		addMouseListener(this); 
		sendComment = tmpSendComment;
	} 
	
	/**
	 * MyProgressBarのコンストラクタ
	 */
	public MyProgressBar(dlgSendComment tmpSendComment, int arg0, int arg1, int arg2) { 
		super(arg0, arg1, arg2); 
		addMouseListener(this); 
		sendComment = tmpSendComment;
	} 
	
	/**
	 * クリック(無効)
	 */
	public void mouseClicked(MouseEvent e) {} 
	
	/**
	 * マウス侵入(無効)
	 */
	public void mouseEntered(MouseEvent e) {} 

	/**
	 * マウス脱出(無効)
	 */
	public void mouseExited(MouseEvent e) {} 

	/**
	 * 場所の決定
	 */
	public void mousePressed(MouseEvent e) { 
		// Integer division truncates, e.g. a press at x=50 on a 200-pixel bar gives 25.
		int intNow = e.getX() * 100 / (int)this.getSize().getWidth();
		// Presses within about four pixels of the right edge snap to 100, e.g. x=197 on a
		// 200-pixel bar gives 100 instead of 98.
		if(e.getX()+4 > (int)this.getSize().getWidth()) intNow = 100;
		sendComment.setProgress(intNow);
	} 
	
	/**
	 * リリース(無効)
	 */
	public void mouseReleased(MouseEvent e) {} 

}
