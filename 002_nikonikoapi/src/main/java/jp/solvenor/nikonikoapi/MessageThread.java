/*
 * Shows one modal message dialog for a stored message and type when run, so it can be handed to
 * another thread; the type must be one of the three constants, which equal the JOptionPane message
 * types.
 */
package jp.solvenor.nikonikoapi;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * メッセージ表示汎用スレッドクラス
 * 
 * 
 */
public class MessageThread implements Runnable {
	String strMsg = "";
	int intType = 0;

	/**
	 * These constants are the JOptionPane values themselves, so a caller may pass either form to
	 * the constructor.
	 */
	public final static int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
	public final static int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
	public final static int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;

	/**
	 * コンストラクタ
	 * 
	 * @param tmpMsg
	 *            メッセージ
	 * @param tmpType
	 *            メッセージ種別
	 */
	public MessageThread(String tmpMsg, int tmpType) {
		strMsg = tmpMsg;
		intType = tmpType;
	}

	/**
	 * スレッド実行内容
	 */
	public void run() {

		// Any other type value matches no branch and shows nothing.
		if (intType == INFORMATION_MESSAGE) {
			setShowInformationMsgDialog();
		} else if (intType == WARNING_MESSAGE) {
			setShowWarningMsgDialog();
		} else if (intType == ERROR_MESSAGE) {
			setShowErrorMsgDialog();
		}
	}

	/**
	 * 情報メッセージ表示
	 */
	public void setShowInformationMsgDialog() {
		// Each dialog gets a new JFrame as its owner, disposed when the dialog closes.
		JFrame frmOwner = new JFrame();
		// showMessageDialog blocks until the dialog is closed, so the dispose on the following
		// line runs only after the user dismisses it.
		JOptionPane.showMessageDialog(frmOwner,
				new JLabel(strMsg), "NicoApiWrapper：Information",
				JOptionPane.INFORMATION_MESSAGE);
		frmOwner.dispose();
	}

	/**
	 * 警告メッセージ表示
	 */
	public void setShowWarningMsgDialog() {
		JFrame frmOwner = new JFrame();
		JOptionPane.showMessageDialog(frmOwner,
				new JLabel(strMsg), "NicoApiWrapper：Warning",
				JOptionPane.WARNING_MESSAGE);
		frmOwner.dispose();
	}

	/**
	 * エラーメッセージ表示
	 */
	public void setShowErrorMsgDialog() {
		JFrame frmOwner = new JFrame();
		JOptionPane.showMessageDialog(frmOwner,
				new JLabel(strMsg), "NicoApiWrapper：Error",
				JOptionPane.ERROR_MESSAGE);
		frmOwner.dispose();
	}
	
}
