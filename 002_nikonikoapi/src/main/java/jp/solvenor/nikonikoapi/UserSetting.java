/*
 * A dialog that collects the site login e-mail and password and hands them to
 * NicoApiWrapperUnit.getMyUnit().setUserID. Pressing the set button, or Enter in the e-mail field,
 * checks the input. On success it marks a NicoApiWrapperFrame parent as logging in, stores the
 * credentials and disposes the dialog. Otherwise it shows a warning and stays open.
 */
package jp.solvenor.nikonikoapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *ユーザー設定ダイアログ
 */
class UserSetting extends JDialog implements ActionListener {
	private static final long serialVersionUID = 6983387196125056775L;
	JButton		ok,exit;
	JTextField	txtUserId,txtPass;
	Frame 		pFrame;
	boolean		blnActiuon = true;
	/**
	 * コンストラクタ
	 */
	public UserSetting(Frame myFrame, String strUserId, String strPass) {
		super(myFrame);
		setTitle("ユーザ設定");
		pFrame = myFrame;
		getContentPane().setLayout(new FlowLayout());
		setBounds(0,0,400,200);
		JPanel DialogJPanel = new JPanel();
		// Six grid rows hold four components, so the last two rows stay empty.
		DialogJPanel.setLayout(new GridLayout(6,1));
		JLabel msgTop = new JLabel("ニコニコ動画のメールアドレス、パスワードを設定してください",SwingConstants.CENTER);
		DialogJPanel.add(msgTop);
		JPanel CenterJPanel1 = new JPanel();
		CenterJPanel1.setLayout(new BorderLayout());
		txtUserId = new JTextField(strUserId);
		txtUserId.setEditable(true);
		txtUserId.addActionListener(this);
        JLabel lblUserIdWest = new JLabel("メールアドレス");
        JLabel lblUserIdEast = new JLabel("　");
        CenterJPanel1.add("Center", txtUserId);
        CenterJPanel1.add("West", lblUserIdWest);
        CenterJPanel1.add("East", lblUserIdEast);
        DialogJPanel.add(CenterJPanel1);
		JPanel CenterJPanel2 = new JPanel();
		CenterJPanel2.setLayout(new BorderLayout());
		txtPass = new JTextField();
		txtPass.setEditable(true);
		txtPass.addActionListener(this);
		// String.valueOf turns a null password into the text "null".
		txtPass.setText(String.valueOf(strPass));
        JLabel lblPassWest = new JLabel("パスワード　　");
        JLabel lblPassEast = new JLabel("　");
        CenterJPanel2.add("Center", txtPass);
        CenterJPanel2.add("West", lblPassWest);
        CenterJPanel2.add("East", lblPassEast);
        DialogJPanel.add(CenterJPanel2);
        JPanel ButtonJPanel = new JPanel();
        ok = new JButton("設定");
        ok.addActionListener(this);
        exit = new JButton("閉じる");
        exit.addActionListener(this);
        ButtonJPanel.add(ok);
        ButtonJPanel.add(exit);
        DialogJPanel.add(ButtonJPanel);
		getContentPane().add(DialogJPanel);
	}
	/*
	 * アクションイベント
	 */
	public void actionPerformed(ActionEvent evt) {
        String strActionCommand = evt.getActionCommand();
		// Either source runs the same check; Enter in the password field matches neither branch
		// and does nothing.
		if( ok == evt.getSource()|
			txtUserId == evt.getSource()){
			 //設定ボタン
		     String strUserId = this.txtUserId.getText();
		     String strPass = this.txtPass.getText();
		     if(!"".equals(strUserId.trim())&&
		    	!"".equals(strPass.trim())&&
		    	strActionCommand.toLowerCase().indexOf("change") < 0	){
				//ユーザの設定
		    	if(pFrame instanceof NicoApiWrapperFrame){
		    		NicoApiWrapperFrame npFrame = (NicoApiWrapperFrame)pFrame;
		    		// The login flag is set before the credentials are stored and the dialog
		    		// closes.
		    		npFrame.setDoLogin(true);
		    	}
				// 入力値はコマンド文字列に埋め込まず、引数として渡す
				NicoApiWrapperUnit.getMyUnit().setUserID(strUserId,strPass);
				//ダイアログのクローズ
				setVisible(false);
				this.dispose();
			}else{
				NicoApiWrapper.setShowWarningMsgDialog("情報が未入力です");
			}
		}else if(exit == evt.getSource()){
			//閉じるボタン
			setVisible(false);
			this.dispose();
		}
	}
}
