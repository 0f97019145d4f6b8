/*
 * JButton whose paint draws only the image given to setImage, at its top-left corner with opaque
 * source-over compositing, and prints a line to standard output each time; with no image set,
 * paint draws nothing. The constructors only pass their arguments to JButton.
 */
package jp.dralefen.commentsinger;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class MyButton extends JButton {

	private static final long serialVersionUID = 1L;
	private Image image;

	public MyButton() {
		super();
	}
	
    public MyButton(Icon icon) {
        super(icon);
    }
    
    public MyButton(String text) {
        super(text);
    }
    
    public MyButton(Action action) {
        super(action);
    }

    public MyButton(String text, Icon icon) {
        super(text, icon);
    }

	public void setImage(Image img) {
		image = img;
	}
	
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (image != null) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
			g2.drawImage(image, 0, 0, this);
			System.out.println("nuri");
			
		}
	}
}
