/*
 * A Swing window that only lists the comments of a live broadcast. The user types a live ID, and
 * the enter, leave, save and close buttons each send a script command built around that ID to
 * NicoApiWrapperUnit.JpCommandRunning. Rows are added through addCommentData and wiped by
 * clearCommentData, both working on the table's DefaultTableModel. setRoonIn keeps the entered
 * flag and switches which buttons can be pressed. The constructor must fill columnNames before its
 * first clearCommentData call, because the model is built from them.
 */
package jp.solvenor.nikonikoapi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * ニコ生コメント表示フレーム
 *
 */
class NikoNama extends JFrame implements ActionListener {

	private static final long serialVersionUID = -1813374505008477128L;
	JButton			inroom,exit,outroom,seve;
	JTextField		txtLiveId;
	JTextField		txtComment;
	JCheckBox		chkSeiki;
	/**
	 * Entered state; setRoonIn writes it together with the matching button states.
	 */
	boolean 		roonIn	= false;
    private Object[] columnNames = new Object[4];
    private final JTable tblComment = new JTable();
    JScrollPane paneTable;
	Frame 			pFrame;
	boolean			blnActiuon = true;
	/**
	 * コンストラクタ
	 * @param LogoImage アイコン
	 * @param strLiveId　ライブIDの初期値
	 * @param intPort　未使用
	 */
	public NikoNama( Image LogoImage, String strLiveId,String intPort) {
		super();
		setTitle("ニコ生－コメント表示専用フレーム");
		if(LogoImage!=null){setIconImage(LogoImage);}
		setLayout(new BorderLayout());
        setResizable(false);
		// JFrame.setLayout forwards to the content pane, so this FlowLayout replaces the
		// BorderLayout above. The "North" and "Center" strings passed to add later therefore place
		// nothing, and the panels flow in the order they were added.
		getContentPane().setLayout(new FlowLayout());
		setBounds(0,0,600,600);
		JPanel DialogJPanel = new JPanel();
		DialogJPanel.setLayout(new GridLayout(4,1));
		JLabel msgTop = new JLabel("コメントの送信、画面の表示はできません。",SwingConstants.CENTER);
		DialogJPanel.add(msgTop);
		JLabel msgSecond = new JLabel("また、同一アカウントでのブラウザとの併用はできません。",SwingConstants.CENTER);
		DialogJPanel.add(msgSecond);
		JPanel CenterJPanel1 = new JPanel();
		CenterJPanel1.setLayout(new BorderLayout());
		txtLiveId = new JTextField(strLiveId);
		txtLiveId.setEditable(true);
		txtLiveId.addActionListener(this);
        JLabel lblCommandWest = new JLabel("ライブID:");
        JLabel lblCommandEast = new JLabel("　");
        CenterJPanel1.add("Center", txtLiveId);
        CenterJPanel1.add("West", lblCommandWest);
        CenterJPanel1.add("East", lblCommandEast);
        DialogJPanel.add(CenterJPanel1);
        JPanel ButtonJPanel = new JPanel();
        // GridLayout keeps the single row and widens to four columns, so all four buttons sit side
        // by side.
        ButtonJPanel.setLayout(new GridLayout(1,3));
        inroom = new JButton("入室");
        inroom.addActionListener(this);
        outroom = new JButton("退出");
        outroom.addActionListener(this);
        // Leave and save start disabled; setRoonIn is what switches them later.
        outroom.setEnabled(false);
        seve = new JButton("コメントの保存");
        seve.addActionListener(this);
        seve.setEnabled(false);
        exit = new JButton("閉じる");
        exit.addActionListener(this);
        ButtonJPanel.add(inroom);
        ButtonJPanel.add(outroom);
        ButtonJPanel.add(seve);
        ButtonJPanel.add(exit);
        DialogJPanel.add(ButtonJPanel);
		getContentPane().add("North",DialogJPanel );
        // コメント一覧の設定
		paneTable = new JScrollPane(tblComment);
		paneTable.setPreferredSize(new Dimension(550, 400));
		getContentPane().add("Center", paneTable);
        this.columnNames[0] = "再生時";
        this.columnNames[1] = "コメント";
        this.columnNames[2] = "書込日時";
        this.columnNames[3] = "コメ番";
		// Needs columnNames filled just above, because the empty model takes its headers from
		// them.
		clearCommentData();
	}
	/**
	 * イベント
	 */
	public void actionPerformed(ActionEvent evt) {
		if(inroom==evt.getSource()){
			//入室ボタン
			String	strLiveId = getLiveId();
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".viewNamaHousou('"+strLiveId+"');");
		}else if(outroom==evt.getSource()){
			//退出ボタン
	     	NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".closeLive();");
	     	// Re-enables enter and save and disables leave.
	     	this.setRoonIn(false);
		}else if(seve==evt.getSource()){
			//保存ボタン
		     /* 入室と同じライブIDで保存する */
		     String strCommand = getLiveId();
		     NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".saveNamaHousou('"+strCommand+"');");
		}else if(exit==evt.getSource()){
			//閉じるボタン
			setVisible(false);
      		// The window is hidden first, then the live session is closed, then the frame is
      		// disposed.
      		NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".closeLive();");
			this.dispose();
		}
	}
	/**
	 * 入力されたライブID（最後のスラッシュ区切りだけにする）
	 * @return ライブID
	 */
	private String getLiveId() {
		String	strLiveId = txtLiveId.getText();
		/* 最後のスラッシュ区切りだけにする */
		if(strLiveId.lastIndexOf("/")>=0){
			// Keeps only the text after the last slash, so "watch/lv1" becomes "lv1". Text ending
			// in a slash gives an empty ID, and text with no slash is returned unchanged.
			strLiveId = strLiveId.substring(strLiveId.lastIndexOf("/")+1);
		}
		return strLiveId;
	}
	/**
	 * コメントテーブルのクリア処理
	 **/
	protected void clearCommentData() {
		DefaultTableModel model = new DefaultTableModel(columnNames, 0);
		model.setColumnCount(4);
		// Setting a new model rebuilds the table's columns, so the preferred widths below must be
		// applied again after every clear.
		tblComment.setModel(model);
		TableColumn colSaiseiTime = this.tblComment.getColumnModel()
				.getColumn(0);
		colSaiseiTime.setPreferredWidth(60);

		TableColumn colComment = this.tblComment.getColumnModel().getColumn(1);
		colComment.setPreferredWidth(400);
		
		TableColumn colTime = this.tblComment.getColumnModel().getColumn(2);
		colTime.setPreferredWidth(100);

		TableColumn colCommentNo = this.tblComment.getColumnModel()
				.getColumn(3);
		colCommentNo.setPreferredWidth(50);
	}

	/**
	 * コメントをテーブルに設定
	 **/
	protected void addCommentData(String posTime, String comment, String date,
			String no) {

		DefaultTableModel model = (DefaultTableModel) tblComment.getModel();
		int row = model.getRowCount();
		// Appends one blank row, then fills it cell by cell; posTime must not be null.
		model.setRowCount(row + 1);
		// Width is 11 minus the length, so "1:23" gets "%7s" and three leading spaces, and "01:23"
		// gets "%6s" and one. From 6 characters on, the width is at or below the length and the
		// text stays as is; at 11 or more, the fallback width equals the length.
		int Formatlength = 10 - posTime.length() + 1;
		if (Formatlength <= 0) {
			Formatlength = posTime.length();
		}
		String strFormat = "%" + Formatlength + "s";

		tblComment.setValueAt(String.format(strFormat, posTime), row, 0);
		tblComment.setValueAt(comment, row, 1);
		tblComment.setValueAt(date, row, 2);
		tblComment.setValueAt(no, row, 3);

		try {
			// Scrolls so the newest row is visible; an exception here is only printed and the row
			// stays added.
			Rectangle cellRect = tblComment.getCellRect(row, 0,
					false);
			if (cellRect != null) {
				tblComment.scrollRectToVisible(cellRect);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRoonIn() {
		return roonIn;
	}

	public void setRoonIn(boolean roonin) {
		this.roonIn = roonin;
		// Enter and save are enabled only while outside the room, and leave only while inside it.
		inroom.setEnabled(!roonin);
    	outroom.setEnabled(roonin);
    	seve.setEnabled(!roonin);
	}

}
