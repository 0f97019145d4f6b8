/*
 * Progress bar that turns a mouse press into a seek command: the press position becomes a percent
 * of the bar's width and is sent as "jp.CommentSinger.setProgress(n);" through
 * JpDetailBean.JpCommandRunning. Every constructor registers the bar as its own mouse listener,
 * and the other mouse events do nothing.
 */
package jp.dralefen.commentsinger;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

import jp.common.JpDetailBean;

public class MyProgressBar extends JProgressBar implements MouseListener {

	private static final long serialVersionUID = 1L;

	public MyProgressBar(){
		super();
		addMouseListener(this);
	}
	public MyProgressBar(int orientation){
		super(orientation);
		addMouseListener(this);
	}
	public MyProgressBar(BoundedRangeModel newModel){
		super(newModel);
		addMouseListener(this);
	}
	public MyProgressBar(int min, int max){
		super(min, max);
		addMouseListener(this);
	}
	public MyProgressBar(int orientation,int min, int max){
		super(orientation,min, max);
		addMouseListener(this);
	}
	
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		
		// For example, on a 500 px bar a press at x = 123 gives 24, while a press within 4 px of
		// the right edge counts as 100.
		int intNow = e.getX() *100 / (int)getSize().getWidth();
		if(e.getX()+4 >(int)getSize().getWidth() ){
			intNow = 100;
		}
		String jpWord="jp.CommentSinger.setProgress("+intNow +");";
		
	    JpDetailBean.JpCommandRunning(jpWord);
		
		
	}
	public void mouseReleased(MouseEvent e) {
	}
	
	
}
