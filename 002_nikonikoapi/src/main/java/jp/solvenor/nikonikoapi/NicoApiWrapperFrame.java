/*
 * Builds and drives the main Swing window that shows a video's details, its tag groups as tabs and
 * its comments in a table. It turns button and menu actions into command strings of the form
 * "jp.<path>.<name>(...);" and hands them to NicoApiWrapperUnit.JpCommandRunning. The constructor
 * only stores the NicoApiWrapper, so makeView must run before any setter, because setScreeen,
 * getPnlComment and getJMenuBar create every component the fields point to. Results are written
 * back through the setDouga* setters, the tag tab methods and clearCommentData/addCommentData. The
 * enable setters switch the comment controls on once a login succeeds, and messages are shown
 * through short-lived MessageThread threads.
 */
package jp.solvenor.nikonikoapi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.solvenor.nikonikoapi.entity.TagEntity;
import jp.solvenor.nikonikoapi.entity.TagsListEntity;

/**
 * Acts as its own ActionListener for every button and menu item and as its own WindowListener, so
 * all UI events arrive at actionPerformed or windowClosing.
 */
public class NicoApiWrapperFrame extends JFrame implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1674321622052069096L;
	/**
	 * Stays null until setScreeen runs; getDougaId and setDougaId check for that, so they can be
	 * called before makeView without failing.
	 */
	JTextField txtDougaId = null;
	JTextField txtDougaTitle;
	JTextArea dougaDescription;
	JTextField txtDougaThumbnailUrl;
	JTextField txtDougaLength;
	JTextField txtDougaFirstRetrieve;
	JTextField txtDougaViewCounter;
	JTextField txtDougaCommentNum;
	JTextField txtDougaMylistCounter;
	JTextField txtDougaLastResBody;
	JTextField txtDougaWatchUrl;
	JTextField txtDougaThumbType;
	JTextField txtDougaEmbeddable;
	/**
	 * Holds one tab per tag group added by setDougaTagsTab; tabs accumulate until
	 * removeAllDougaTags clears them.
	 */
	JTabbedPane tblPanel;

	JButton btnGetComment;
	JButton btnReviewComment;
	JButton btnSendComment;
	JButton btnDoLogin;

	/**
	 * Supplies the user ID and password for the login settings dialog; it is null on frames made
	 * by getImageIco.
	 */
	NicoApiWrapper main;
	JMenuItem itemGetComment;
	JMenuItem itemSaveCommentInfo;
	JMenuItem itemLoadCommentInfo;
	JMenuItem itemSaveViewComments;
	JMenuItem itemDoNama;

	/**
	 * Replaced by each doNamahousou call, so it refers only to the most recently opened
	 * live-broadcast window.
	 */
	NikoNama nikonamaFrame;

	/**
	 * Header texts for the comment table, filled in getPnlComment before clearCommentData reads
	 * them to build the model.
	 */
	private Object[] columnNames = new Object[4];
	/**
	 * The table object never changes, but clearCommentData installs a new model, so code must
	 * fetch the model from the table each time rather than keep a reference to an old one.
	 */
	private final JTable tblComment = new JTable();
	/**
	 * Set by makeView and reused as the icon passed to NikoNama; it stays null if makeView has not
	 * run or the resource is missing.
	 */
	Image LogoImage;

	public NicoApiWrapperFrame(NicoApiWrapper nowMain) {
		main = nowMain;
	}

	/**
	 * Like the other setDouga* methods, this writes into a component created by setScreeen, so
	 * makeView must have run first.
	 */
	public void setDougaTitle(String strDougaTitle) {
		txtDougaTitle.setText(strDougaTitle);
		// Moves the caret back to the start so long text is shown from its beginning rather than
		// scrolled to where the caret was left.
		txtDougaTitle.setCaretPosition(0);
	}

	public void setDougaDescription(String strDougaDescription) {
		dougaDescription.setText(strDougaDescription);
		// Puts the caret at the top so the scroll pane shows the start of a long description.
		dougaDescription.setCaretPosition(0);
	}

	public void setDougaThumbnailUrl(String strDougaThumbnailUrl) {
		txtDougaThumbnailUrl.setText(strDougaThumbnailUrl);
		txtDougaThumbnailUrl.setCaretPosition(0);
	}

	public void setDougaLength(String strDougaLength) {
		txtDougaLength.setText(strDougaLength);
	}

	public void setDougaFirstRetrieve(String strDougaFirstRetrieve) {
		txtDougaFirstRetrieve.setText(strDougaFirstRetrieve);
	}

	public void setDougaViewCounter(String strDougaViewCounter) {
		txtDougaViewCounter.setText(strDougaViewCounter);
	}

	public void setDougaCommentNum(String strDougaCommentNum) {
		txtDougaCommentNum.setText(strDougaCommentNum);
	}

	public void setDougaMylistCounter(String strDougaMylistCounter) {
		txtDougaMylistCounter.setText(strDougaMylistCounter);
	}

	public void setDougaLastResBody(String strDougaLastResBody) {
		txtDougaLastResBody.setText(strDougaLastResBody);
		txtDougaLastResBody.setCaretPosition(0);
	}

	public void setDougaWatchUrl(String strDougaWatchUrl) {
		txtDougaWatchUrl.setText(strDougaWatchUrl);
	}

	public void setDougaThumbType(String strDougaThumbType) {
		txtDougaThumbType.setText(strDougaThumbType);
	}

	public void setDougaEmbeddable(String strDougaEmbeddable) {
		txtDougaEmbeddable.setText(strDougaEmbeddable);
	}

	public void makeView() {
		setTitle("NicoApiWrapper");
		// getJMenuBar is overridden below to build a brand-new bar, so this call is what creates
		// the menu and assigns the item fields; each call makes new items, and the item setters
		// act on those from the latest call.
		setJMenuBar(getJMenuBar());
		getContentPane().add(BorderLayout.CENTER, setScreeen());

		// The name has no leading slash, so it is looked up next to this class in its package; a
		// missing resource yields null and the frame keeps its default icon.
		LogoImage = getImage("NicoApiWrapper.png");
		setIconImage(LogoImage);
		// The size must be set before setLocationRelativeTo, which centers the window using its
		// current size.
		setSize(1000, 600);

		// 画面中央に表示
		setLocationRelativeTo(null);
		addWindowListener(this);
		setResizable(true);
		// Shown last, after the components, listener and size are in place.
		setVisible(true);
	}

	/**
	 * Returns a new panel and reassigns every info field on each call, so it is meant to run once
	 * from makeView. The ID entry, a twelve-row info grid and the description are stacked at the
	 * top, with the tag tabs below and the comment panel on the east.
	 */
	public JPanel setScreeen() {
		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new BorderLayout());

		JPanel content = new JPanel();
		content.setLayout(new BorderLayout());

		JPanel pnlNorth = new JPanel();
		pnlNorth.setLayout(new BorderLayout());
		JPanel pnlDougaIngfo = new JPanel();
		JLabel lblGetDougaIngo = new JLabel();
		lblGetDougaIngo.setText("動画ＩＤ：");
		txtDougaId = new JTextField();
		// The video ID field is the only editable text field in the info area; the fields below
		// are read-only and only filled by the setters.
		txtDougaId.setEnabled(true);
		txtDougaId.setText("");
		pnlDougaIngfo.setLayout(new BorderLayout());
		pnlDougaIngfo.add(BorderLayout.WEST, lblGetDougaIngo);
		pnlDougaIngfo.add(BorderLayout.CENTER, txtDougaId);

		JPanel thumbInfoPanel = new JPanel();
		// Twelve rows, matching the twelve panels added below: the heading row with the fetch
		// button plus eleven read-only fields.
		thumbInfoPanel.setLayout(new GridLayout(12, 1));

		JPanel pnlThumbInfo = new JPanel();
		pnlThumbInfo.setLayout(new BorderLayout());
		JLabel mesg1 = new JLabel("<<動画情報>>", JLabel.LEFT);
		pnlThumbInfo.add(BorderLayout.CENTER, mesg1);
		JButton btnGetDougaInfo = new JButton("動画情報を取得");
		btnGetDougaInfo.addActionListener(this);
		// Uses the same command as the menu item, so both go through the ThumbInfo branch of
		// actionPerformed.
		btnGetDougaInfo.setActionCommand("ThumbInfo");
		pnlThumbInfo.add(BorderLayout.EAST, btnGetDougaInfo);
		thumbInfoPanel.add(pnlThumbInfo);

		JPanel pnlDougaTitle = new JPanel();
		pnlDougaTitle.setLayout(new BorderLayout());
		JLabel lblDougaTitleWest = new JLabel("動画のタイトル　　　");
		// Each row puts a full-width-space label on the east, giving all fields the same right
		// margin.
		JLabel lblDougaTitleEast = new JLabel("　");
		txtDougaTitle = new JTextField();
		txtDougaTitle.setEditable(false);
		txtDougaTitle.setText("");
		pnlDougaTitle.add(BorderLayout.CENTER, txtDougaTitle);
		pnlDougaTitle.add(BorderLayout.WEST, lblDougaTitleWest);
		pnlDougaTitle.add(BorderLayout.EAST, lblDougaTitleEast);
		thumbInfoPanel.add(pnlDougaTitle);

		JPanel pnlDescription = new JPanel();
		pnlDescription.setLayout(new BorderLayout());
		JLabel lblDescription = new JLabel("動画の説明文　　　　");
		dougaDescription = new JTextArea(5, 15);
		// Line wrapping means long descriptions only scroll vertically.
		dougaDescription.setLineWrap(true);
		dougaDescription.setEditable(false);
		dougaDescription.setText("");
		JScrollPane spnlDescription = new JScrollPane(dougaDescription);
		spnlDescription
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// BorderLayout gives the SOUTH slot its preferred height, so this small size keeps the
		// description area short under the info grid.
		spnlDescription.setPreferredSize(new Dimension(50, 50));
		// The description panel is not added to the twelve-row grid; it goes into the SOUTH of
		// pnlNorth further down.
		pnlDescription.add(BorderLayout.NORTH, lblDescription);
		pnlDescription.add(BorderLayout.CENTER, spnlDescription);

		JPanel pnlThumbnailUrl = new JPanel();
		pnlThumbnailUrl.setLayout(new BorderLayout());
		JLabel lblThumbnailUrlWest = new JLabel("サムネイル画像ＵＲＬ");
		JLabel lblThumbnailUrlEast = new JLabel("　");
		txtDougaThumbnailUrl = new JTextField();
		txtDougaThumbnailUrl.setEditable(false);
		txtDougaThumbnailUrl.setText("");
		pnlThumbnailUrl.add(BorderLayout.CENTER, txtDougaThumbnailUrl);
		pnlThumbnailUrl.add(BorderLayout.WEST, lblThumbnailUrlWest);
		pnlThumbnailUrl.add(BorderLayout.EAST, lblThumbnailUrlEast);
		thumbInfoPanel.add(pnlThumbnailUrl);

		JPanel pnlFirstRetrieve = new JPanel();
		pnlFirstRetrieve.setLayout(new BorderLayout());
		JLabel lblFirstRetrieveWest = new JLabel("投稿日　　　　　　　");
		JLabel lblFirstRetrieveEast = new JLabel("　");
		txtDougaFirstRetrieve = new JTextField();
		txtDougaFirstRetrieve.setEditable(false);
		txtDougaFirstRetrieve.setText("");
		pnlFirstRetrieve.add(BorderLayout.CENTER, txtDougaFirstRetrieve);
		pnlFirstRetrieve.add(BorderLayout.WEST, lblFirstRetrieveWest);
		pnlFirstRetrieve.add(BorderLayout.EAST, lblFirstRetrieveEast);
		thumbInfoPanel.add(pnlFirstRetrieve);

		JPanel pnlLength = new JPanel();
		pnlLength.setLayout(new BorderLayout());
		JLabel lblLengthWest = new JLabel("動画の長さ　　　　　");
		JLabel lblLengthEast = new JLabel("　");
		txtDougaLength = new JTextField();
		txtDougaLength.setEditable(false);
		txtDougaLength.setText("");
		pnlLength.add(BorderLayout.CENTER, txtDougaLength);
		pnlLength.add(BorderLayout.WEST, lblLengthWest);
		pnlLength.add(BorderLayout.EAST, lblLengthEast);
		thumbInfoPanel.add(pnlLength);

		JPanel pnlViewCounter = new JPanel();
		pnlViewCounter.setLayout(new BorderLayout());
		JLabel lblViewCounterWest = new JLabel("再生数　　　　　　　");
		JLabel lblViewCounterEast = new JLabel("　");
		txtDougaViewCounter = new JTextField();
		txtDougaViewCounter.setEditable(false);
		txtDougaViewCounter.setText("");
		pnlViewCounter.add(BorderLayout.CENTER, txtDougaViewCounter);
		pnlViewCounter.add(BorderLayout.WEST, lblViewCounterWest);
		pnlViewCounter.add(BorderLayout.EAST, lblViewCounterEast);
		thumbInfoPanel.add(pnlViewCounter);

		JPanel pnlCommentNum = new JPanel();
		pnlCommentNum.setLayout(new BorderLayout());
		JLabel lblCommentNumWest = new JLabel("コメント数　　　　　");
		JLabel lblCommentNumEast = new JLabel("　");
		txtDougaCommentNum = new JTextField();
		txtDougaCommentNum.setEditable(false);
		txtDougaCommentNum.setText("");
		pnlCommentNum.add(BorderLayout.CENTER, txtDougaCommentNum);
		pnlCommentNum.add(BorderLayout.WEST, lblCommentNumWest);
		pnlCommentNum.add(BorderLayout.EAST, lblCommentNumEast);
		thumbInfoPanel.add(pnlCommentNum);

		JPanel pnlMylistCounter = new JPanel();
		pnlMylistCounter.setLayout(new BorderLayout());
		JLabel lblMylistCounterWest = new JLabel("マイリスト登録数　　");
		JLabel lblMylistCounterEast = new JLabel("　");
		txtDougaMylistCounter = new JTextField();
		txtDougaMylistCounter.setEditable(false);
		txtDougaMylistCounter.setText("");
		pnlMylistCounter.add(BorderLayout.CENTER, txtDougaMylistCounter);
		pnlMylistCounter.add(BorderLayout.WEST, lblMylistCounterWest);
		pnlMylistCounter.add(BorderLayout.EAST, lblMylistCounterEast);
		thumbInfoPanel.add(pnlMylistCounter);

		JPanel pnlLastResBody = new JPanel();
		pnlLastResBody.setLayout(new BorderLayout());
		JLabel lblLastResBodyWest = new JLabel("最後のコメント　　　");
		JLabel lblLastResBodyEast = new JLabel("　");
		txtDougaLastResBody = new JTextField();
		txtDougaLastResBody.setEditable(false);
		txtDougaLastResBody.setText("");
		pnlLastResBody.add(BorderLayout.CENTER, txtDougaLastResBody);
		pnlLastResBody.add(BorderLayout.WEST, lblLastResBodyWest);
		pnlLastResBody.add(BorderLayout.EAST, lblLastResBodyEast);
		thumbInfoPanel.add(pnlLastResBody);

		JPanel pnlWatchUrl = new JPanel();
		pnlWatchUrl.setLayout(new BorderLayout());
		JLabel lblWatchUrlWest = new JLabel("動画のＵＲＬ　　　　");
		JLabel lblWatchUrlEast = new JLabel("　");
		txtDougaWatchUrl = new JTextField();
		txtDougaWatchUrl.setEditable(false);
		txtDougaWatchUrl.setText("");
		pnlWatchUrl.add(BorderLayout.CENTER, txtDougaWatchUrl);
		pnlWatchUrl.add(BorderLayout.WEST, lblWatchUrlWest);
		pnlWatchUrl.add(BorderLayout.EAST, lblWatchUrlEast);
		thumbInfoPanel.add(pnlWatchUrl);

		JPanel pnlThumbType = new JPanel();
		pnlThumbType.setLayout(new BorderLayout());
		JLabel lblThumbTypeWest = new JLabel("動画のタイプ　　　　");
		JLabel lblThumbTypeEast = new JLabel("　");
		txtDougaThumbType = new JTextField();
		txtDougaThumbType.setEditable(false);
		txtDougaThumbType.setText("");
		pnlThumbType.add(BorderLayout.CENTER, txtDougaThumbType);
		pnlThumbType.add(BorderLayout.WEST, lblThumbTypeWest);
		pnlThumbType.add(BorderLayout.EAST, lblThumbTypeEast);
		thumbInfoPanel.add(pnlThumbType);

		JPanel pnlEmbeddable = new JPanel();
		pnlEmbeddable.setLayout(new BorderLayout());
		JLabel lblEmbeddableWest = new JLabel("ＥＭＢＥＤＤＡＢＬＥ");
		JLabel lblEmbeddableEast = new JLabel("　");
		txtDougaEmbeddable = new JTextField();
		txtDougaEmbeddable.setEditable(false);
		txtDougaEmbeddable.setText("");
		pnlEmbeddable.add(BorderLayout.CENTER, txtDougaEmbeddable);
		pnlEmbeddable.add(BorderLayout.WEST, lblEmbeddableWest);
		pnlEmbeddable.add(BorderLayout.EAST, lblEmbeddableEast);
		thumbInfoPanel.add(pnlEmbeddable);

		pnlNorth.add(BorderLayout.NORTH, pnlDougaIngfo);
		pnlNorth.add(BorderLayout.CENTER, thumbInfoPanel);
		pnlNorth.add(BorderLayout.SOUTH, pnlDescription);
		content.add(BorderLayout.NORTH, pnlNorth);

		JPanel pnlTags = new JPanel();
		pnlTags.setLayout(new BorderLayout());

		// Starts empty; tabs are only added by setDougaTagsTab.
		tblPanel = new JTabbedPane();
		JLabel lblCommentTab = new JLabel("タグ情報", JLabel.LEFT);
		pnlTags.add(BorderLayout.NORTH, lblCommentTab);
		pnlTags.add(BorderLayout.CENTER, tblPanel);
		content.add(BorderLayout.CENTER, pnlTags);

		// BorderLayout gives EAST its preferred width, so the comment panel keeps its width and
		// the info side takes the rest of the window.
		pnlMain.add(BorderLayout.EAST, getPnlComment());
		pnlMain.add(BorderLayout.CENTER, content);
		return pnlMain;
	}

	/**
	 * Builds the comment side: a heading, a row of five buttons and the scrolling comment table.
	 */
	public JPanel getPnlComment() {
		JPanel pnlComment = new JPanel();
		pnlComment.setLayout(new BorderLayout());

		JPanel pnlCommentMain = new JPanel();
		pnlCommentMain.setLayout(new GridLayout(2, 1));

		JPanel pnlCommensButton = new JPanel();
		pnlCommensButton.setLayout(new GridLayout(1, 5));
		JLabel lblCommentTop = new JLabel(
				"<<コメント情報>>　　　　　　　　　　　　　");
		pnlCommentMain.add(lblCommentTop);
		btnDoLogin = new JButton("ログイン");
		btnDoLogin.addActionListener(this);
		// Unlike the other buttons, this one carries a full jp command string from getJpCpmmand,
		// so actionPerformed runs it in its jp branch and then checks the login result.
		btnDoLogin.setActionCommand(getJpCpmmand("doLogin"));
		// Login, fetch, filter and send all start disabled, and only the login settings button is
		// live at first; setDoLogin, setGetComment, setReviewComment and setSendComment switch the
		// others on.
		btnDoLogin.setEnabled(false);
		pnlCommensButton.add(btnDoLogin);

		btnGetComment = new JButton("コメント取得");
		btnGetComment.addActionListener(this);
		btnGetComment.setActionCommand("viewComment");
		btnGetComment.setEnabled(false);
		pnlCommensButton.add(btnGetComment);

		btnReviewComment = new JButton("絞込再表示");
		btnReviewComment.addActionListener(this);
		btnReviewComment.setActionCommand("reviewComment");
		btnReviewComment.setEnabled(false);
		pnlCommensButton.add(btnReviewComment);

		btnSendComment = new JButton("コメント送信");
		btnSendComment.addActionListener(this);
		btnSendComment.setActionCommand("sendComment");
		btnSendComment.setEnabled(false);
		pnlCommensButton.add(btnSendComment);

		JButton btnGetUserId = new JButton("ログイン設定");
		btnGetUserId.addActionListener(this);
		btnGetUserId.setActionCommand("UserSetting");
		pnlCommensButton.add(btnGetUserId);

		pnlCommentMain.add(pnlCommensButton);

		pnlComment.add(BorderLayout.NORTH, pnlCommentMain);

		// Must be filled before clearCommentData, which builds the table model from these headers.
		columnNames[0] = "再生時";
		columnNames[1] = "コメント";
		columnNames[2] = "書込日時";
		columnNames[3] = "コメ番";

		clearCommentData();
		// With auto resize off, the preferred widths from clearCommentData are kept; they add up
		// to 40+400+100+50 = 590 pixels, wider than the 350-pixel view, so the scroll pane scrolls
		// sideways.
		tblComment.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane paneTable = new JScrollPane(tblComment);
		paneTable.setPreferredSize(new Dimension(350, 200));
		pnlComment.add(BorderLayout.CENTER, paneTable);

		pnlComment.setSize(300, 500);

		return pnlComment;
	}

	/**
	 * A new model is installed with columnNames as the four column headers, which drops every row. A
	 * new model rebuilds the column model, so the preferred widths must be applied again after
	 * setModel.
	 */
	protected void clearCommentData() {
		DefaultTableModel model = new DefaultTableModel(columnNames, 0);
		model.setColumnCount(4);
		tblComment.setModel(model);

		TableColumn colSaiseiTime = tblComment.getColumnModel().getColumn(0);
		colSaiseiTime.setPreferredWidth(40);
		TableColumn colComment = tblComment.getColumnModel().getColumn(1);
		colComment.setPreferredWidth(400);
		TableColumn colTime = tblComment.getColumnModel().getColumn(2);
		colTime.setPreferredWidth(100);
		TableColumn colCommentNo = tblComment.getColumnModel().getColumn(3);
		colCommentNo.setPreferredWidth(50);
	}

	/**
	 * コメントデータの追加をおこなう
	 * @param posTime
	 * @param comment
	 * @param date
	 * @param no
	 */
	protected void addCommentData(String posTime, String comment, String date,
			String no) {
		// The cast holds because getPnlComment installs a DefaultTableModel through
		// clearCommentData before any row can be added.
		DefaultTableModel model = (DefaultTableModel) tblComment.getModel();
		// 最終行の位置を取得
		int row = model.getRowCount();
		// ひとつ増やす
		model.setRowCount(row + 1);
		// The width is 11 minus the text length. For example, "1:23" (4 chars) gives "%7s", which
		// right-pads it to 7 characters. Text of 11 chars or more would give no width, so its own
		// length is used instead and no padding is added.
		int Formatlength = 10 - posTime.length() + 1;
		// posTime must not be null, since its length is read just above.
		if (Formatlength <= 0) {
			Formatlength = posTime.length();
		}
		String strFormat = "%" + Formatlength + "s";
		// Padding only appears when the width is larger than the text length, that is, for text of
		// at most 5 characters: "10:05" gives "%6s" and one leading space, while "1:00:00" (7
		// chars) gives "%4s" and is left unchanged.
		tblComment.setValueAt(String.format(strFormat,posTime), row, 0);
		// The remaining cells are stored exactly as given; nothing is parsed or checked here.
		tblComment.setValueAt(comment, row, 1);
		tblComment.setValueAt(date, row, 2);
		tblComment.setValueAt(no, row, 3);
	}

	/**
	 * Each enable setter toggles one control; the button setters need getPnlComment to have run,
	 * and the item setters below need getJMenuBar.
	 */
	public void setGetComment(boolean blnGetComment) {
		btnGetComment.setEnabled(blnGetComment);
	}

	public void setReviewComment(boolean blnReviewComment) {
		btnReviewComment.setEnabled(blnReviewComment);
	}

	public void setSendComment(boolean blnSendComment) {
		btnSendComment.setEnabled(blnSendComment);
	}

	public void setDoLogin(boolean blnDoLogin) {
		btnDoLogin.setEnabled(blnDoLogin);
	}

	/**
	 * Acts on the menu item created by the latest getJMenuBar call, so the menu must already be
	 * built.
	 */
	public void setItemGetComment(boolean blnGetComment) {
		itemGetComment.setEnabled(blnGetComment);
	}

	public void setItemSaveCommentInfo(boolean blnGetComment) {
		itemSaveCommentInfo.setEnabled(blnGetComment);
	}

	public void setItemLoadCommentInfo(boolean blnGetComment) {
		itemLoadCommentInfo.setEnabled(blnGetComment);
	}

	public void setItemSaveViewComments(boolean blnSaveViewComments) {
		itemSaveViewComments.setEnabled(blnSaveViewComments);
	}

	public void setItemDoNama(boolean blnDoNama) {
		itemDoNama.setEnabled(blnDoNama);
	}

	/**
	 * Call this before setDougaTagsTab when showing another video, because that method only
	 * appends tabs.
	 */
	public void removeAllDougaTags() {
		tblPanel.removeAll();
	}

	public void setDougaTagsTab(TagsListEntity tags) {
		JPanel pnlTagsList = new JPanel();
		// Five rows by two columns, so ten cells are filled below. GridLayout keeps the row count
		// and adds columns when there are more components: 12 tags give (12+4)/5 = 3 columns, and
		// the padding loop adds nothing.
		pnlTagsList.setLayout(new GridLayout(5, 2));

		// タグ情報
		for (int iTag = 0; iTag < tags.size(); iTag++) {
			TagEntity tag = tags.getTag(iTag);
			JPanel pnlTag = new JPanel();
			pnlTag.setLayout(new BorderLayout());
			JTextField txtTagText = new JTextField();
			txtTagText.setText(tag.getText());
			pnlTag.add(BorderLayout.CENTER, txtTagText);
			JTextField txtTagLock = new JTextField();
			// A locked tag is marked with a star; otherwise the field holds a full-width space.
			if (tag.isTagLock()) {
				txtTagLock.setText("☆");
			} else {
				txtTagLock.setText("　");
			}
			pnlTag.add(BorderLayout.EAST, txtTagLock);
			pnlTagsList.add(pnlTag);
		}

		// 余剰ラベル
		for (int iTag = 0; iTag < 10 - tags.size(); iTag++) {
			JLabel lblNULL = new JLabel("　　");
			pnlTagsList.add(lblNULL);
		}

		String Tagsdomain = "タグ";
		// A domain "jp" gives the tab title タグ[jp]; a null domain leaves just タグ.
		if (tags.getDomain() != null) {
			Tagsdomain = Tagsdomain + "[" + tags.getDomain() + "]";
		}
		tblPanel.addTab(Tagsdomain, pnlTagsList);
	}

	@Override
	public JMenuBar getJMenuBar() {
		// Each call creates new items and reassigns the five item fields that the enable setters
		// use.
		JMenuBar menuBar = new JMenuBar();
		JMenu menuSystem = new JMenu("システム");
		JMenuItem itemThumbInfo = new JMenuItem("動画情報取得");
		itemThumbInfo.addActionListener(this);
		itemThumbInfo.setActionCommand("ThumbInfo");
		// The char 'I' widens to int, so the key-code overload of getKeyStroke is chosen;
		// upper-case letters match their VK_ key codes, so this means Alt+I.
		itemThumbInfo.setAccelerator(KeyStroke.getKeyStroke('I', Event.ALT_MASK));
		menuSystem.add(itemThumbInfo);
		menuSystem.addSeparator();

		JMenuItem itemLogin = new JMenuItem("ログインの実施");
		itemLogin.addActionListener(this);
		// Same jp command as the login button, so both are handled in the jp branch of
		// actionPerformed, including its result check.
		itemLogin.setActionCommand(getJpCpmmand("doLogin"));
		itemLogin.setAccelerator(KeyStroke.getKeyStroke('L', Event.ALT_MASK));
		menuSystem.add(itemLogin);
		itemGetComment = new JMenuItem("コメント取得の実施");
		itemGetComment.addActionListener(this);
		itemGetComment.setActionCommand("viewComment");
		itemGetComment.setAccelerator(KeyStroke.getKeyStroke('C', Event.ALT_MASK));
		// Fetching comments, saving comment info, saving the shown comments and the live-broadcast
		// screen start disabled until doLogin or the item setters enable them.
		itemGetComment.setEnabled(false);
		menuSystem.add(itemGetComment);
		menuSystem.addSeparator();

		JMenuItem itemSaveThumbInfo = new JMenuItem("動画情報を取得後ファイルに保存");
		itemSaveThumbInfo.addActionListener(this);
		itemSaveThumbInfo.setActionCommand("saveThumbInfo");
		itemSaveThumbInfo
				.setAccelerator(KeyStroke.getKeyStroke('I', Event.CTRL_MASK
						+ Event.ALT_MASK));
		menuSystem.add(itemSaveThumbInfo);
		itemSaveCommentInfo = new JMenuItem("コメント情報を取得後ファイルに保存");
		itemSaveCommentInfo.addActionListener(this);
		itemSaveCommentInfo.setActionCommand("saveCommentInfo");
		itemSaveCommentInfo.setEnabled(false);
		itemSaveCommentInfo.setAccelerator(KeyStroke.getKeyStroke('C',
				Event.CTRL_MASK + Event.ALT_MASK));
		menuSystem.add(itemSaveCommentInfo);
		menuSystem.addSeparator();

		JMenuItem itemLoadThumbInfo = new JMenuItem("ファイルより動画情報を取得し表示");
		itemLoadThumbInfo.addActionListener(this);
		itemLoadThumbInfo.setActionCommand("loadThumbInfo");
		itemLoadThumbInfo.setAccelerator(KeyStroke.getKeyStroke('I',
				Event.CTRL_MASK + Event.SHIFT_MASK));
		menuSystem.add(itemLoadThumbInfo);
		itemLoadCommentInfo = new JMenuItem("ファイルよりコメント情報を取得し表示");
		itemLoadCommentInfo.addActionListener(this);
		itemLoadCommentInfo.setActionCommand("loadCommentInfo");
		// Loading comment info from a file is enabled from the start, so it works without logging
		// in.
		itemLoadCommentInfo.setEnabled(true);
		itemLoadCommentInfo
				.setAccelerator(KeyStroke.getKeyStroke('C', Event.CTRL_MASK
						+ Event.SHIFT_MASK));
		menuSystem.add(itemLoadCommentInfo);
		menuSystem.addSeparator();

		itemSaveViewComments = new JMenuItem("現在表示されているコメント情報をファイルに保存");
		itemSaveViewComments.addActionListener(this);
		// saveViewComments, version and close exist only as jp commands; actionPerformed has no
		// plain-name branch for them.
		itemSaveViewComments.setActionCommand(getJpCpmmand("saveViewComments"));
		itemSaveViewComments.setEnabled(false);
		itemSaveViewComments.setAccelerator(KeyStroke.getKeyStroke('S', Event.CTRL_MASK));
		menuSystem.add(itemSaveViewComments);
		menuSystem.addSeparator();

		itemDoNama = new JMenuItem("ニコ生放送専用画面を起動する");
		itemDoNama.addActionListener(this);
		// A plain command, handled by the doNameHousou branch that opens the NikoNama window.
		itemDoNama.setActionCommand("doNameHousou");
		itemDoNama.setEnabled(false);
		itemDoNama.setAccelerator(KeyStroke.getKeyStroke('N', Event.ALT_MASK));
		menuSystem.add(itemDoNama);
		menuSystem.addSeparator();

		JMenuItem itemVersion = new JMenuItem("バージョン");
		itemVersion.addActionListener(this);
		itemVersion.setActionCommand(getJpCpmmand("version"));
		itemVersion.setAccelerator(KeyStroke.getKeyStroke('V', Event.ALT_MASK));
		menuSystem.add(itemVersion);
		menuSystem.addSeparator();

		JMenuItem itemQuit = new JMenuItem("終了");
		itemQuit.setAccelerator(KeyStroke.getKeyStroke('Q', Event.CTRL_MASK));
		itemQuit.addActionListener(this);
		// Sends the same close command that windowClosing sends when the window is closed.
		itemQuit.setActionCommand(getJpCpmmand("close"));
		menuSystem.add(itemQuit);

		menuBar.add(menuSystem);
		return menuBar;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String strCommand = evt.getActionCommand();

		// Any command containing jp. is run as is with a semicolon appended, and the method then
		// returns, so it never reaches the plain-name branches below.
		if (strCommand.indexOf("jp.") >= 0) {
			Object objRes = NicoApiWrapperUnit.JpCommandRunning(strCommand + ";");
			// Only the login command has its result checked: a non-null result enables the comment
			// controls through doLogin, and null shows a warning instead.
			if (strCommand.indexOf("NicoApiWrapper.doLogin") > 0) {
				if (objRes != null) {
					doLogin(true);
				} else {
					NicoApiWrapperFrame
							.setShowWarningMsgDialog("ログインに失敗しました。ログイン設定を見直した上で再度実施してください");
				}
			}
			return;
		}

		// Each ID-dependent branch first rejects a missing ID, then builds the command with the ID
		// in single quotes; for ID sm9 this gives jp.<path>.viewThumbInfo('sm9'); before it is
		// run.
		if (strCommand.equals("ThumbInfo")) {
			// getDougaId re-reads and re-parses the text field on every call, so the check and the
			// value used below come from separate reads.
			if (this.getDougaId() == null || this.getDougaId().length() == 0) {
				NicoApiWrapperFrame.setShowWarningMsgDialog("動画ＩＤが指定されていません");
				return;
			}

			String dougaId = this.getDougaId();
			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".viewThumbInfo('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");

		} else if (strCommand.equals("UserSetting")) {
			this.setUserSetting();
		} else if (strCommand.equals("doNameHousou")) {
			this.doNamahousou();
		} else if (strCommand.equals("reviewComment")) {
			this.reViewComment();
		} else if (strCommand.equals("sendComment")) {
			this.sendComment();
		} else if (strCommand.equals("viewComment")) {
			if (this.getDougaId() == null || this.getDougaId().length() == 0) {
				NicoApiWrapperFrame.setShowWarningMsgDialog("動画ＩＤが指定されていません");
				return;
			}

			String dougaId = this.getDougaId();
			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".viewComment('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");
		} else if (strCommand.equals("saveThumbInfo")) {
			if (this.getDougaId() == null || this.getDougaId().length() == 0) {
				NicoApiWrapperFrame.setShowWarningMsgDialog("動画ＩＤが指定されていません");
				return;
			}

			String dougaId = this.getDougaId();
			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".saveThumbInfo('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");
		} else if (strCommand.equals("loadThumbInfo")) {
			// The load branches accept an empty field and pass '' as the argument instead of
			// warning.
			String dougaId = "";
			if (this.getDougaId() != null && this.getDougaId().length() != 0) {
				dougaId = this.getDougaId();
			}

			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".loadThumbInfo('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");
		} else if (strCommand.equals("saveCommentInfo")) {
			if (this.getDougaId() == null || this.getDougaId().length() == 0) {
				NicoApiWrapperFrame.setShowWarningMsgDialog("動画ＩＤが指定されていません");
				return;
			}

			String dougaId = this.getDougaId();
			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".saveCommentInfo('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");
		} else if (strCommand.equals("loadCommentInfo")) {
			String dougaId = "";
			if (this.getDougaId() != null && this.getDougaId().length() != 0) {
				dougaId = this.getDougaId();
			}

			String strRetCpmmandPath = "";
			strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath()
					+ ".loadCommentInfo('" + dougaId + "');";
			NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath + ";");
		}
	}

	/**
	 * Enables the fetch-comment button and the fetch, save-comment and live-broadcast menu items.
	 * The filter and send buttons and the save-shown-comments item are left as they were.
	 */
	protected void doLogin(boolean blnLogin) {
		this.setGetComment(true);
		this.setItemGetComment(true);
		this.setItemSaveCommentInfo(true);
		this.setItemDoNama(true);
	}

	public String getDougaId() {
		if (txtDougaId == null) {
			return null;
		}

		// Text after the last slash is kept, then anything from the last question mark on is
		// dropped: "watch/sm9?from=1" gives "sm9?from=1" and then "sm9". Text without a slash is
		// returned trimmed and unchanged, and text ending in a slash gives "", which callers treat
		// as a missing ID.
		String dougaId = txtDougaId.getText().trim();
		if (dougaId.lastIndexOf("/") >= 0) {
			try {
				dougaId = dougaId.substring(dougaId.lastIndexOf("/") + 1);
				if (dougaId.lastIndexOf("?") >= 0) {
					dougaId = dougaId.substring(0, dougaId.lastIndexOf("?"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return dougaId;
	}

	public void setDougaId(String dougaId) {
		if (txtDougaId != null) {
			txtDougaId.setText(dougaId);
		}
	}

	public void setUserSetting() {
		// main must be non-null here; frames made by getImageIco have none.
		UserSetting dialog = new UserSetting(this, main.getUserId(),
				main.getPass());
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	public void reViewComment() {
		// Opens the filter dialog with two empty strings as its starting values.
		dlgReviewComment dialog = new dlgReviewComment(this, "", "");
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	public void sendComment() {
		// Passes the video length text exactly as currently displayed, which is empty before any
		// video info has been set.
		dlgSendComment dialog = new dlgSendComment(this, txtDougaLength.getText());
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	public void doNamahousou() {
		// A new window is created on each call and replaces the stored one, and LogoImage is
		// passed even when it is null.
		nikonamaFrame = new NikoNama(LogoImage, "", "");
		nikonamaFrame.setLocationRelativeTo(null);
		nikonamaFrame.setVisible(true);
	}

	/**
	 * 指定されたContextpathファイルから画像イメージを取得する。
	 *
	 * @param tmpImagePath
	 *            String
	 * @return Image
	 */
	public Image getImage(String tmpImagePath) {
		Image retImage = null;
		URL resourceURL = null;
		try {
			// URL経路を取得する
			resourceURL = this.getClass().getResource(tmpImagePath);
			if (resourceURL == null) {
				return null;
			}
			retImage = Toolkit.getDefaultToolkit().getImage(resourceURL);
		} catch (Exception e) {
			retImage = null;
		}
		return retImage;
	}

	/**
	 * 指定されたContextpathファイルから画像イメージを取得する。
	 *
	 * @param tmpImagePath
	 *            String
	 * @return Image
	 */
	protected static Image getImageIco(String tmpImagePath) {
		// A throwaway frame with no NicoApiWrapper is built only to reach getImage; it is never
		// shown, and getImage uses nothing that needs main.
		NicoApiWrapperFrame frame = new NicoApiWrapperFrame(null);
		return frame.getImage(tmpImagePath);
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {

	}

	@Override
	public void windowClosed(WindowEvent e) {

	}

	@Override
	public void windowActivated(WindowEvent e) {

	}

	@Override
	public void windowDeactivated(WindowEvent e) {

	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Only sends the close command; this class sets no close operation, so Swing's JFrame
		// default (hide on close) also applies.
		NicoApiWrapperUnit.JpCommandRunning("jp." + NicoApiWrapperUnit.getMyJpPath()
				+ ".close();");
	}

	public String getJpCpmmand(String strcommand) {
		String strRetCpmmandPath = "";
		// For "doLogin" this returns jp.<path>.doLogin(); which actionPerformed later recognises
		// by its jp. prefix.
		strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath() + "."
				+ strcommand + "();";
		return strRetCpmmandPath;
	}

	public void doJpCpmmand(String strcommand) {
		String strRetCpmmandPath = "";
		strRetCpmmandPath = "jp." + NicoApiWrapperUnit.getMyJpPath() + "."
				+ strcommand + "();";
		// Unlike the jp branch of actionPerformed, this runs the command without appending an
		// extra semicolon.
		NicoApiWrapperUnit.JpCommandRunning(strRetCpmmandPath);
	}

	/**
	 * 専用のThreadを立て、情報メッセージ表示を行う。<br/>
	 * 情報表示 ：JOptionPane.INFORMATION_MESSAGE(1) <br/>
	 *
	 * @param strMsg
	 */
	public static void setShowInformationMsgDialog(String strMsg) {
		MessageThread msg = new MessageThread(strMsg, JOptionPane.INFORMATION_MESSAGE);
		Thread threadMsg = new Thread(msg);
		// start returns at once, so the caller goes on without waiting, and each call starts its
		// own thread.
		threadMsg.start();
	}

	/**
	 * 専用のThreadを立て、警告メッセージ表示を行う。<br/>
	 * 警告表示 ：JOptionPane.WARNING_MESSAGE(2) <br/>
	 *
	 * @param strMsg
	 */
	public static void setShowWarningMsgDialog(String strMsg) {
		MessageThread msg = new MessageThread(strMsg, JOptionPane.WARNING_MESSAGE);
		Thread threadMsg = new Thread(msg);
		// As with the other message methods, each call starts a separate thread, so several
		// warnings can be in progress at the same time.
		threadMsg.start();
	}

	/**
	 * 専用のThreadを立て、エラーメッセージ表示を行う。<br/>
	 * エラー表示 ：JOptionPane.ERROR_MESSAGE(0) <br/>
	 *
	 * @param strMsg
	 */
	public static void setShowErrorMsgDialog(String strMsg) {
		MessageThread msg = new MessageThread(strMsg, JOptionPane.ERROR_MESSAGE);
		Thread threadMsg = new Thread(msg);
		// Returns right after starting the thread, so an error message never blocks the code that
		// reports it.
		threadMsg.start();
	}

	public NikoNama getNikonamaFrame() {
		return nikonamaFrame;
	}

	/**
	 * Lets other code replace or clear the reference that doNamahousou sets.
	 */
	public void setNikonamaFrame(NikoNama nikonamaFrame) {
		this.nikonamaFrame = nikonamaFrame;
	}

}
