/*
 * A dialog that takes a command filter, a comment filter, a regular-expression flag and a sort
 * choice, and passes them to NicoApiWrapperUnit.getMyUnit().reviewComment when the redisplay
 * button is pressed. It stays open after each redisplay, so the filters can be changed and run
 * again; only the close button hides and disposes it.
 */
package jp.solvenor.nikonikoapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *コメント検索ダイアログ
 */
class dlgReviewComment extends JDialog implements ActionListener {
	private static final long serialVersionUID = -3563020452024292402L;
	JButton		review,exit;
	JTextField	txtCommand;
	JTextField	txtComment;
	JCheckBox	chkSeiki;
	/**
	 * Index 0 is "--". Indexes 1 to 6 pair the playback-time, write-time and comment-number
	 * labels, each with ▲ then ▼, and the selected index is the number reviewComment receives.
	 */
	String[] 	combodata =  {"--","再生時▲","再生時▼","書込日時▲","書込日時▼","コメ番▲","コメ番▼" };
	JComboBox 	cmbSort = new JComboBox(combodata);
	Frame 		pFrame;
	boolean		blnActiuon = true;

	/**
	 * コンストラクタ
	 */
	public dlgReviewComment(Frame myFrame, String strCommand,String strComment) {
		super(myFrame);
		setTitle("コメントの絞込み再表示");
		pFrame = myFrame;
		getContentPane().setLayout(new FlowLayout());
		setBounds(0,0,400,250);
		JPanel DialogJPanel = new JPanel();
		// Six rows: two messages, the input row, the option row, a blank spacer label and the
		// buttons.
		DialogJPanel.setLayout(new GridLayout(6,1));
		JLabel msgTop = new JLabel("コメントの絞込再表示を行います。",SwingConstants.CENTER);
		DialogJPanel.add(msgTop);
		JLabel msgSecond = new JLabel("未入力の場合取得した時点のコメントが表示されます。",SwingConstants.CENTER);
		DialogJPanel.add(msgSecond);
		JPanel pnlImput = new JPanel();
		pnlImput.setLayout(new BorderLayout());
            JPanel pnlCommand = new JPanel();
            pnlCommand.setLayout(new GridLayout(1,2));
			txtCommand = new JTextField(strCommand);
			txtCommand.setEditable(true);
			txtCommand.addActionListener(this);
	        JLabel lblCommandWest = new JLabel("コマンド:");
	        pnlCommand.add(lblCommandWest);
	        pnlCommand.add(txtCommand);
	        txtComment = new JTextField(20);
	        txtComment.setEditable(true);
	        txtComment.addActionListener(this);
	        // String.valueOf shows a null comment as the text "null".
	        txtComment.setText(String.valueOf(strComment));
	        JLabel lblComment = new JLabel(":コメント");
	   pnlImput.add("West", pnlCommand);
	   pnlImput.add("Center", txtComment);
	   pnlImput.add("East", lblComment);
	   DialogJPanel.add(pnlImput);
	   
	    JPanel SelectionPanel = new JPanel();
	    SelectionPanel.setLayout(new GridLayout(1,4));
        chkSeiki = new JCheckBox("正規表現",false);
        JLabel lblSpaceSelectionWest = new JLabel("検索条件：");
        JLabel lblSpaceSelectionEast = new JLabel(" ");
	    SelectionPanel.add(lblSpaceSelectionWest);
	    SelectionPanel.add(chkSeiki);
	    SelectionPanel.add(cmbSort);
	    SelectionPanel.add(lblSpaceSelectionEast);
	    DialogJPanel.add(SelectionPanel);
		JLabel msgThird = new JLabel("      ",SwingConstants.CENTER);
		DialogJPanel.add(msgThird);
		JPanel ButtonJPanel = new JPanel();
		// With one fixed row, GridLayout uses four columns for the four components, so the blank
		// labels flank the two buttons.
		ButtonJPanel.setLayout(new GridLayout(1,5));
		JLabel lblSpaceWest = new JLabel(" ");
		JLabel lblSpaceEast = new JLabel(" ");
		review = new JButton("再表示");
		review.addActionListener(this);
		exit = new JButton("閉じる");
		exit.addActionListener(this);
		ButtonJPanel.add(lblSpaceWest);
		ButtonJPanel.add(review);
		ButtonJPanel.add(exit);
		ButtonJPanel.add(lblSpaceEast);
		DialogJPanel.add(ButtonJPanel);
		getContentPane().add(DialogJPanel );
	}
	/*
	 * アクションイベント
	 */
	public void actionPerformed(ActionEvent evt) {
		// Enter in either text field also reaches this method but matches neither branch, so it
		// does nothing.
		if(review==evt.getSource()){
			//再表示ボタン
		     String strCommand = txtCommand.getText();
		     String strComment = txtComment.getText();
		     boolean blnSeiki = this.chkSeiki.isSelected();
		     // The value passed is the raw combo position from 0 to 6, not the label text.
		     int intSort = cmbSort.getSelectedIndex();
		     // Command and comment are passed as arguments, not inside a command string; empty
		     // fields redisplay the comments as they were fetched.
		     NicoApiWrapperUnit.getMyUnit().reviewComment(strCommand,strComment,blnSeiki,intSort);
		}else if(exit == evt.getSource()){
			//閉じるボタン
			setVisible(false);
			this.dispose();
		}
	}
}
