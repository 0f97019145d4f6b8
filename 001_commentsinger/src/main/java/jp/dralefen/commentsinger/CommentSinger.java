/*
 * Runs a desktop window that fetches a video's comments or follows a live stream through the
 * shared NicoApiWrapper unit and speaks comment text through the SstpWrapper unit. doAction must
 * run first: it registers the plugin, builds the window and panel, resolves the API wrapper and
 * creates the playback runnable. doStandby then routes an ID to getComments, which fills hmComment
 * and the panel, or to doLive, which starts a NikoLive loop. During playback addNowTime is called
 * to advance the panel's clock and speak any comment stored under the current position. Commands
 * to the host go out as "jp." strings through JpDetailBean.
 */
package jp.dralefen.commentsinger;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.common.JpDetailBean;
import jp.common.UnitBaseImpl;
import jp.common.UnitDetailBean;
import jp.solvenor.nikonikoapi.NicoApiWrapper;
import jp.solvenor.nikonikoapi.entity.CommentEntity;
import jp.solvenor.nikonikoapi.entity.DougaInformationEntity;

public class CommentSinger extends JFrame implements UnitBaseImpl,ActionListener,WindowListener {
	private static final long serialVersionUID = 1622246910798872471L;
	/**
	 * Filled from the unit detail in doAction and shared statically, so getMyJpPath, version and
	 * getJpCpmmand build their command paths from it.
	 */
	public static String MyJpPath = "";
	private UnitDetailBean myUdb;
	/**
	 * Set to true once doAction gets past the guard, so later doAction calls return at once.
	 */
	protected boolean BootCheck = false;                                          //起動チェック
	NicoApiWrapper niko;

	CommentSingerPanel thisLayoutPanel = null;
	String maxLength="";


	/**
	 * Created only at the end of doAction, so play() relies on doAction having completed; each
	 * play(true) wraps this same runnable in a new Thread.
	 */
	PlayThread ps = null;
	Thread threadEnable = null;
	NikoLive live = null;
	/**
	 * Maps a comment's view position string to the text of all comments that share that position,
	 * as built in getComments and read in addNowTime.
	 */
	HashMap<String,String> hmComment = new HashMap<String,String>();      //コメント保持

	public static String strPlugIn = "plugin";


	public void windowOpened(WindowEvent e) {
		//未使用
	}
	public void windowIconified(WindowEvent e) {
		//未使用
	}
	public void windowDeiconified(WindowEvent e) {
		//未使用
	}
	public void windowClosed(WindowEvent e) {
		//未使用
	}
	public void windowActivated(WindowEvent e) {
		//未使用
	}
	public void windowDeactivated(WindowEvent e) {
		//未使用
	}
	//***************************************************************************
	//  メインウインドウイベント
	//***************************************************************************
	public void windowClosing(WindowEvent e) {
		close();                                           //終了処理を行う
	}
	//***************************************************************************
	//  Menuイベント
	//***************************************************************************
	public void actionPerformed(ActionEvent evt) {
		String strCommand = evt.getActionCommand();
		// Only action commands containing "jp." are forwarded; a semicolon is appended so the host
		// receives a complete statement.
		if(strCommand.indexOf("jp.")>=0){
			JpCommandRunning(strCommand + ";");
		}
	}

