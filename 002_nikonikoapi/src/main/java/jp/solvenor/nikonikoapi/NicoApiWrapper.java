/*
 * Wraps the video site's HTTP API for a desktop client: login for a session cookie, video
 * metadata, comment threads, post keys and live player status, comment posting, and filtering,
 * sorting and saving of comment lists. Most fetches keep the reply as a string, write it to a
 * temporary XML file in the working directory, parse it through the shared xmlIo helper into
 * entities, then delete the file. The cookie stored by doLogin feeds the one-argument fetch
 * methods, which return null without it. User ID, password and last video ID persist in a settings
 * XML that the constructor loads or creates.
 */
package jp.solvenor.nikonikoapi;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jp.dralefen.kagura.xml.xml;
import jp.solvenor.nikonikoapi.entity.CommentEntity;
import jp.solvenor.nikonikoapi.entity.CommentInformationEntity;
import jp.solvenor.nikonikoapi.entity.CommentNumClickEntity;
import jp.solvenor.nikonikoapi.entity.CommentSendSettingEntity;
import jp.solvenor.nikonikoapi.entity.CommentThreadEntity;
import jp.solvenor.nikonikoapi.entity.CommentViewCounterEntity;
import jp.solvenor.nikonikoapi.entity.DougaInformationEntity;
import jp.solvenor.nikonikoapi.entity.LiveContentsEntity;
import jp.solvenor.nikonikoapi.entity.LiveContentsListEntity;
import jp.solvenor.nikonikoapi.entity.LiveInformationEntity;
import jp.solvenor.nikonikoapi.entity.LiveMsEntity;
import jp.solvenor.nikonikoapi.entity.LiveRtmpEntity;
import jp.solvenor.nikonikoapi.entity.LiveStreamEntity;
import jp.solvenor.nikonikoapi.entity.LiveUserEntity;
import jp.solvenor.nikonikoapi.entity.TagEntity;
import jp.solvenor.nikonikoapi.entity.TagsListEntity;
import jp.solvenor.nikonikoapi.entity.ThreadKeyEntity;

/**
 * NicoApi Wrapper
 * ＜処理可能＞
 * ログイン処理
 * ログインユーザーが閲覧可能な動画コメント取得(Niconico本体と通信)
 * 動画サムネイル情報取得(Niconico本体と通信)
 * ニコ生コメント取得(Niconico本体と通信)
 * コメント送信
 * コメントの絞込み　検索処理
 */
public class NicoApiWrapper {
	/** クッキーID */
	protected String cookieId = "";
	/** "Set-Cookie" */
	protected static final String KEY = "Set-Cookie";
	/** ログイン後の遷移先 */
	protected static final String BROUSE = "http://www.nicovideo.jp/watch/";
	/** login url */
	protected static final String LOGIN_URL = "https://secure.nicovideo.jp/secure/login?site=niconico";
	/** getFlvUrl */
	protected static final String GET_INFO_URL = "http://www.nicovideo.jp/api/getflv?v=";
	/** ThumbInfo Url*/
	protected static final String THUMBINFO = "http://www.nicovideo.jp/api/getthumbinfo/";
	/** PostKey Url*/
	protected static final String GET_POST_KEY = "http://www.nicovideo.jp/api/getpostkey/";

	/** ファイル選択 ChooseFrame（デフォルトフォルダ）*/
	File fileDir = null;
	/** ファイル選択 ChooseFrame（現在選択されているファイル）*/
	File fileNow = null;
	/** ログイン時のユーザーID */
	String UserId = "";
	/** ログイン時のパスワード */
	String Pass = "";
	/** 動画再生LastID*/
	String DougaId = "";

	/** コメント情報 */
	CommentInformationEntity commentInfo = null;
	/** 動画情報 */
	DougaInformationEntity dougaInfo = null;
	/** 動画ID */
	String nowDougaId = null;
	/** コメント取得開始位置（res_from）*/
	int commentResFrom = -2000;

	/** 設定 保存用XML*/
	String settingXml = "NicoApiWrapper";
	/** 設定 カレント*/
	final String settingFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+settingXml+".xml";
	/** XML入出力 */
	private xml xmlIo = new xml();

	/** 参照用　直近に取得したコメント情報*/
	CommentInformationEntity commentInfoLast;
	/** 参照用　保持しているコメント一覧*/
	LinkedList<CommentEntity> commentEntity;
	/** 参照用　表示中のコメント一覧*/
	LinkedList<CommentEntity> commentEntityNowView;

	/** ニコ生 コメント受信データ*/
	LiveCommentRecetionToFrame liveCommentData;
	/** ニコ生 runnable*/
	LiveMessageMain liveMessageRannable;

	// 初期起動
	public NicoApiWrapper() {
		// 設定カレントからデータを種取得
		readFirstSetting();
	}

	/**
	 * xmlIo を変更するために生成
	 * @param xmlIo
	 */
	public void setXmlIoIntance(xml xmlIo) {
		this.xmlIo = xmlIo;
		// The settings are read again through the new helper, so later setters, which select the
		// settings document by name, find it loaded in this instance.
		readFirstSetting();
	}

