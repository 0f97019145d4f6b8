/*
 * When run, shows one modal message dialog with the stored text, picking the information, warning
 * or error style from the type passed to the constructor; any other type shows nothing. The three
 * constants equal JOptionPane's own values, so callers can pass either. Each dialog gets a new
 * JFrame as owner, which is disposed once the user closes the dialog, since showMessageDialog
 * blocks until then. Every title starts with "NicoApiWrapper：".
 */
package jp.dralefen.commentsinger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MessageThread implements Runnable {
	String strMsg="";
	int intType=0;
    public static final int INFORMATION_MESSAGE=JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_MESSAGE=JOptionPane.WARNING_MESSAGE;
    public static final int ERROR_MESSAGE=JOptionPane.ERROR_MESSAGE;
	public MessageThread(String tmpMsg ,int tmpType){
		strMsg=tmpMsg;
		intType=tmpType;
	}
	public void run() {
		if(intType==INFORMATION_MESSAGE){
			setShowInformationMsgDialog();
		}else if(intType==WARNING_MESSAGE){
			setShowWarningMsgDialog();
		}else if(intType==ERROR_MESSAGE){
			setShowErrorMsgDialog();
		}
	}
	
	public void setShowInformationMsgDialog() {
		JFrame frmOwner = new JFrame();
		JOptionPane.showMessageDialog(frmOwner, new JLabel(strMsg), "NicoApiWrapper："+"Information", JOptionPane.INFORMATION_MESSAGE);
		frmOwner.dispose();
		
	}
	public void setShowWarningMsgDialog() {
		JFrame frmOwner = new JFrame();
		JOptionPane.showMessageDialog(frmOwner, new JLabel(strMsg), "NicoApiWrapper："+"Warning", JOptionPane.WARNING_MESSAGE);
		frmOwner.dispose();
		
	}
	
	public void setShowErrorMsgDialog() {
		JFrame frmOwner = new JFrame();
		JOptionPane.showMessageDialog(frmOwner, new JLabel(strMsg), "NicoApiWrapper："+"Error", JOptionPane.ERROR_MESSAGE);
		frmOwner.dispose();
		
	}
}