	//***************************************************************************
	//*                               コンストラクタ
	//***************************************************************************
	public CommentSinger() {
		// The setString calls below store this unit's name and metadata in its UnitDetailBean;
		// close() later reads UnitName back from there.
		super();
		//UnitDetailBeanを設定

		setString("UnitName","CommentSinger");
		setString("version","0.1.6");
		setString("creator","Example Works");
		setString("since","2009.6.21");
	}
	/**
	 * The plugin location is registered before getUnitDetail is read, so MyJpPath reflects that
	 * registration.
	 */
	public void doAction() {                                                             //起動時
		if (BootCheck) {                                              //既に起動しているかチェック
			return;                                                  //起動済みなので処理を中断
		}
			//自身のプラグインの存在場所を登録
			JpCommandRunning("jp.common.setString('JarSet','" + strPlugIn + "');");
			myUdb=JpDetailBean.getUnitDetail(this);
			MyJpPath = myUdb.getString("MyJpPath");
			// The flag is set before the wrapper lookup, so if the wrapper is missing the method
			// stops below and a later call will not retry.
			BootCheck = true;
			setLayout();

			niko = getInstanceNikoApi();
		// Without the wrapper, no video ID is shown, no greeting is spoken and ps stays null.
		if(niko == null){
			setShowErrorMsgDialog("NicoWrapperが存在していません。再度見直しをしてください。");
			return;
		}
		if(niko.getDougaId()!=null){
			thisLayoutPanel.setDougaId(niko.getDougaId());
			thisLayoutPanel.repaint();
		}
		talkSSP("コメントシンガー\\nFromニコニコToSSP\\n起動しました");

		ps = new PlayThread(this);
	}
	/**
	 * Looks up the SstpWrapper unit and calls its send(String, boolean, boolean) by reflection; if
	 * the lookup or the call fails, the exception is printed and nothing is spoken.
	 */
	public void talkSSP(String strTalk) {
		//文字列はコマンドに埋め込まず、引数としてSstpWrapperのsendに渡す
		try{
			UnitBaseImpl sstp = JpDetailBean.getInstance().getUnit("jp.SstpWrapper");
			sstp.getClass().getMethod("send", String.class, boolean.class, boolean.class).invoke(sstp, strTalk, false, false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Any running live loop is stopped and its connection closed before a new ID is handled.
	 */
	public void doStandby(String strId) {
		try{
			if (live != null) {
				live.setLive(false);
				niko.closeLive();
			}
			// The checks use substring matching in this order, so an ID containing both "sm" and
			// "lv" takes the video route; anything else shows a warning and changes nothing.
			if (strId.indexOf("sm") >= 0 || strId.indexOf("nm") >= 0) {
				getComments(strId);

			}else if (strId.indexOf("lv") >= 0) {
				doLive(strId);
			}else{
				setShowWarningMsgDialog("入力値が不正です。動画IDを設定してください。");
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Does nothing when no live session exists; true restarts the existing NikoLive on a new
	 * thread, and false stops it and closes the live connection.
	 */
	public void playLive(boolean blnPlayLive) {
		System.out.println("playLive = " + blnPlayLive);

		if(live!=null){
			if(blnPlayLive){

				live.setLive(true);
				Thread threadEnable = new Thread(live);		              //ループを別スレッドで起動
				threadEnable.start();
			}else{
				live.setLive(false);
				niko.closeLive();
			}
		}
	}

	/**
	 * Returns false without starting anything when the user ID or password is null or empty, and
	 * false when any step throws.
	 */
	public boolean doLive(String id){

		try{
			if (niko.getUserId() == null || niko.getPass() == null || niko.getUserId().length() == 0 || niko.getPass().length() == 0) {
				// ユーザIDまたはパスワードが未設定
				setShowWarningMsgDialog("右クリック後、ログイン設定を選択し設定を行ってください");
				return false;
			}
			// Each call builds a fresh NikoLive, which replaces the previous one in the field.
			live = new NikoLive(id, this, niko);

			talkSSP("ライブモード[" + id + "]");

			Thread threadEnable = new Thread(live);		              //ループを別スレッドで起動
			threadEnable.start();
			thisLayoutPanel.setLiveMode(true);
			thisLayoutPanel.startLive();
			this.niko.setDougaId(id);

		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Needs stored credentials and thumbnail info; returns false if either is missing or a step
	 * throws.
	 */
	public boolean getComments(String id) {

		try{
			String tmpVposView = "";
			if (niko.getUserId() == null || niko.getPass() == null || niko.getUserId().length() == 0 || niko.getPass().length() == 0) {
				// ユーザIDまたはパスワードが未設定
				setShowWarningMsgDialog("右クリック後、ログイン設定を選択し設定を行ってください");
				return false;
			}

			DougaInformationEntity DounaInfo = niko.getThumbInfo(id);
			if(DounaInfo == null){
				return false;
			}
			System.out.println(DounaInfo.getTitle());
			talkSSP(DounaInfo.getTitle());
			// Kept as the string from the thumbnail info and handed to the panel after the
			// comments are loaded.
			maxLength = DounaInfo.getLength();

			System.out.println("getComments = " + id);

			DougaComments dougaComments = new DougaComments();
			LinkedList<CommentEntity> lstCommentEntity = dougaComments.getlist(this.niko,id);
			LinkedList<CommentEntity> lstCommentPlayEntity = null;
			if(lstCommentEntity != null){
				// Only comments matching "shita" are kept and sorted before being put in the panel
				// and the map.
				lstCommentPlayEntity = niko.searchComment(lstCommentEntity, "shita", "", false);   //shitaコメントを抽出
				lstCommentPlayEntity = niko.sortComment(lstCommentPlayEntity,1);
				thisLayoutPanel.clearCommentData();                                              //コメントの再生情報をクリア(ウインドウ時間・ハッシュコメント)

				// The map is cleared so positions from a previous video cannot be spoken during
				// the new one.
				hmComment.clear();
				StringBuffer stb = new StringBuffer();
				for(CommentEntity comment:lstCommentPlayEntity){
					String VposView = comment.getVposView();
					String Text = comment.getText();
					// Consecutive comments with the same position are joined; for example two
					// comments "a" and "b" at position P in sequence leave hmComment[P] = "ab",
					// because the buffer resets only when the position changes.
					if(!tmpVposView.equals(VposView)){
						tmpVposView = VposView;
						stb = new StringBuffer();
					}
					stb.append(Text);
					thisLayoutPanel.addCommentData(VposView,Text);
					hmComment.put(VposView,stb.toString());
				}
			}
			// The ID is stored and playback is enabled even when the comment list came back null,
			// so the panel can still run with an empty map.
			this.niko.setDougaId(id);
			thisLayoutPanel.setMaxLength(maxLength);
			thisLayoutPanel.setPlayEnable(true);

		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Stopping only clears the flag on ps; the thread started by the earlier play(true) is left to
	 * notice it.
	 */
	public void play(boolean blnPlay){
		if(blnPlay){
			ps.setPlay(true);
			threadEnable = new Thread(ps);		              //ループを別スレッドで起動
			threadEnable.start();
		}else{
			ps.setPlay(false);

		}

	}

	/**
	 * Advances the clock by one step: setNowTime turns the current value into the position string
	 * used as the map key, the matching text is spoken, and the counter is incremented.
	 */
	protected void addNowTime() {
		try {

			int inNowTime = thisLayoutPanel.getNowTime() ;
			int intMaxLength = thisLayoutPanel.getMaxLength();
			String strNowTime = thisLayoutPanel.setNowTime(inNowTime);

			String Comment = hmComment.get(strNowTime);
			if(Comment != null){
				talkSSP(Comment);
			}
			inNowTime++;
			// Stops at the end: with a maximum of 120 and a current value of 120 the counter
			// becomes 121, so playback stops, the play icon resets and the clock is not advanced
			// past 120.
			if(inNowTime>intMaxLength){
				inNowTime = intMaxLength;
				play(false);
				thisLayoutPanel.setPlayIcon(false);
				return;
			}
			thisLayoutPanel.setNowTime(inNowTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//***************************************************************************
	//*                    ログイン情報設定画面
	//***************************************************************************
	public void doLoginSetting() {                                              //ログイン設定画面
		niko.showUserSetting(this);

	}

	//***************************************************************************
	//*                           version情報表示
	//***************************************************************************
	public void viewVersion() {
		String jpWord = "jp.common.viewVersion('jp." + MyJpPath + "');";          //自分自身にコマンドを送る
		JpCommandRunning(jpWord);                                                //コマンドを実行
	}




	//***************************************************************************
	//*                 NicoApiWrapperのインスタンスを取得
	//***************************************************************************
	public NicoApiWrapper getInstanceNikoApi(){

		NicoApiWrapper nikoapi=null;
		UnitBaseImpl Wrapper = JpDetailBean.getInstance().getUnit("jp.NicoApiWrapper");
		// A missing unit or one of another type both fall through, so callers get null and must
		// check it.
		if(Wrapper instanceof NicoApiWrapper){
			nikoapi = (NicoApiWrapper) Wrapper;
		}
		return nikoapi;
	}

	//***************************************************************************
	//*                 基本レイアウトを設定
	//***************************************************************************
	public void setLayout()	{
		setTitle("CommentSinger From NikoNiko To SSP");
		setJMenuBar(getJMenuBar());                        //メニューバーの設定

		// The panel is built before the frame is shown, and later methods use thisLayoutPanel
		// without a null check.
		thisLayoutPanel = setScreeen();

		getContentPane().add("Center",thisLayoutPanel);
		Image LogoImage = getImage("icon.png");
		setIconImage(LogoImage);                                                                      //枠アイコンの設定

		setSize(500,233);                                                                   //画面のサイズ
		setLocationRelativeTo(null);                   //画面の中央に配置

		// Closing the window goes through windowClosing to close(), which asks the host to shut
		// this unit down.
		addWindowListener(this);                                 //閉じるイベントを自分自身に設定
		setResizable(false);                                                             //サイズ変更を禁止
		setVisible(true);

	}

	public CommentSingerPanel setScreeen(){
		CommentSingerPanel pnlMain = new CommentSingerPanel(this);
		Image backImage = getImage("back.png");
		pnlMain.setImage(backImage);

		pnlMain.repaint();

		return pnlMain;
	}
	/**
	 * Values above 100 are capped at 100; lower values pass through unchanged, and nothing happens
	 * before the panel exists.
	 */
	public void setProgress(int Count){
		if(Count>100){
			Count =100;
		}
		if(thisLayoutPanel != null){
			thisLayoutPanel.setProgress(Count);
		}
	}


	//***************************************************************************
	//*                           外からの要求を受け取る
	//***************************************************************************
	public void UnitInterfaceListener(String strCngDataKey) {


	}

	//***************************************************************************
	//*                              設定の取得・保存
	//***************************************************************************
	private String getString(String KeyWord) {                            //Stringの値を取得
		// Reads through the unit detail each time, so it returns what the constructor or the host
		// stored under that key.
		return JpDetailBean.getUnitDetail(this).getString(KeyWord);
	}
	private void setString(String KeyWord, String Value) {                                          //Stringの値を設定
		JpDetailBean.getUnitDetail(this).setString(KeyWord, Value);
	}
	//***************************************************************************
	//*                        プラグインのコマンドを取得
	//***************************************************************************
	protected static String getMyJpPath() {
		return MyJpPath;
	}
	//***************************************************************************
	//*                            終了処理を行う
	//***************************************************************************
	public void close() {

		// Sends a SystemExit request naming this unit; the frame itself is not disposed here.
		JpCommandRunning("jp.common.setString('SystemExit','" + getString("UnitName") + "');");
	}
	//***************************************************************************
	//*                            コマンドを実行
	//***************************************************************************
	protected static void JpCommandRunning(String JpCommand) {
		// Static so the static helpers and instance methods share one path to the host command
		// runner.
		JpDetailBean.JpCommandRunning(JpCommand);
	}

	//***************************************************************************
	//*                            version情報表示
	//***************************************************************************
	public void version() {
		// Builds the same viewVersion command as viewVersion() but reads the path through
		// getMyJpPath.
		String strMyJpPath = getMyJpPath();
		String jpWord = "jp.common.viewVersion('jp." + strMyJpPath + "');";      //自分自身にコマンドを送る
		JpDetailBean.JpCommandRunning(jpWord);                                                     //コマンドを実行
	}
	//***************************************************************************
	//*                            ログイン設定 ユーザID設定
	//***************************************************************************
	public void setUserID(String strUserId,String strPass){

	}

	//***************************************************************************
	//*                            イメージを取得
	//***************************************************************************
	public Image getImage(String tmpImagePath){
		Image retImage = null;
		URL resourceURL=null;

		try{
			// A class resource is tried first; if none exists, the same name under the working
			// directory is loaded only when it finishes loading completely.
			resourceURL = this.getClass().getResource(tmpImagePath);
			if (resourceURL == null) {
				ImageIcon icoUserGetting = new ImageIcon(System.getProperty("user.dir") + System.getProperty("file.separator") + tmpImagePath);
				if(icoUserGetting.getImageLoadStatus() == MediaTracker.COMPLETE){
					retImage = icoUserGetting.getImage();
				}
			}else{
	 		Toolkit tk=Toolkit.getDefaultToolkit();	     //アプリケーションに対して共通のツールキットを取得
	 		retImage = tk.getImage(resourceURL);

			// When both exist, a fully loaded file in the working directory overrides the bundled
			// resource.
			ImageIcon icoUserGetting = new ImageIcon(System.getProperty("user.dir") + System.getProperty("file.separator") + tmpImagePath);
			if(icoUserGetting.getImageLoadStatus() == MediaTracker.COMPLETE){
				retImage = icoUserGetting.getImage();
			}

			}
		}catch(Exception e){
			// Any exception yields null, so callers such as setIconImage and setImage may receive
			// null.
			retImage = null;
		}
		return retImage;
	}

	//***************************************************************************
	//*                  メッセージダイアログを表示
	//***************************************************************************
	public void setShowInformationMsgDialog(String strMsg){

		// Each dialog runs on its own thread, so the calling thread returns at once.
		MessageThread msg = new MessageThread(strMsg,JOptionPane.INFORMATION_MESSAGE);
		Thread threadMsg = new Thread(msg);
		threadMsg.start();
	}
	public void setShowWarningMsgDialog(String strMsg){

		MessageThread msg = new MessageThread(strMsg,JOptionPane.WARNING_MESSAGE);
		Thread threadMsg = new Thread(msg);
		threadMsg.start();
	}
	public void setShowErrorMsgDialog(String strMsg){

		MessageThread msg = new MessageThread(strMsg,JOptionPane.ERROR_MESSAGE);
		Thread threadMsg = new Thread(msg);
		threadMsg.start();
	}

	//***************************************************************************
	//*                            Jpコマンドを作成
	//***************************************************************************
	public String getJpCpmmand(String strcommand){
		String strRetCpmmandPath = "";
		// For a path X and a command "play" this builds "jp.X.play();".
		strRetCpmmandPath = "jp."+getMyJpPath()+"."+strcommand+"();";
		return strRetCpmmandPath;
	}
}