	/**
	 * 設定カレントからデータを種取得
	 */
	public void readFirstSetting(){
		// Any failure here, such as an unreadable settings file, is only printed; the fields then
		// keep their empty-string defaults.
		try{
			File fileNow = new File(settingFilePath);
			// An existing settings file is read; a missing one is replaced by a new skeleton with
			// empty USERSETTING/ID, USERSETTING/PASS and DOUGAINFO/ID nodes, so the setters below
			// find the nodes they write to.
			if(fileNow.isFile()){
				// 設定パラムセット
				xmlIo.load(settingFilePath, settingXml);

				// User情報
				xmlIo.cn("//USERSETTING/ID");
				// A missing node leaves the current value in place instead of setting the field to
				// null.
				if(xmlIo.getText()!=null) this.UserId = xmlIo.getText();
				xmlIo.cn("//USERSETTING/PASS");
				if(xmlIo.getText()!=null) this.Pass = xmlIo.getText();

				// 過去視聴動画情報
				xmlIo.cn("//DOUGAINFO/ID");
				if(xmlIo.getText()!=null) this.DougaId = xmlIo.getText();
			}else{
				// xml生成
				xmlIo.newXml(settingXml);
				xmlIo.newNode("USERSETTING");
				xmlIo.newNode("DOUGAINFO");

				// Each parent is selected with cn before its children are added, so ID and PASS
				// end up under USERSETTING and the second ID under DOUGAINFO.
				xmlIo.cn("//USERSETTING");
				xmlIo.newNode("ID");
				xmlIo.newNode("PASS");

				xmlIo.cn("//DOUGAINFO");
				xmlIo.newNode("ID");

				// 保存
				xmlIo.save(settingFilePath);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 設定参照
	 * 動画IDを設定する
	 * @param strDougaId 動画ID
	 */
	public void setNowDougaId(String strDougaId){
		// The change is written to the settings file at once, so the last viewed video ID survives
		// a restart and is read back by readFirstSetting.
		xmlIo.chengeXml(settingXml);
		xmlIo.cn("//DOUGAINFO/ID");
		xmlIo.setText(strDougaId);
		xmlIo.save(settingFilePath);
		this.DougaId = strDougaId;
	}

	/**
	 * 設定参照
	 * 動画IDを取得する
	 * @return 動画ID
	 */
	public String getNowDougaId(){
		// Returns the in-memory copy; it matches the file after setNowDougaId or readFirstSetting
		// has run.
		return this.DougaId;
	}

	/**
	 * 動画情報をニコニコ本体より取得し、DounaInfoにもたせる
	 * @param dougaId 動画ID
	 * @return 動画情報データ
	 */
	public DougaInformationEntity getThumbInfo(String dougaId) throws Exception{
		// 仮保存ファイル取得
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+dougaId+"Tmp.xml";

		// [nicovideo.jp]より動画情報を取得
		String strDougaInfot = getThumbInfoXml(dougaId);
		// A failed fetch returns null before any file is written or any setting changes.
		if(strDougaInfot==null) return null;

		// [nicovideo.jp]より取得したデータを保存
		File fileNow = new File(filePath);
		// The reply goes through a temporary file named after the video ID plus Tmp.xml in the
		// working directory because getDougaInfo parses from a path; a second call for the same ID
		// reuses that file name.
		saveFile(fileNow, strDougaInfot);

		// 取得データを元に動画情報格納Entityを生成
		DougaInformationEntity DounaInfo = this.getDougaInfo(dougaId, filePath);

		// 生成に必要なくなったので削除
		doFileDalete(filePath);

		// 設定参照
		// 動画ID保存
		this.setNowDougaId(dougaId);
		// The video ID has been stored as the last viewed one by now; when the reply status is not
		// ok the entity carries only its status.
		return DounaInfo;
	}

	/**
	 * ニコニコ本体より動画情報データを取得し保存する。
	 * @param dougaId 動画ID
	 * @return true 成功
	 */
	public boolean saveThumbInfo(String dougaId){
		// デフォルトの設定ファイル生成
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+dougaId+"_ThumbInfo.xml";
		// The user picks the target; cancelling returns null and the method ends before any
		// network request is made.
		filePath = this.getFilePathUseChooser(filePath, true, "動画情報の保存");

		// そもそも選択が存在しなければ処理終了
		if(filePath==null) return false;

		// 動画情報Xml取得
		String strDougaInfot = getThumbInfoXml(dougaId);
		if(strDougaInfot==null) return false;

		// 対象パス保存
		File fileNow = new File(filePath);
		// Unlike getThumbInfo the raw XML is kept as received at the chosen path, with no parsing
		// and no change to the stored video ID.
		saveFile(fileNow, strDougaInfot);

		return true;
	}

	/**
	 * コメント送信 実際の送信処理
	 * sendComment：コメント送信 実行部分
	 * @param cookie cookie
	 * @param csse コメント送信 設定データ
	 * @param time コメント位置（vpos）
	 * @param mail 送信mail（［マーカー付きコメント用など］）
	 * @param comment コメント本文
	 * @return status ステータスコード
	 */
	public String sendComment(String cookie, CommentSendSettingEntity csse , long time, String mail, String comment) throws Exception{
		// 異常時処理
		if(cookie == null || mail == null || comment == null || csse == null) return null;
		// Null means no status could be read from the reply; missing inputs also give null before
		// any connection is opened.
		String status = null;
		// Only the mail command string is trimmed; the comment text is sent as given apart from
		// XML escaping.
		mail = mail.trim();

		try{
			// The target is the message server taken from getflv, used directly without
			// getServerUrl, so the nicoapi.server property does not redirect comment posts.
			URL url = new URL(csse.getMessageServer());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Cookie", cookie);
			conn.setDoOutput(true);
			conn.connect();

			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

			//<chat thread="1234567890" vpos="1234567890" mail="BIG" ticket="0" user_id="123456";
			String postData = "<chat thread=\""+csse.getThreadID()+"\" "
						+"vpos="+"\""+time+"\" "
						+"mail="+"\""+escapeXml(mail)+"\" "
						+"ticket="+"\""+csse.getTicket()+"\" "
						+"user_id="+"\""+csse.getUserID()+"\" "
						+"postkey="+"\""+csse.getPostKey()+"\" ";
			// The premium attribute is added only for premium accounts, then the element is closed
			// around the escaped text, giving for example <chat thread="1" vpos="500" mail="big"
			// ticket="0" user_id="2" postkey="k" premium="1">hi</chat>.
			if(csse.isPremium())postData += "premium="+"\"1\"";
			postData += ">"+escapeXml(comment)+"</chat>";
			writer.write(postData);

			// The body is flushed before getInputStream so the whole chat element has been sent
			// when the reply is awaited.
			writer.flush();

			//処理結果を取得
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuffer buffComment = new StringBuffer();
			String inLine;
			while ((inLine = reader.readLine()) != null) {
				buffComment.append(inLine);
			}

			writer.close();
			conn.disconnect();

			// statusを取得して結果を返す
			String responce = buffComment.toString();
			// The reply is read as one joined string; for a reply holding status="0", iStatus+7 is
			// the opening quote and iStatus+8 the digit, so a single character such as 0 is
			// returned. The test needs status= to appear after the first character, as it does
			// when it is an attribute of an element.
			int iStatus = responce.indexOf("status=");
			if(iStatus > 0){
				status = responce.substring(iStatus+8, iStatus+9);
			}
			return status;
		}catch(Exception e){
			// Errors are printed and rethrown, so callers see the original exception.
			e.printStackTrace();
			throw e;
		}
	}

	// XML特殊文字をエスケープ
	private static String escapeXml(String text){
		// "&" is replaced first so the entities produced afterwards are not escaped again. For
		// example, "<a&b>" becomes "&lt;a&amp;b&gt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * コメント送信に必要とする情報の保持
	 * @param commentInfo 動画コメント情報
	 * @param DounaInfo 動画情報
	 * @return コメント送信セットングデータ
	 * @throws Exception
	 */
	public CommentSendSettingEntity getCommentSendSettingEntity(CommentInformationEntity commentInfo, DougaInformationEntity DounaInfo) throws Exception{
		// コメント送信セットングEntity生成
		CommentSendSettingEntity csse = new CommentSendSettingEntity();
		// 動画に関する設定セット
		csse.setThreadID(commentInfo.getFlvInfo().getThreadID());
		// All values come from a comment fetch (getflv data and the thread element) plus the video
		// length, so the two entities passed in should describe the same video.
		csse.setUserID(commentInfo.getFlvInfo().getUserID());
		csse.setMessageServer(commentInfo.getFlvInfo().getMessageServer());
		csse.setLastRes(commentInfo.getThreadEntity().getLastRes());
		csse.setTicket(commentInfo.getThreadEntity().getTicket());
		csse.setLength(DounaInfo.getLength());
		csse.setPremium(commentInfo.getFlvInfo().isPremium());

		// そのほかの設定
		int blockID = 0;
		int i = 0;
		try{
			// last_res is parsed as an int; a null or non-numeric value throws
			// NumberFormatException out of this method.
			i = Integer.parseInt(csse.getLastRes());
			// The block number is the comment count divided by 100 in integer math: last_res 250
			// gives block 2 and 99 gives block 0. For zero or negative counts setBlockID is not
			// called and the entity keeps its initial block ID.
			if(i>0){
				// blockIdを生成（100件単位）
				blockID = i/100;
				csse.setBlockID(blockID);
			}
		}catch(NumberFormatException e){
			throw e;
		}
		// postkey取得
		String postKey = this.getPostKey(csse);
		// The post key depends on the block ID set above, so this step has to follow the block
		// computation; a null key is stored as is.
		csse.setPostKey(postKey);

		return csse;
	}

	/**
	 * コメントポストキー取得
	 * @param csse
	 * @return
	 * @throws Exception
	 */
	public String getPostKey(CommentSendSettingEntity csse) throws Exception{

		// Requires a stored login cookie and a non-empty thread ID; otherwise null is returned
		// before any request.
		String postKey = null;

		// cookieかスレッドIDがない場合
		if(this.cookieId == null || "".equals(this.cookieId)
				|| csse.getThreadID() == null || "".equals(csse.getThreadID())) return null;

		// 取得できている値を利用してpostkeyを取得する
		String strUri = GET_POST_KEY+"/?thread=" + csse.getThreadID() + "&block_no=" + csse.getBlockID();

		try{
			// The URL is built from GET_POST_KEY, the thread ID and the block number, then passed
			// through getServerUrl.
			URL url = new URL(getServerUrl(strUri));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("GET");
			connect.setRequestProperty("Cookie", this.cookieId);
			connect.connect();

			BufferedReader br = new BufferedReader(new InputStreamReader(connect.getInputStream(),"UTF-8"));

			// Only the first line of the reply is read, and the connection is closed before that
			// line is parsed.
			String strReadLine = br.readLine();
			connect.disconnect();
			// ステータス情報を取得
			if(strReadLine == null || strReadLine.indexOf("postkey=") != 0) return null;
			// postKeyの判断
			int iPostKey = strReadLine.indexOf("=");
			// For a line such as postkey=abc, '=' sits at index 7 and the key is everything after
			// it, here abc; later '=' characters stay part of the key because only the first one
			// is used.
			if(iPostKey < 1) return null;

			// postKey取得に成功したら返す
			postKey = strReadLine.substring(iPostKey+1);

			return postKey;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * コメント情報をニコニコ本体より取得
	 * cookie情報を持っていない場合getComment(String dougaId, String cookie)を利用する
	 * setCommentInfoLastにもセットされる
	 * @param dougaId 動画ID
	 * @return
	 */
	public CommentInformationEntity getComment(String dougaId) throws Exception{

		// Without a stored cookie no request is made and null is returned; doLogin or setCookieId
		// must run first.
		if(this.cookieId ==null || "".equals(this.cookieId)) return null;

		return getComment(dougaId, this.cookieId);

	}

	/**
	 * コメント情報をニコニコ本体より取得
	 * setCommentInfoLastにもセットされる
	 * @param dougaId 動画ID
	 * @return
	 */
	public CommentInformationEntity getComment(String dougaId, String cookie) throws Exception{

		// 仮保存ファイル取得
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+dougaId+"_CommentTmp.xml";

		// flvから動画情報を取得
		FlvInformation flvInfo = getFlvInformation(cookie, dougaId);
		// コメントデータ取得処理実行
		String strComment = getComment(cookie, flvInfo);
		// A failed comment fetch returns null, and so does a null flvInfo.
		if(strComment==null) return null;

		// コメント情報保存
		File fileNow = new File(filePath);
		// The comment XML is parsed from a temporary file named after the video plus
		// _CommentTmp.xml in the working directory, which is deleted once the entity is built.
		saveFile(fileNow, strComment);

		// 取得できたXMLを元にコメント情報Entityを生成
		CommentInformationEntity commentInfo = this.getCommentInfo(dougaId, filePath);

		// FlvInromationをコメント情報Entityにセット
		commentInfo.setFlvInfo(flvInfo);
		// 直近取得情報の保持（保存処理などに利用する）
		this.setCommentInfoLast(commentInfo);

		// 仮取得のXML削除
		this.doFileDalete(filePath);
		// 設定参照
		// 動画ID保存
		this.setNowDougaId(dougaId);

		// Before returning, commentInfoLast has been set to this result, which saveViewComments
		// later reuses, and the video ID has been saved as the last viewed one.
		return commentInfo;
	}

	/**
	 * コメント情報をニコニコ本体より取得し、ファイルに保存する。
	 * @param dougaId 動画ID
	 * @return true 成功
	 */
	public boolean saveCommentInfo(String dougaId){
		// Uses the stored cookie; false when none is set, before any dialog opens.
		if(this.cookieId !=null && !"".equals(this.cookieId)) {
			return saveCommentInfo(dougaId, this.cookieId);
		}
		return false;
	}

	/**
	 * コメント情報をニコニコ本体より取得し、ファイルに保存する。
	 * @param dougaId 動画ID
	 * @return true 成功
	 */
	public boolean saveCommentInfo(String dougaId, String cookie){
		if(cookie ==null || "".equals(cookie)) return false;

		// デフォルトの設定ファイル生成
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+dougaId+"_Comment.xml";
		// The default name is the video ID plus _Comment.xml; cancelling the dialog returns false
		// without fetching anything.
		filePath = this.getFilePathUseChooser(filePath, true, "コメント情報の保存");

		// そもそも選択が存在しなければ処理終了
		if(filePath==null) return false;

		// flvから動画情報を取得
		FlvInformation flvInfo = getFlvInformation(cookie, dougaId);
		// コメントデータを直接取得
		String strComment = getComment(cookie, flvInfo);
		// A null here covers both a failed getflv call and a failed comment request; a successful
		// reply is saved unparsed.
		if(strComment==null) return false;

		// コメント情報保存
		File fileNow = new File(filePath);
		saveFile(fileNow, strComment);

		return true;
	}

	/**
	 * SwingのFileChooserを使って保存先を選択する。
	 * 直近に操作を行ったFIleChooserのフォルダが初期表示になる。
	 * @param strFileName : デフォルトファイル名
	 * @param isSaveDialog : true 保存
	 * @param strDialogTitle : ダイヤログの表示タイトル
	 * @return ファイルパス文字列
	 */
	public String getFilePathUseChooser(String strFileName, boolean isSaveDialog, String strDialogTitle){

		// 戻り値生成
		String ret = null;

		// Any exception, including a failed dialog, is printed and null is returned, so callers
		// only need to check for null.
		try {
			// 呼び出し元はフルパスを渡すので、ファイル名だけにする
			strFileName = new File(strFileName).getName();
			// ファイル名の[/]を[-]に変換
			strFileName = strFileName.replaceAll("/", "-");

			// 設定取得済みのフォルダからチューザー生成
			JFileChooser chooser;
			// 直近に選択したディレクトリがあるかどうかでチューザーの初期ディレクトリを変える
			if (fileDir != null){
				// 直近に選択したディレクトリでチューザー起動
				chooser = new JFileChooser(fileDir);
				// 存在しないファイルを選択して、保存する場合は渡されたファイル名のデフォルトをセット
				chooser.setSelectedFile(new File(fileDir + System.getProperty("file.separator") + strFileName));
				// XMLファイルのフィルタを追加
				chooser.addChoosableFileFilter(new XmlFilter());

			} else {
				// カレントディレクトリでチューザー起動
				chooser = new JFileChooser(System.getProperty("user.dir"));
				// 存在しないファイルを選択して、保存する場合は渡されたファイル名のデフォルトをセット
				chooser.setSelectedFile(new File(System.getProperty("user.dir") + System.getProperty("file.separator") + strFileName));
				// XMLファイルのフィルタを追加
				chooser.addChoosableFileFilter(new XmlFilter());

			}

			// ダイアログのタイトルをセット
			chooser.setDialogTitle(strDialogTitle);

			// Open（保存）ダイアログの選択値を入れる。
			int openAcept = 0;

			// 親フレームを生成してアイコンを設定
			JFrame viewFrame = new JFrame();
			// A throwaway frame gives the dialog a parent carrying the application icon; it is
			// disposed right after the dialog closes.
			Image LogoImage = NicoApiWrapperFrame.getImageIco("NicoApiWrapper.png");
			viewFrame.setIconImage(LogoImage);

			// 保存のとき
			if (isSaveDialog == true) {
			// チューザーを立ち上げて結果を取得
				openAcept = chooser.showSaveDialog(viewFrame);
			}else{
				openAcept = chooser.showOpenDialog(viewFrame);
			}
			viewFrame.dispose();

			// チューザーの選択値により実行ケースを切り替え
			if (openAcept == JFileChooser.APPROVE_OPTION) {
				// 次回表示用に選択ディレクトリを保持
				fileDir = chooser.getCurrentDirectory();
				// The directory and file are remembered in the fields, so the next dialog, from
				// any caller, opens in the same folder with its own default name. Dialog results
				// other than approve, cancel and error leave ret null, which is then returned.
				fileNow = chooser.getSelectedFile();
				// 選択したファイルを戻り値に設定
				ret = fileNow.toString();
			} else if (openAcept == JFileChooser.CANCEL_OPTION) {

				// 戻り値生成
				return null;

			} else if (openAcept == JFileChooser.ERROR_OPTION) {

				// 戻り値生成
				return null;
			}
			// [実行]ボタンが押された場合は戻り値を返す。
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ------------------ ここからニコ生

	/**
	 * ニコ生コメント取得
	 * @param liveId
	 */
	public void doNamaHousou(String liveId, LiveCommentReception liveCommentData){
		// 放送情報取得
		LiveInformationEntity liveInfo = getLiveInformation(liveId);

		// Returns silently when no receiver is given or no player status could be built; for a
		// status other than ok getLiveInfoInfo has already shown a warning.
		if(liveCommentData==null||liveInfo==null) return;

		LiveMsEntity ms = liveInfo.getMs();
		// The message server address, port and thread from the ms element start the receiving
		// thread, and the receiver passed in gets the comments.
		doLiveMessageRunnable(ms.getAddr(), ms.getPort(), ms.getThread(), liveCommentData);
	}

	/**
	 * 生放送参照データの保存
	 * @param strID
	 * @return
	 */
	public boolean saveNamaHousou(String strID) {
		// Reads the liveCommentData field, not the receiver passed to doNamaHousou; false when
		// that field is null, when the dialog is cancelled, or when saving fails.
		boolean result = false;
		// ニコ生コメントデータがないとき
		if(this.liveCommentData==null) return result;

		// 生放送のコメントを保存する
		LinkedList<CommentEntity> commentList = this.liveCommentData.getCommentEntityList();
		CommentInformationEntity commentInfo = new CommentInformationEntity();
		commentInfo.setComments(commentList);
		CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
		// Only the result code is set on the thread element; the other thread and view counter
		// fields keep the new entity's defaults.
		ThreadEntity.setResultcode("0");

		// 保存ディレクトリ兼ファイルパス決定
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+strID+"_Comment.xml";
		// 保存ディレクトリ選択画面
		filePath = this.getFilePathUseChooser(filePath, true, "表示しているコメント情報の保存");

		// 取り消しの場合処理修了
		if(filePath==null) return result;

		// Fileデータ決定
		File fileComment = new File(filePath);
		// コメント情報保存処理
		result = saveCommentInformation(commentInfo, fileComment);

		return result;
	}

	/**
	 * 生放送受信の終了
	 */
	public void closeLive() {
		// 処理終了
		if(this.liveMessageRannable != null) this.liveMessageRannable.close();
	}

	/**
	 * ログインユーザーが参照可能な放送の情報取得
	 * @param liveId
	 */
	public LiveInformationEntity getLiveInformation(String liveId){
		// 前提条件を満たしていない
		if(this.getCookieId() == null || this.getCookieId().length()==0) return null;

		// Needs a stored cookie; without one null is returned before any request.
		LiveInformationEntity liveInfo = null;
		// 情報の取得
		String liveInfoXml = getLiveInfoXml(this.getCookieId(), liveId);

		if(liveInfoXml==null) return null;

		// 仮保存ファイル取得
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+liveId+"Tmp.xml";
		// 放送情報保存
		File fileNow = new File(filePath);
		// The player status XML goes through a temporary file named after the live ID plus
		// Tmp.xml, which is deleted after parsing.
		saveFile(fileNow, liveInfoXml);
		// 取得できたXMLを元に放送情報Entityを生成
		liveInfo = this.getLiveInfoInfo(liveId, filePath);
		// 仮取得のXML削除
		this.doFileDalete(filePath);

		return liveInfo;
	}

	/**
	 * 生放送受信をマルチスレッドで実行
	 */
	public void doLiveMessageRunnable(String addr, String port, String thread, LiveCommentReception lcr) {
		// Only the latest runnable is kept in the field, so closeLive stops the most recent
		// receiver; starting another replaces the reference to the earlier one.
		this.liveMessageRannable = new LiveMessageMain(addr, port, thread, lcr);

		// Receiving runs on a new thread, so this call returns at once.
		Thread threadMessage = new Thread(this.liveMessageRannable);
		threadMessage.start();
	}

	/**
	 * 放送情報取得XMLを元にLiveInformationEntityを生成する
	 * @param liveId liveId
	 * @param filePath filePath
	 * @return LiveInformationEntity
	 */
	public LiveInformationEntity getLiveInfoInfo(String liveId, String filePath) {
		try {

			// Xmlを読み込み
			String xmlId = liveId+"Comment";

			// 必要なデータ
			LiveInformationEntity liveInfo = new LiveInformationEntity();

			// Xmlを読み込み
			xmlIo.chengeXml(xmlId);
			// The file is loaded under the live ID plus Comment and selected before loading.
			xmlIo.load(filePath, xmlId);

			// packet
			xmlIo.cn("//");
			// status and time are read as attributes of the root element.
			liveInfo.setStatus(xmlIo.getAttribute("status"));
			liveInfo.setTime(xmlIo.getAttribute("time"));
			// Any status other than ok stops parsing and returns null after a dialog: fail shows
			// the code from //error/code, any other value a general warning.
			if(!"ok".equals(liveInfo.getStatus())){
				if("fail".equals(liveInfo.getStatus())){
					// 詳細エラーコードを表示
					xmlIo.cn("//error/code");
					NicoApiWrapperFrame.setShowWarningMsgDialog("ご指定の生放送に入室できませんでした。["+xmlIo.getText()+"]");
				}else{
					// 障害発生時もWarning
					NicoApiWrapperFrame.setShowWarningMsgDialog("障害が発生しています。正しいライブIDかどうか確認してください");
				}
				return null;
			}

			// stream
			LiveStreamEntity stream = liveInfo.getStream();

			xmlIo.cn("//stream");
			// Each stream value is the text of the named child of the selected stream element.
			stream.setId(xmlIo.getText("id"));
			stream.setWatchCount(xmlIo.getText("watch_count"));
			stream.setCommentCount(xmlIo.getText("comment_count"));
			stream.setDanjoCommentMode(xmlIo.getText("danjo_comment_mode"));
			stream.setBourbonUrl(xmlIo.getText("bourbon_url"));
			stream.setFullVideo(xmlIo.getText("full_video"));
			stream.setAfterVideo(xmlIo.getText("after_video"));
			stream.setBeforeVideo(xmlIo.getText("before_video"));
			stream.setKickoutVideo(xmlIo.getText("kickout_video"));
			stream.setIchibaNoticeEnable(xmlIo.getText("ichiba_notice_enable"));
			stream.setCommentLock(xmlIo.getText("comment_lock"));
			stream.setBackgroundComment(xmlIo.getText("background_comment"));
			stream.setProviderType(xmlIo.getText("provider_type"));
			stream.setDefaultCommunity(xmlIo.getText("default_community"));
			stream.setBaseTime(xmlIo.getText("base_time"));
			stream.setOpenTime(xmlIo.getText("open_time"));
			stream.setStartTime(xmlIo.getText("start_time"));

			// contents_list
			xmlIo.cn("//stream/contents_list/contents");
			// The number of contents elements is taken before the loop, and setNext moves to the
			// next one after each is read; with no contents elements the loop does not run.
			LiveContentsListEntity contentsList = stream.getContentsList();

			// 個数が分からない時用に先に取得
			int iContentsList = xmlIo.size();
			// タグに入って一個ずつ取得
			for(int iContents = 1;iContents <= iContentsList; iContents++){

				LiveContentsEntity contents = new LiveContentsEntity();

				// The element's text and its id, disableAudio, disableVideo and start_time
				// attributes are kept for each entry.
				contents.setTest(xmlIo.getText());
				contents.setId(xmlIo.getAttribute("id"));
				contents.setDisableAudio(xmlIo.getAttribute("disableAudio"));
				contents.setDisableVideo(xmlIo.getAttribute("disableVideo"));
				contents.setStartTime(xmlIo.getAttribute("start_time"));

				contentsList.addContents(contents);
				// 次へ
				xmlIo.setNext();
			}

			// user
			LiveUserEntity user = liveInfo.getUser();
			xmlIo.cn("//user");

			user.setRoomLabel(xmlIo.getText("room_label"));
			user.setRoomSeetno(xmlIo.getText("room_seetno"));
			user.setUserAge(xmlIo.getText("userAge"));
			user.setUserSex(xmlIo.getText("userSex"));
			user.setUserPrefecture(xmlIo.getText("userPrefecture"));
			user.setNickname(xmlIo.getText("nickname"));
			user.setIsPremium(xmlIo.getText("is_premium"));
			user.setUserId(xmlIo.getText("user_id"));
			user.setIsJoin(xmlIo.getText("is_join"));

			// rtmp
			LiveRtmpEntity rtmp = liveInfo.getRtmp();
			xmlIo.cn("//rtmp");

			rtmp.setUrl(xmlIo.getText("url"));
			rtmp.setTicket(xmlIo.getText("ticket"));

			// ms
			LiveMsEntity ms = liveInfo.getMs();
			xmlIo.cn("//ms");

			// addr, port and thread are later handed to LiveMessageMain by doNamaHousou to open
			// the comment connection.
			ms.setAddr(xmlIo.getText("addr"));
			ms.setPort(xmlIo.getText("port"));
			ms.setThread(xmlIo.getText("thread"));

			return liveInfo;

		} catch (Exception e) {
			// Parse errors are printed and end with null, the same result as a status other than
			// ok.
			e.printStackTrace();
		}
		return null;
	}

	// ------------------ ここから基本動画

	/**
	 * 指定パスのコメント情報XMLを読み込み、CommentInformationEntityにして返す。
	 * @param dougaId 動画ID
	 * @param filePath
	 * @return
	 */
	public CommentInformationEntity getCommentInfo(String dougaId, String filePath) throws Exception{
		// コメント情報設定準備
		String xmlId = dougaId+"Comment";

		// コメント情報格納先を生成
		CommentInformationEntity commentInfo = new CommentInformationEntity();

		// Xmlを読み込み
		xmlIo.chengeXml(xmlId);
		// The file is loaded under the video ID plus Comment; load errors propagate since this
		// method declares throws Exception.
		xmlIo.load(filePath, xmlId);

		// thread設定

		// xmlファイルthreadタグに移動
		xmlIo.cn("//thread");

		// コメント情報のthread情報保存先（格納先だけ呼んでおく）
		CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();

		// 取得
		String clickRevision = xmlIo.getAttribute("click_revision");
		// 登録
		ThreadEntity.setClickRevision(clickRevision);

		// last_res is kept as text; getCommentSendSettingEntity later parses it to choose the
		// post-key block.
		String lastRes = xmlIo.getAttribute("last_res");
		ThreadEntity.setLastRes(lastRes);

		String numClicks = xmlIo.getAttribute("num_clicks");
		ThreadEntity.setNumClicks(numClicks);

		String resultcode = xmlIo.getAttribute("resultcode");
		ThreadEntity.setResultcode(resultcode);

		String revision = xmlIo.getAttribute("revision");
		ThreadEntity.setRevision(revision);

		String serverTime = xmlIo.getAttribute("server_time");
		ThreadEntity.setServerTime(serverTime);
		// 時刻を文字化
		String serverTimeYmdHM = "";
		try {
			// Only values of up to 10 characters are parsed, so they can fit an int: 1234567890 is
			// formatted through getTargetDate, while 12345678901 is skipped and leaves the display
			// text empty. A 10-digit value above the int range throws, is printed, and also leaves
			// it empty.
			if (serverTime != null && !"".equals(serverTime) && serverTime.length() < 11) {
				int iServerTime = Integer.parseInt(serverTime);
				serverTimeYmdHM = getTargetDate(iServerTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ThreadEntity.setServerTimeYmdHM(serverTimeYmdHM);

		String thread = xmlIo.getAttribute("thread");
		ThreadEntity.setThread(thread);

		String ticket = xmlIo.getAttribute("ticket");
		ThreadEntity.setTicket(ticket);

		// view_counter設定

		// xmlファイルview_counterタグに移動
		xmlIo.cn("//view_counter");

		// コメント情報のview_counter情報保存先（格納先だけ呼んでおく）
		CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();

		// 取得
		ViewCounterEntity.setId(xmlIo.getAttribute("id"));
		ViewCounterEntity.setMylist(xmlIo.getAttribute("mylist"));
		ViewCounterEntity.setVideo(xmlIo.getAttribute("video"));

		// コメントデータ取得 set_chat
		xmlIo.cn("//chat");
		// 個数が分からない時用に先に取得
		int iChatLength =xmlIo.size();
		// タグに入って一個ずつ取得
		for(int iChats = 1;iChats <= iChatLength; iChats++){

			// Chats are read in document order; the count is taken first and setNext advances to
			// the next chat element after each.
			CommentEntity comment = new CommentEntity();

			comment.setText(xmlIo.getText());

			boolean anonymity = false;
			// Flags are true only for the exact value 1; a missing attribute means false.
			if("1".equals(xmlIo.getAttribute("anonymity"))) anonymity = true;
			comment.setAnonymity(anonymity);

			String date = xmlIo.getAttribute("date");
			comment.setDate(date);
			// 時刻文字化
			String dateYmdHM = "";
			try {
				if (date != null && !"".equals(date) && date.length() < 11) {
					int iThrowTime = Integer.parseInt(date);
					dateYmdHM = getTargetDate(iThrowTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			comment.setDateYmdHM(dateYmdHM);

			String mail = xmlIo.getAttribute("mail");
			comment.setMail(mail);

			String no = xmlIo.getAttribute("no");
			comment.setNo(no);

			boolean premium = false;
			if("1".equals(xmlIo.getAttribute("premium"))) premium = true;
			comment.setPremium(premium);

			String threadId = xmlIo.getAttribute("thread");
			comment.setThread(threadId);

			String userId = xmlIo.getAttribute("user_id");
			comment.setUserId(userId);

			String vpos = xmlIo.getAttribute("vpos");
			comment.setVpos(vpos);
			// 時刻を文字化
			String vposView = "";
			try {
				if (vpos != null && !"".equals(vpos) && vpos.length() < 11) {
					int iVposView = Integer.parseInt(vpos);
					// vpos is divided by 100 and shown as minutes and two-digit seconds: 12345
					// gives 123 seconds, shown as 2:03, and 6000 gives 1:00. Minutes are not
					// folded into hours, so 720000 shows as 120:00.
					iVposView = iVposView / 100;
					int iVposViewS = iVposView % 60;
					int iVposViewM = iVposView / 60;
					String sVposViewS = String.valueOf(iVposViewS);
					if(sVposViewS.length() == 1) sVposViewS = "0"+sVposViewS;
					vposView = iVposViewM+":"+sVposViewS;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			comment.setVposView(vposView);

			// コメントをセット
			commentInfo.addComment(comment);

			// 次へ
			xmlIo.setNext();
		}

		// num_click設定

		// xmlファイルnum_clickタグに移動
		xmlIo.cn("//num_click");
		// 個数が分からない時用に先に取得
		int iNumClickLength =xmlIo.size();
		// タグに入って一個ずつ取得
		for(int iNumClick = 1;iNumClick <= iNumClickLength; iNumClick++){

			// コメント情報のnum_click保存先
			CommentNumClickEntity NumClickEntity = new CommentNumClickEntity();
			// ClickEntityに格納
			NumClickEntity.setCount(xmlIo.getAttribute("count"));
			// Each num_click element gives a count, a comment number and a thread ID, all kept as
			// text.
			NumClickEntity.setNo(xmlIo.getAttribute("no"));
			NumClickEntity.setThread(xmlIo.getAttribute("thread"));

			commentInfo.addNumClick(NumClickEntity);

			// 次へ
			xmlIo.setNext();
		}

		// 処理終了
		return commentInfo;
	}

	/**
	 * 日付整形
	 * @param iTarget
	 * @return
	 */
	public static String getTargetDate(int iTarget){

		// Negative input returns null; the callers store whatever comes back as the display text.
		if(iTarget<0) return null;

		Calendar cal = Calendar.getInstance();

		// The seconds count is split into whole days, hours and minutes, and leftover seconds are
		// dropped: 90061 gives 1501 minutes and 25 hours and 1 day, which become 1 minute and 1
		// hour once full units are removed.
		int iMINUTE = iTarget / 60;
		int iHOUR = iMINUTE / 60;
		int iDAY = iHOUR / 24;
		iMINUTE-=iHOUR*60;
		iHOUR-=iDAY*24;

		// 基準時刻 1970/01/01 09:00 をセット
		cal.set(1970,Calendar.JANUARY,1,9,0);
		// 加算
		cal.add(Calendar.DATE, iDAY);
		// The units are added to a fixed start of 1970-01-01 09:00 on the default calendar, so
		// 90061 yields 1970/01/02 10:01 whatever the default time zone is.
		cal.add(Calendar.HOUR_OF_DAY, iHOUR);
		cal.add(Calendar.MINUTE, iMINUTE);

		// 文字化（1桁は0詰め）
		String ret = cal.get(Calendar.YEAR)+"";
		ret = ret + "/";
		// Month, day, hour and minute are each padded to two digits, giving the form yyyy/MM/dd
		// HH:mm.
		if(cal.get(Calendar.MONTH)+ 1 < 10) {
			ret = ret + "0";
		}
			ret = ret + (cal.get(Calendar.MONTH)+ 1);
		ret = ret + "/";
		if(cal.get(Calendar.DATE) < 10) {
			ret = ret + "0";
		}
		ret = ret + cal.get(Calendar.DATE);
		ret = ret + " ";
		if(cal.get(Calendar.HOUR_OF_DAY) < 10) {
			ret = ret + "0";
		}
		ret = ret + cal.get(Calendar.HOUR_OF_DAY);
		ret = ret + ":";
		if(cal.get(Calendar.MINUTE) < 10) {
			ret = ret + "0";
		}
		ret = ret + cal.get(Calendar.MINUTE);

		return ret;
	}

	/**
	 * コメントをサーチし、絞り込んだコメントをソートして返却する
	 */
	public LinkedList<CommentEntity> regetComment(String strCommand, String strComment, boolean blnSeiki, int intSort) {
		LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();

		// With both inputs empty the held list itself is used, so with intSort 0 the caller gets
		// back the very list object held in commentEntity.
		if(strCommand.length() == 0 && strComment.length() == 0) {
			// フィルタの全取得
			lstViewCommentEntity = this.getCommentEntity();
		} else {
			// 保存されているコメント取得
			LinkedList<CommentEntity> lstCommentEntity =this.getCommentEntity();

			// 保存されているコメントを検索する
			lstViewCommentEntity = this.searchComment(lstCommentEntity, strCommand, strComment, blnSeiki);

		}
		// Filtering runs first and sorting second, so only matching comments are sorted.
		lstViewCommentEntity = this.sortComment(lstViewCommentEntity, intSort);

		return lstViewCommentEntity;
	}

	/**
	 * コメントのソートを行う
	 */
	public LinkedList<CommentEntity> sortComment(LinkedList<CommentEntity> lstCommentEntity, int intSort){
		// 0ならそのまま
		if(intSort==0)return lstCommentEntity;
		// ソートの順番を決定
		boolean blnUpper = false;
		// Odd codes sort ascending and even ones descending; 1 and 2 sort by vpos, 3 and 4 by
		// date, and 5, 6 and any other nonzero code by comment number.
		if(intSort%2==1) blnUpper=true;
		LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();
		Map<String, CommentEntity> treeMap = new TreeMap<String, CommentEntity>();

		for(CommentEntity CE : lstCommentEntity){

			String targetNum;
			switch(intSort){
			case 1 :
				targetNum = CE.getVpos();
				break;
			case 2 :
				targetNum = CE.getVpos();
				break;
			case 3 :
				targetNum = CE.getDate();
				break;
			case 4 :
				targetNum = CE.getDate();
				break;
			case 5 :
				targetNum = CE.getNo();
				break;
			case 6 :
				targetNum = CE.getNo();
				break;
			default :
				targetNum = CE.getNo();
				break;
			}
			// Value化
			try{
				// Numbers are zero-padded to 19 digits so the TreeMap's string order matches
				// numeric order: 500 becomes 0000000000000000500, which sorts before
				// 0000000000000001200. A value that does not parse keeps its raw text and sorts by
				// plain string order among the padded keys.
				long lngTargetNum= Long.parseLong(targetNum);
				// 文字列で並べるため19桁で0詰めする
				StringBuilder builder = new StringBuilder();
				Formatter formatter = new Formatter(builder);
				formatter.format("%019d", lngTargetNum);
				targetNum = formatter.toString();
			}catch(NumberFormatException e ){
				e.printStackTrace();
			}catch(Exception e ){
				e.printStackTrace();
			}

			// 同じ値でもキーが重ならないようにnoを付けてキーを作る
			String setKey = targetNum+"_"+CE.getNo();
			// ソートの見本としてセットする。
			treeMap.put(setKey, CE);
		}

		// Keys carry the comment number after an underscore so equal values stay apart, with ties
		// ordered as text: 0000000000000000500_12 comes before 0000000000000000500_7. Entries
		// sharing both value and number share one key, and only the last is kept. Ascending mode
		// appends in key order; descending mode inserts each at the head, reversing it.
		for (Iterator it = treeMap.keySet().iterator(); it.hasNext();) {
			Object object = it.next();
			CommentEntity CE = treeMap.get(object);
			// 昇順を選ぶ場合
			if(blnUpper){
				// 末尾に追加
				lstViewCommentEntity.add(CE);
			}else{
				// 降順 先頭に挿入
				lstViewCommentEntity.add(0, CE);
			}
		}

		return lstViewCommentEntity;
	}

	/**
	 * コメントのサーチを行う。HITしたものだけを返す
	 * @param lstCommentEntity 保持しているコメント
	 * @param strCommand mail
	 * @param strComment コメントサーチ
	 * @param blnSeiki 正規表現を利用するかで分岐
	 * @return コメント
	 */
	public LinkedList<CommentEntity> searchComment(LinkedList<CommentEntity> lstCommentEntity, String strCommand, String strComment, boolean blnSeiki) {
		LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();

		// mailコマンド
		String[] Commands = strCommand.split(" ");
		// Both inputs are split on single spaces, and every mail term must occur in the mail and
		// every comment term must hit the text, so terms combine with AND. An empty input splits
		// into one empty term, which indexOf finds in any string.
		String[] Comments = strComment.split(" ");

		// ヒットしたかフラグ
		boolean blnComment = true;
		boolean blnMail = true;

		// 判定対象
		String TaegetComment = "";
		String TaegetMail = "";

		// 正規表現を利用する場合
		if(blnSeiki){
			// コメントごとにパターン読み込み
			Pattern[] pattern = new Pattern[Comments.length];
			// Each term is compiled once before the loop; an invalid expression throws
			// PatternSyntaxException out of this method.
			for(int intComment = 0; intComment < Comments.length; intComment++){
				// 入力string[]を正規表現として解釈
				pattern[intComment] = Pattern.compile(Comments[intComment]);
			}

			// In regex mode each term must match the whole comment text: with term a.c, text abc
			// passes and xabc fails. An empty comment input is let through afterwards, since its
			// single empty pattern would match only empty text.
			for(CommentEntity comment : lstCommentEntity){
				// 変数初期化
				blnComment = true;
				blnMail = true;

				TaegetMail = comment.getMail();
				// mailが一致するかみる
				for(String checkMail : Commands){
					// Mail matching is a plain substring test in both modes.
					if(TaegetMail.indexOf(checkMail )<0 ) blnMail = false;
				}

				// コメント
				TaegetComment = comment.getText();
				// 正規表現で一個一個の判断をする
				for(int intComment = 0; intComment < Comments.length; intComment++){
					// Matcherクラスのオブジェクトを取得
					Matcher matcher = pattern[intComment].matcher(TaegetComment);
					// マッチするか調べる
					if(!matcher.matches()) blnComment = false;
				}

				// コメントサーチ入力が無いとき
				if( strComment.length() == 0 ) blnComment = true;

				// どちらにもhitした場合リストに追加する
				if(blnComment && blnMail) {
					lstViewCommentEntity.add(comment);
				}
			}

			return lstViewCommentEntity;
		}

		// 正規表現を利用しない場合
		for(CommentEntity comment : lstCommentEntity){
			// 変数初期化
			blnComment = true;
			blnMail = true;

			TaegetMail = comment.getMail();
			// mailが一致するかみる
			for(String checkMail : Commands){
				if(TaegetMail.indexOf(checkMail )<0 ) blnMail = false;
			}

			// コメント
			TaegetComment = comment.getText();
			// 文字列が含まれるかをみる
			for(String checkComent : Comments){
				// A comment with null text is never kept in plain mode, even for an empty term.
				if(TaegetComment == null) {
					blnComment = false;
				} else if(TaegetComment.indexOf(checkComent )<0 ) {
					blnComment = false;
				}
			}

			// どちらにもhitした場合リストに追加する
			if(blnComment && blnMail) {
				lstViewCommentEntity.add(comment);
			}
		}

		return lstViewCommentEntity;
	}

	/**
	 * 表示しているコメント情報をFileChooserで選択したファイルに保存する。
	 * @return true 成功
	 */
	public boolean saveViewComments(){

		// Needs a last fetched comment set and a non-empty displayed list; otherwise false with no
		// dialog.
		boolean result = false;

		// コメントデータがなければ処理終了
		if(this.getCommentInfoLast() == null) return result;

		// コメントデータがなければ処理終了
		if(this.getCommentEntityNowView() == null) return result;

		// コメントデータがなければ処理終了
		if(this.getCommentEntityNowView().size() <= 0) return result;

		// 表示中のコメントを保存対象に設定する
		CommentInformationEntity commentInfo = this.getCommentInfoLast();
		// The displayed comments are swapped into the last fetched entity for the save, so the
		// thread and view counter data of that fetch are written with them.
		commentInfo.setComments(this.getCommentEntityNowView());

		// コメント情報保存先（格納先だけ呼んでおく）
		CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();

		// コメント情報から動画ID取得
		String dougaId = ViewCounterEntity.getId();

		// デフォルトの設定ファイル生成
		String filePath = System.getProperty("user.dir")+System.getProperty("file.separator")+dougaId+"_Comment.xml";
		// 保存ディレクトリ選択画面
		filePath = this.getFilePathUseChooser(filePath, true, "表示しているコメント情報の保存");

		// 取り消しの場合処理修了
		if(filePath==null) return false;

		// Fileデータ決定
		File fileComment = new File(filePath);
		// コメント情報保存処理
		result = saveCommentInformation(commentInfo, fileComment);

		// 保持しているコメント全体に戻しておく。
		commentInfo.setComments(this.getCommentEntity());

		// On this path the entity's comments have been set back to the full held list
		// commentEntity before returning.
		return result;
	}

	/**
	 * コメント情報の保存処理。
	 * CommentInformationEntityよりコメント情報を取り出し、ファイルパスに保存する。
	 * @param commentInfo コメント情報{@link CommentInformationEntity}
	 * @param path 保存先パス
	 * @return true 成功
	 */
	public boolean saveCommentInformation(CommentInformationEntity commentInfo, File path) {

		String filePath = path.toString();

		// Writes the same element and attribute names that getCommentInfo reads, so a saved file
		// can be loaded back through it.
		xmlIo.chengeXml("SAVE_COMMENT");

		xmlIo.newXml("packet");
		xmlIo.newNode("thread");
			// 格納後を呼び出す
			xmlIo.cn("//thread");

			// コメント情報のthread情報保存先（格納先だけ呼んでおく）
			CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();

			// ThreadEntityからデータを取り出す。

			setAttribute(xmlIo, "click_revision", ThreadEntity.getClickRevision());
			setAttribute(xmlIo, "last_res", ThreadEntity.getLastRes());
			setAttribute(xmlIo, "num_clicks", ThreadEntity.getNumClicks());
			setAttribute(xmlIo, "resultcode", ThreadEntity.getResultcode());
			setAttribute(xmlIo, "revision", ThreadEntity.getRevision());
			setAttribute(xmlIo, "server_time", ThreadEntity.getServerTime());
			setAttribute(xmlIo, "thread", ThreadEntity.getThread());
			setAttribute(xmlIo, "ticket", ThreadEntity.getTicket());

			// コメント情報保存先（格納先だけ呼んでおく）
			CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();

			// 格納
			xmlIo.cn("//");
			// Each new element is added after moving back to the root, so view_counter, chat and
			// num_click elements are siblings of thread.
			xmlIo.newNode("view_counter");

				// ViewCounterEntityからデータを取り出す。
				setAttribute(xmlIo, "id", ViewCounterEntity.getId());
				setAttribute(xmlIo, "mylist", ViewCounterEntity.getMylist());
				setAttribute(xmlIo, "video", ViewCounterEntity.getVideo());

			// コメント情報を取得
			LinkedList<CommentEntity> lstCommentEntity = commentInfo.getComments();
			for(CommentEntity comment : lstCommentEntity ){

				xmlIo.cn("//");
				xmlIo.newNode("chat");

					// コメントエンティティよりコメントを取り出す
					if(comment.getText()!=null && comment.getText().length()>0)xmlIo.setText(comment.getText());
					// The flags are written only when true, matching the reader's rule that only 1
					// means true; null or empty values are skipped by setAttribute.
					if (comment.isAnonymity())setAttribute(xmlIo, "anonymity", "1");
					setAttribute(xmlIo, "date", comment.getDate());
					setAttribute(xmlIo, "mail", comment.getMail());
					setAttribute(xmlIo, "no", comment.getNo());
					if (comment.isPremium()) setAttribute(xmlIo, "premium", "1");
					setAttribute(xmlIo, "thread", comment.getThread());
					setAttribute(xmlIo, "user_id", comment.getUserId());
					setAttribute(xmlIo, "vpos", comment.getVpos());
			}

			// num_click情報を取得
			LinkedList<CommentNumClickEntity> numClicks = commentInfo.getNumClicks();
			for(CommentNumClickEntity NumClickEntity : numClicks){

				xmlIo.cn("//");
				xmlIo.newNode("num_click");

					// NumClickEntityよりデータを取り出す
					setAttribute(xmlIo, "count", NumClickEntity.getCount());
					setAttribute(xmlIo, "no", NumClickEntity.getNo());
					setAttribute(xmlIo, "thread", NumClickEntity.getThread());
			}

			// 保存
			xmlIo.save(filePath);

			return true;
	}

	// データが1文字以上あるときに指定されたセットコードでSetAttribute
	private void setAttribute(xml warkXmlIo ,String setCode, String data){
		// Skipping null and empty values keeps absent fields absent in the saved file instead of
		// writing empty attributes.
		if(data !=null && data.length() != 0) {
			warkXmlIo.setAttribute(setCode, data);
		} else {
			return;
		}
	}

	/**
	 * 指定されたファイルパスを削除
	 * @param filePath 削除対象
	 * @return true 削除成功
	 */
	public boolean doFileDalete(String filePath){
		File file = new File(filePath);
		// Returns the result of File.delete: false when the file is missing or cannot be removed.
		return file.delete();
	}

	/**
	 * 指定パスから動画情報を読み込む。EntityとしてReturnする。
	 * @param dougaId 動画ID
	 * @param filePath ファイルパス名
	 * @return DougaInformationEntity
	 */
	public DougaInformationEntity getDougaInfo(String dougaId, String filePath) throws Exception{
		// Xmlを読み込み
		DougaInformationEntity DounaInfo = new DougaInformationEntity();

		// Xmlを読み込み
		xmlIo.chengeXml(dougaId);
		// Only status is set when it is not ok; every other field then stays at the entity's
		// default.
		xmlIo.load(filePath, dougaId);

		// status設定
		DounaInfo.setStatus(xmlIo.getAttribute("status"));

		// OKのときだけ
		if("ok".equals(DounaInfo.getStatus())){

			// xmlファイルvideo_idタグに移動
			xmlIo.cn("//nicovideo_thumb_response/thumb/video_id");
					// After the first absolute move each later field is reached from the previous
					// one with ../, staying inside the same thumb element.
					DounaInfo.setVideoId(xmlIo.getText());
			xmlIo.cn("../title");
					DounaInfo.setTitle(xmlIo.getText());
			xmlIo.cn("../description");
					DounaInfo.setDescription(xmlIo.getText());
			xmlIo.cn("../thumbnail_url");
					DounaInfo.setThumbnailUrl(xmlIo.getText());
			xmlIo.cn("../first_retrieve");
					DounaInfo.setFirstRetrieve(xmlIo.getText());
			xmlIo.cn("../length");
					DounaInfo.setLength(xmlIo.getText());
			xmlIo.cn("../view_counter");
					DounaInfo.setViewCounter(xmlIo.getText());
			xmlIo.cn("../comment_num");
					DounaInfo.setCommentNum(xmlIo.getText());
			xmlIo.cn("../mylist_counter");
					DounaInfo.setMylistCounter(xmlIo.getText());
			xmlIo.cn("../last_res_body");
					DounaInfo.setLastResBody(xmlIo.getText());
			xmlIo.cn("../watch_url");
					DounaInfo.setWatchUrl(xmlIo.getText());
			xmlIo.cn("../thumb_type");
					DounaInfo.setThumbType(xmlIo.getText());
			xmlIo.cn("../embeddable");
					DounaInfo.setEmbeddable(xmlIo.getText());
			// タグ
			xmlIo.cn("../tags");
					// 個数が一個から
					int iTagsLength = xmlIo.size();
					// タグに入って一個ずつ取得
					for(int iTags = 1;iTags <= iTagsLength; iTags++){
						// タグクラス生成
						TagsListEntity tags = new TagsListEntity();
						// ドメインセット
						tags.setDomain(xmlIo.getAttribute("domain"));
						// タグの取得 個数
						xmlIo.cn("./tag");
						// Inside each tags group the tag count is read on every pass and setNext
						// moves across tag siblings; a tag is locked only when its lock attribute
						// is 1.
						for(int itag = 1; itag <=xmlIo.size(); itag++ ){
							TagEntity tag = new TagEntity();
							tag.setText(xmlIo.getText());

							if("1".equals(xmlIo.getAttribute("lock"))){
								tag.setTagLock(true);
							}

							// 次へ
							xmlIo.setNext();
							// タグデータに追加
							tags.addTag(tag);
						}
						// DounaInfo直下にタグデータを追加
						DounaInfo.addTags(tags);

						// Moving back to the parent and then to the next sibling steps to the
						// following tags group, each with its own domain attribute.
						xmlIo.cn("../");
						// 次へ
						xmlIo.setNext();
					}
			// 以上

			}
		return DounaInfo;
	}

	/**
	 * 設定されているユーザーID/パスワードでログインし、cookieを保持する
	 * @return logincookie
	 */
	public String doLogin(){
		// ログインをトライ　引数にユーザーID/パスワード必要
		this.cookieId = doLogin(BROUSE, getUserId(), getPass());
		// The cookie is both returned and stored, so the one-argument fetch methods can use it; a
		// failed login stores null.
		return this.cookieId;
	}
	/**
	 * ログイン情報(cookie)を取得する
	 * @param mailAddress ユーザーID
	 * @param password ユーザーパスワード
	 * @return logincookie
	 */
	public String doLogin(String mailAddress, String password){
		// Logs in with an empty next_url and returns the cookie without storing it in cookieId.
		return doLogin( "", mailAddress, password);
	}
	/**
	 * ログインしてログイン情報(cookie)を渡す
	 * @param nextUrl ログイン後の遷移先URL
	 * @param mailAddress ユーザーID
	 * @param password ユーザーパスワード
	 * @return logincookie
	 */
	public String doLogin(String nextUrl, String mailAddress, String password){
		try {
			// ログインページに接続
			URL url = new URL(getServerUrl(LOGIN_URL));
			// The login URL passes through getServerUrl, so the nicoapi.server property redirects
			// login as well.
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();

			connect.setRequestMethod("POST"); // メソッドを指定
			connect.setDoOutput(true); // 出力を許可
			connect.connect(); // 接続

			// getOutputStreamでボディへ出力
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					connect.getOutputStream()));

			// 送るポストデータを作る
			String postData =
				"next_url="+URLEncoder.encode(nextUrl, "UTF-8")
				+"&mail="+URLEncoder.encode(mailAddress, "UTF-8")
				+"&password="+URLEncoder.encode(password, "UTF-8");

			// The writer uses the platform charset, which does not matter here because URLEncoder
			// leaves only ASCII characters in the body.
			bw.write(postData);
			bw.flush();
			bw.close();

			connect.disconnect();
			Map<String, List<String>> headers = connect.getHeaderFields();

			// Only the first Set-Cookie value is returned, as the raw header text; no such header,
			// or any exception, gives null.
			if (headers == null || headers.get(KEY) == null) return null;

			return headers.get(KEY).get(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 指定動画idより動画情報を提供する
	 * @param cookieID cookie;
	 * @param dougaId
	 * @return FlvInformation
	 */
	public FlvInformation getFlvInformation(String cookieID, String dougaId) {
		// These all get overwritten from the reply; a key missing from it becomes null through
		// getValuedata.
		String threadID = "";
		String downloadUrl = "";
		String messageServer = "";
		String userID = "";
		String isPremium = "";
		String link = "";
		String nickname = "";
		String time = "";
		String done = "";
		String ngUp = "";
		String needsKey = "";

		try {
			FlvInformation flvInfo = new FlvInformation();
			// The video ID is appended to the getflv address and sent with the given cookie; the
			// reply is one form-encoded line of key=value pairs joined by &.
			URL url = new URL(getServerUrl(GET_INFO_URL + dougaId));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();

			connect.setRequestMethod("GET");
			connect.setRequestProperty("Cookie", cookieID);
			connect.connect();

			BufferedReader br = new BufferedReader(new InputStreamReader(connect
					.getInputStream(), "UTF-8"));

			// Only the first line is read, and each value is URL-decoded by getValuedata.
			String strReadLine = br.readLine();

			// 値の取得
			downloadUrl = this.getValuedata(strReadLine, "url");
			messageServer = this.getValuedata(strReadLine, "ms");
			userID = this.getValuedata(strReadLine, "user_id");
			threadID = this.getValuedata(strReadLine, "thread_id");
			isPremium = this.getValuedata(strReadLine, "is_premium");
			link = this.getValuedata(strReadLine, "link");
			nickname = this.getValuedata(strReadLine, "nickname");
			time = this.getValuedata(strReadLine, "time");
			done = this.getValuedata(strReadLine, "done");
			ngUp = this.getValuedata(strReadLine, "ng_up");
			needsKey = this.getValuedata(strReadLine, "needs_key");

			flvInfo.setDownloadUrl(downloadUrl);
			flvInfo.setMessageServer(messageServer);
			flvInfo.setUserID(userID);
			flvInfo.setThreadID(threadID);
			flvInfo.setLink(link);
			flvInfo.setNickname(nickname);
			flvInfo.setTime(time);
			flvInfo.setDone(done);
			flvInfo.setNgUp(ngUp);
			// Premium is false only for the exact value 0, so a missing is_premium counts as
			// premium; needs_key sets the flag only for 1 and leaves the default otherwise.
			if("0".equals(isPremium)) flvInfo.setPremium(false);
			else flvInfo.setPremium(true);
			if("1".equals(needsKey)) flvInfo.setNeedsKey(true);

			// Only IOException is caught; it is printed and gives null, which getComment treats as
			// no video data.
			connect.disconnect();
			return flvInfo;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * key=の値を取得して返す
	 * @param dataString ただの文字列
	 * @param key 取得するキー
	 * @return String
	 */
	public String getValuedata(String dataString, String key){
		String retData = null;
		// key 探索
		int i_start = (dataString.indexOf(key+"=") + (key.length()+1));
		// Without key= in the string null is returned. For user_id=5&nickname=a%20b and key
		// nickname, the value starts after nickname=, runs to the next & or the end, and decodes
		// to a b.
		if(i_start == -1||dataString.indexOf(key+"=")==-1) return null;
		// &を探索
		int i_end = dataString.indexOf("&",i_start);

		if(i_end == -1){
			retData = dataString.substring(i_start);
		}else{
			retData = dataString.substring(i_start, i_end);
		}
		try{
			// A decoding error gives null rather than the raw text.
			retData = URLDecoder.decode(retData, "UTF-8");
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return retData;
	}

	/** getplayerstatus
	 * 指定したCookieを用いて放送情報を取得
	 * @param MyCookie ログイン情報
	 * @param liveId ライブID
	 * @return 放送情報XML
	 */
	public String getLiveInfoXml(String MyCookie, String liveId) {
		try {
			// The request carries the given cookie; all reply lines are joined without separators,
			// and I/O errors are printed and give null.
			URL url = new URL(getServerUrl("http://live.nicovideo.jp/api/getplayerstatus?v=" + liveId));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("GET");
			connect.setRequestProperty("Cookie", MyCookie);
			connect.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connect.getInputStream(), "UTF-8"));

			StringBuffer buffComment = new StringBuffer();

			String line;
			while ((line = reader.readLine()) != null) {
				buffComment.append(line);
			}

			connect.disconnect();

			return buffComment.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * flvInfoの情報からコメントを取得する
	 * @param MyCookie ログイン情報
	 * @param flvInfo flv動画情報データ
	 * @return コメントデータ
	 */
	public String getComment(String MyCookie, FlvInformation flvInfo) {
		// 動画情報が取れていない場合
		if(flvInfo == null) return null;
		try {
			// Posts straight to the message server from getflv, not through getServerUrl.
			URL url = new URL(flvInfo.getMessageServer());
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("POST");
			connect.setRequestProperty("Cookie", MyCookie);
			connect.setDoOutput(true);
			connect.connect();

			// This writer uses the platform charset; the request holds only numbers, IDs and the
			// fetched key.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					connect.getOutputStream()));
			// thread_idから取得するパターン
			String postData = "<thread res_from =\""+commentResFrom+"\" version=\"20061206\" thread=\""+flvInfo.getThreadID()+"\" />" ;

			// スレッドキーが必要な場合
			if(flvInfo.isNeedsKey() == true){
				// threadKeyを生成
				ThreadKeyEntity threadKey = this.getThreadKey(flvInfo.getThreadID());
				// When needs_key is set and a key is obtained, a request with threadkey and
				// force_184 replaces the plain one; a failed key fetch leaves the plain request.
				// Both send res_from from commentResFrom, which starts at -2000 and can be changed
				// with setCommentResFrom.
				if(threadKey != null){
				postData = "<thread "
							+"thread="+"\""+flvInfo.getThreadID()+"\" "
							+"version="+"\""+"20061206"+"\" "
							+"res_from ="+"\""+commentResFrom+"\" "
							+"threadkey="+"\""+threadKey.getThreadKey()+"\" "
							+"force_184="+"\""+threadKey.getForce184()+"\" "
							+" />" ;
				}
			}

			writer.write(postData);
			// Flushed before reading so the whole thread request is sent first; the reply is the
			// comment XML joined into one string.
			writer.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connect.getInputStream(), "UTF-8"));
			StringBuffer buffComment = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffComment.append(line);
			}

			writer.close();
			connect.disconnect();
			return buffComment.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * スレッドIDからスレッドキーを取得
	 * @param threadID スレッドID
	 * @return スレッドキー
	 */
	public ThreadKeyEntity getThreadKey(String threadID) {
		String key = null;
		String force184 = null;

		// スレッドキーEntityを生成
		ThreadKeyEntity threadKey = new ThreadKeyEntity();
		// スレッドキー文字データ生成
		String keyString = this.getThreadKeyString(threadID);

		// A failed key request gives null, which getComment treats as no key available.
		if(keyString == null) return null;

		//スレッドキー
		key = this.getValuedata(keyString, "threadkey");
		// The reply is form-encoded like getflv's, so threadkey and force_184 are pulled out with
		// getValuedata; a missing key leaves null in the entity.
		threadKey.setThreadKey(key);

		//force_184
		force184 = this.getValuedata(keyString, "force_184");
		threadKey.setForce184(force184);

		return threadKey;
	}

	/**
	 * スレッドIDからスレッドキーを取得
	 * @param threadID threadID
	 * @return スレッドキーString
	 */
	private String getThreadKeyString(String threadID) {
		try {
			// No cookie is sent with the key request; the reply lines are joined into one string
			// and I/O errors give null.
			URL url = new URL(getServerUrl("http://flapi.nicovideo.jp/api/getthreadkey?thread=" + threadID));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("GET");
			connect.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connect.getInputStream(), "UTF-8"));

			StringBuffer buffComment = new StringBuffer();

			String line;
			while ((line = reader.readLine()) != null) {
				buffComment.append(line);
			}

			connect.disconnect();

			return buffComment.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 指定されたidの動画サムネイル情報データを取得する
	 * @param dougaId 動画ID
	 * @return サムネイルXMLまるまる
	 */
	public String getThumbInfoXml(String dougaId) {
		try {
			// No cookie is sent; the reply is joined without line breaks and I/O errors are
			// printed and give null.
			URL url = new URL(getServerUrl(THUMBINFO + dougaId));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("GET");
			connect.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connect.getInputStream(), "UTF-8"));

			StringBuffer buffComment = new StringBuffer();

			String line;
			while ((line = reader.readLine()) != null) {
				buffComment.append(line);
			}

			connect.disconnect();

			return buffComment.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * iframeを取得
	 * @param dougaId 指定動画ID
	 * @return iframeソース
	 */
	public String getIFrame(String dougaId){
		// Uses the stored cookie as is, even when it is empty.
		return getIFrame(dougaId, this.cookieId);
	}


	/**
	 * iframeを取得
	 */
	public String getIFrame(String dougaId, String MyCookie) {
		try {
			// Fetches the embed page for the video and returns its HTML joined into one line, or
			// null after an I/O error.
			URL url = new URL(getServerUrl("http://www.nicovideo.jp/thumb/" + dougaId));
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.setRequestMethod("GET");
			connect.setRequestProperty("Cookie", MyCookie);
			connect.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connect.getInputStream(), "UTF-8"));


			StringBuffer buffComment = new StringBuffer();

			String line;
			while ((line = reader.readLine()) != null) {
				buffComment.append(line);
			}

			connect.disconnect();

			return buffComment.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 接続先の差し替え
	 * システムプロパティ nicoapi.server（例 http://localhost:8080）がある場合、URLのスキームとホストをそれにする
	 * @param strUrl ニコニコ動画のURL
	 * @return 接続するURL
	 */
	protected static String getServerUrl(String strUrl){
		String strServer = System.getProperty("nicoapi.server");
		if(strServer == null || strServer.length() == 0) return strUrl;
		// The pattern replaces the scheme and host, port included, up to the first slash after
		// them, and keeps the path and query. With the property unset or empty the URL comes back
		// unchanged.
		return strUrl.replaceFirst("^https?://[^/]+", strServer);
	}

	/**
	 * @return cookieId
	 */
	public String getCookieId() {
		return cookieId;
	}

	/**
	 * @param cookieId セットする cookieId
	 */
	public void setCookieId(String cookieId) {
		// Setting a cookie directly lets the fetch methods run without doLogin; an empty string
		// counts as not logged in.
		this.cookieId = cookieId;
	}

	/**
	 * 指定したファイルを作成する<br/>
	 * ・UTF-8で保存<br/>
	 *
	 * @param fp
	 * @param SaveData
	 * @return true 成功時
	 */
	private boolean saveFile(File fp, String SaveData) {
		try {

			// Writes UTF-8 text with println, so the file ends with the platform line separator;
			// closing the PrintWriter closes the whole chain.
			FileOutputStream os = new FileOutputStream(fp);
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			PrintWriter pw = new PrintWriter(bw);

			pw.println(SaveData);
			pw.close();

			return true;

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			System.out.println("FileNotFoundException err!");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			System.out.println("UnsupportedEncodingException err!");
		}

		// Reached only when the file cannot be opened or UTF-8 is unavailable.
		return false;
	}

	// ----------------- ここからProperty
	/**
	 * @return pass
	 */
	public String getPass() {
		return Pass;
	}

	/**
	 * 値をセットした上で、Configに保存を行う。
	 * @param pass セットするパスワード
	 */
	public void setPass(String pass) {
		// The value is written at once as the text of USERSETTING/PASS in the settings file and
		// read back on the next start.
		Pass = pass;

		// Xmlを読み込み
		xmlIo.chengeXml(settingXml);
		xmlIo.cn("//USERSETTING/PASS");
		xmlIo.setText(pass);
		// 保存
		xmlIo.save(settingFilePath);
	}

	/**
	 * @return userId
	 */
	public String getUserId() {
		return UserId;
	}

	/**
	 * 値をセットした上で、Configに保存を行う。
	 * @param userId セットするuserId
	 */
	public void setUserId(String userId) {
		// The value is written at once as the text of USERSETTING/ID in the settings file and read
		// back on the next start.
		UserId = userId;

		// Xmlを読み込み
		xmlIo.chengeXml(settingXml);
		xmlIo.cn("//USERSETTING/ID");
		xmlIo.setText(userId);
		// 保存
		xmlIo.save(settingFilePath);
	}

	/**
	 * @return dougaId
	 */
	public String getDougaId() {
		return DougaId;
	}

	/**
	 * @param dougaId セットする dougaId
	 */
	public void setDougaId(String dougaId) {
		// Unlike setNowDougaId this changes only the field and leaves the settings file as it is.
		DougaId = dougaId;
	}

	/**
	 * @return commentEntity
	 */
	public LinkedList<CommentEntity> getCommentEntity() {
		return commentEntity;
	}

	/**
	 * @param commentEntity セットする commentEntity
	 */
	public void setCommentEntity(LinkedList<CommentEntity> commentEntity) {
		this.commentEntity = commentEntity;
	}

	/**
	 * @return commentEntityNowView
	 */
	public LinkedList<CommentEntity> getCommentEntityNowView() {
		return commentEntityNowView;
	}

	/**
	 * @param commentEntityNowView セットする commentEntityNowView
	 */
	public void setCommentEntityNowView(
			LinkedList<CommentEntity> commentEntityNowView) {
		this.commentEntityNowView = commentEntityNowView;
	}

	/**
	 * @return commentInfoLast
	 */
	public CommentInformationEntity getCommentInfoLast() {
		return commentInfoLast;
	}

	/**
	 * @param commentInfoLast セットする commentInfoLast
	 */
	public void setCommentInfoLast(CommentInformationEntity commentInfoLast) {
		this.commentInfoLast = commentInfoLast;
	}

	/**
	 * 設定画面表示
	 */
	public void showUserSetting(JFrame frmMe) {
		// The dialog gets the stored ID and password and is centered on the screen, since its
		// location is relative to null.
		UserSetting dialog = new UserSetting(frmMe ,getUserId(), getPass());
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	/**
	 * メッセージDialogはすべてNicoApiWrapperFrameに委譲する
	 */
	protected static void setShowInformationMsgDialog(String strMsg){
		// Each dialog helper forwards its message to the matching static method of
		// NicoApiWrapperFrame.
		NicoApiWrapperFrame.setShowInformationMsgDialog(strMsg);
	}
	protected static void setShowWarningMsgDialog(String strMsg){
		NicoApiWrapperFrame.setShowWarningMsgDialog(strMsg);
	}
	protected static void setShowErrorMsgDialog(String strMsg){
		NicoApiWrapperFrame.setShowErrorMsgDialog(strMsg);
	}

	/**
	 * @return commentResFrom
	 */
	public int getCommentResFrom() {
		return commentResFrom;
	}

	/**
	 * @param commentResFrom セットする commentResFrom
	 */
	public void setCommentResFrom(int commentResFrom) {
		// The value is sent as res_from in the next comment request.
		this.commentResFrom = commentResFrom;
	}

}
