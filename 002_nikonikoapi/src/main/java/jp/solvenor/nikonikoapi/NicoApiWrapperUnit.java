/*
 * Plugs the video API wrapper into the host unit framework and drives its window. The constructor
 * records unit details and stores itself in a static field; doAction runs once to register an xml
 * subunit, resolve the package path and build the window. The remaining methods fetch video
 * information and comments from the server or from saved files, or start a live broadcast, and
 * push the results into the frame. Most display methods do nothing on screen until doAction has
 * created the frame.
 */
package jp.solvenor.nikonikoapi;

import java.io.File;
import java.util.LinkedList;

import javax.swing.JFrame;

import jp.common.JpDetailBean;
import jp.common.UnitBaseImpl;
import jp.common.UnitDetailBean;
import jp.dralefen.kagura.xml.xml;
import jp.solvenor.nikonikoapi.entity.CommentEntity;
import jp.solvenor.nikonikoapi.entity.CommentInformationEntity;
import jp.solvenor.nikonikoapi.entity.CommentSendSettingEntity;
import jp.solvenor.nikonikoapi.entity.CommentThreadEntity;
import jp.solvenor.nikonikoapi.entity.DougaInformationEntity;
import jp.solvenor.nikonikoapi.entity.TagsListEntity;

/**
 * 
 * ニコ動APIラップユニットクラス
 *
 */
public class NicoApiWrapperUnit extends NicoApiWrapper implements UnitBaseImpl {
	
	private static final long serialVersionUID = 1622246910798872471L;
	
	/**
	 * Filled lazily from the unit details by doAction or getMyJpPath; an empty value means it has
	 * not been read yet.
	 */
	public static String MyJpPath ="";
	
	private static UnitDetailBean myUdb = null;
	/**
	 * The most recently constructed instance; the static getMyJpPath uses it to reach this unit's
	 * details.
	 */
	private static NicoApiWrapperUnit me = null;
	
	/**
	 * Set once doAction succeeds, so later calls return immediately and the window is built only
	 * once.
	 */
	protected boolean BootCheck = false;

	/**
	 * xml ユニット
	 */
	private xml xmlIo = null;
	
	/**
	 * ニコ窓
	 */
	private NicoApiWrapperFrame frame;
	
	/**
	 * ユニット情報
	 */
	public NicoApiWrapperUnit(){
		// ユニット名
		setString("UnitName","NicoApiWrapper");
		// バージョン
		setString("version","0.1.8");
		// 製作者
		setString("creator","Shirakumo");
		// 作成日
		setString("since","2009.5.31");
		
		me = this;
	}
	
	/**
	 * ニコ窓の起動
	 */
	public void doAction(){
		if(BootCheck)return;
		xmlIo = new xml();

		myUdb = JpDetailBean.getUnitDetail(this);
		// パッケージ名を取得
		MyJpPath = myUdb.getString("MyJpPath");
		
		BootCheck = true;
		
		// xmlIo is stored under the key "xmlio" before the setSubUnit command below names that
		// key.
		myUdb.set("xmlio", xmlIo);
		// パッケージのフルパス
		String strFullJpPath = "jp." + getMyJpPath();
		
		// xmlユニットをサブユニットとして登録
		JpCommandRunning("jp.common.setSubUnit('"
				+ strFullJpPath 
				+ "','xml','"
		        + strFullJpPath 
		        + "','xmlio');");
		
		setXmlIoIntance(xmlIo);
		
		
		// The window is built last, after the xml instance has been handed to the base class.
		makeView();
	}

	/**
	 * xmlIoクラスの取得
	 * @return xmlIo
	 */
	protected xml getXmlIo() {
		// Before doAction a new xml instance is returned on each call and is not kept.
		xml nowXmlIo = xmlIo;
		if(nowXmlIo == null)
				nowXmlIo =new xml();
		return nowXmlIo;
	}

	/**
	 * 情報受け取り(何もしない)
	 * @param strCngDataKey キーワード
	 */
	public void UnitInterfaceListener(String strCngDataKey) {
	}
	
	/**
	 * ユニット詳細取得メソッド
	 * 
	 * @param KeyWord
	 *            ユニット詳細取得用キーワード
	 */
	private String getString(String KeyWord) {
		return JpDetailBean.getUnitDetail(this).getString(KeyWord);
	}
	
	/**
	 * ユニット詳細の設定
	 * @param KeyWord キーワード
	 * @param Value 値
	 */
	private void setString(String KeyWord, String Value) {
		JpDetailBean.getUnitDetail(this).setString(KeyWord, Value);
	}
	
	/**
	 * パッケージ名の取得
	 * @return パッケージ名
	 */
	protected static String getMyJpPath(){
		// Reads the path through me, so a constructor must have run first; once a non-empty value
		// is cached, the unit details are not read again.
		if(MyJpPath==null||MyJpPath.length()==0){
			myUdb = JpDetailBean.getUnitDetail(me);
			MyJpPath = myUdb.getString("MyJpPath");
		}
	return MyJpPath;
	}
	
	/**
	 * 終了時処理
	 */
	public void close(){
		// アプリの終了直前に実行する!
		JpDetailBean.JpCommandRunning("jp.common.setString('SystemExit','" +  getString("UnitName") +"');");
		// Notifies the host of the exit first, then stops any live comment reception held by the
		// base class.
		super.closeLive();
	}
	
	/**
	 * JPコマンドを実行して、ライブラリを呼び出す
	 */
	protected static Object JpCommandRunning(String JpCommand){
		return JpDetailBean.JpCommandRunning(JpCommand);
	}
	
	/**
	 * 登録されている自分自身を取得する（入力された文字列はコマンドに埋め込まず、引数で渡すため）
	 * @return NicoApiWrapperユニット
	 */
	protected static NicoApiWrapperUnit getMyUnit(){
		return (NicoApiWrapperUnit) JpDetailBean.getInstance().getUnit("jp." + getMyJpPath());
	}
	
	/**
	 * バージョン確認
	 */
	public void version() {
		String strMyJpPath = getMyJpPath();
		// For a path of "abc" this runs jp.common.viewVersion('jp.abc');.
		String jpWord = "jp.common.viewVersion('jp." + strMyJpPath + "');";
		JpDetailBean.JpCommandRunning(jpWord);
	}

	/**
	 * ユーザーID・パスの設定
	 * @param strUserId ユーザーID
	 * @param strPass パス
	 */
	public void setUserID(String strUserId, String strPass) {
		setUserId(strUserId);
		setPass(strPass);
	}
	
	/**
	 * ウインドウクラスの作成
	 */
	protected void makeView(){
		frame = new NicoApiWrapperFrame(this);
		frame.makeView();
		// Login is enabled in the window only when both the stored user ID and password are
		// non-empty.
		if(!"".equals(getUserId())&&!"".equals(getPass())){
			frame.setDoLogin(true);
		}
		if(!"".equals(getDougaId())){
			frame.setDougaId(getDougaId());
		}
	}
	
	/**
	 * 生放送の実行
	 * @param liveId 生放送ID
	 */
	public void viewNamaHousou(String liveId){
		
		// Without a frame, no receiver is created and no broadcast is started.
		if (frame != null){
			NikoNama namaFrame = frame.getNikonamaFrame();
			// Old comments are cleared before the new receiver starts adding comments for this
			// broadcast.
			namaFrame.clearCommentData();
			liveCommentData  = new LiveCommentRecetionToFrame(namaFrame);
			doNamaHousou(liveId,liveCommentData);
			// The room flag is set after doNamaHousou returns, whether or not the connection
			// succeeded.
			namaFrame.setRoonIn(true);
		}
	}

	/**
	 * 動画の詳細情報のエンティティをフォームに反映
	 * @param DounaInfo 動画情報エンティティ
	 */
	public void setViewFrameDougaInfo(DougaInformationEntity DounaInfo){
		// Entities whose status is not "ok" leave the window unchanged.
		if("ok".equals(DounaInfo.getStatus())){
			if (frame != null){
				
				frame.setDougaTitle(DounaInfo.getTitle());
				frame.setDougaDescription(DounaInfo.getDescription());
				frame.setDougaThumbnailUrl(DounaInfo.getThumbnailUrl());
				frame.setDougaFirstRetrieve(DounaInfo.getFirstRetrieve());
				frame.setDougaLength(DounaInfo.getLength());
				frame.setDougaViewCounter(DounaInfo.getViewCounter());
				frame.setDougaCommentNum(DounaInfo.getCommentNum());
				frame.setDougaMylistCounter(DounaInfo.getMylistCounter());
				frame.setDougaLastResBody(DounaInfo.getLastResBody());
				frame.setDougaWatchUrl(DounaInfo.getWatchUrl());
				frame.setDougaThumbType(DounaInfo.getThumbType());
				frame.setDougaEmbeddable(DounaInfo.getEmbeddable());

				// Old tag tabs are removed first so tags from a previous video do not remain.
				frame.removeAllDougaTags();
				for(int iTags = 0;iTags < DounaInfo.sizeTags();iTags++){
					TagsListEntity tags = DounaInfo.getTags(iTags);
					frame.setDougaTagsTab(tags);
				}
			}
		}
	}
	
	/**
	 * コメントデータをフォームに反映
	 * @param lstCommentEntity コメントエンティティのリスト
	 */
	public void setViewFrameComments(LinkedList<CommentEntity> lstCommentEntity){
		
		// Records this list as the one on screen even when no frame exists.
		setCommentEntityNowView(lstCommentEntity);
		
		if (frame != null){
			frame.clearCommentData();
			
			for(CommentEntity comment:lstCommentEntity){
				frame.addCommentData(comment.getVposView(),comment.getText(),comment.getDateYmdHM(),comment.getNo());
			}
			//Load ok
			frame.setItemSaveViewComments(true);
			// Saving, re-filtering and sending are enabled only after a comment list has been
			// shown.
			frame.setReviewComment(true);
			frame.setSendComment(true);
		}
	}
	
	/**
	 * サムネイル情報を読み込み
	 * @param dougaId 動画ID
	 * @return サムネイル情報読み込み可否
	 */
	public boolean loadThumbInfo(String dougaId){
		
		// Default path is the working directory plus the ID and a suffix, e.g. ID "abc" gives
		// <user.dir>/abc_ThumbInfo.xml; the chooser may replace it.
		String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_ThumbInfo.xml";
		filePath = getFilePathUseChooser(filePath,false,"動画情報の読込");
		if(filePath==null)return false;
		File fileInfometion = new File(filePath);

		if(fileInfometion.isFile()){
			try{
				DougaInformationEntity DounaInfo = getDougaInfo(dougaId, filePath);
				if("ok".equals(DounaInfo.getStatus())){
					setViewFrameDougaInfo(DounaInfo);
					return true;
				}else{
					NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは動画情報ファイルではありません。");
					return false;
				}
			}catch(Exception e){
				// A parsing exception falls through to the final return false.
				e.printStackTrace();
			}
		}else{
			NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは存在しません。");
			return false;
		}
		
		// 読み込みに失敗した場合
		return false;
	}
	
	/**
	 * サムネイル情報を取得して画面に設定
	 * @param dougaId 動画ID
	 * @return サムネイル情報取得可否
	 */
	public boolean viewThumbInfo(String dougaId){
		try{
			DougaInformationEntity DounaInfo = getThumbInfo(dougaId);
			// A null result from the server call means nothing is shown and false is returned.
			if(DounaInfo==null){
				return false;
			}else{
				setViewFrameDougaInfo(DounaInfo);
			}
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * ニコ動のコメントを画面に反映
	 * @param dougaId 動画ID
	 * @return コメント取得可否
	 * @throws Exception 例外
	 */
	public boolean viewComment(String dougaId) throws Exception{
		commentInfo = getComment(dougaId);
		if(commentInfo==null){
			return false;
		}else{
			// The video ID is kept so reviewSendComment can reload the comments after sending.
			nowDougaId = dougaId;
			setViewFrameComments(commentInfo);
			// Comments are already shown even if this step returns false.
			dougaInfo = getThumbInfo(dougaId);
			// The information panel is updated only for an "ok" status; otherwise false is
			// returned although the comments were already displayed.
			if(dougaInfo!=null&&"ok".equals(dougaInfo.getStatus())){
				setViewFrameDougaInfo(dougaInfo);
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 送信したコメントを画面に反映
	 * @param time 時間
	 * @param mail メールアドレスの文字列
	 * @param comment コメントの本文
	 * @param blnReview 再読み込みをするかどうか
	 * @return 常にfalse
	 * @throws Exception 例外
	 */
	public boolean reviewSendComment(int time,String mail,String comment,boolean blnReview) throws Exception{
		boolean ret = false;
		// Sending needs comments and video information from an earlier viewComment plus a login
		// cookie; if any is missing nothing is sent.
		if(commentInfo==null||dougaInfo==null||cookieId==null){
			return false;
		}
		
		CommentSendSettingEntity csse = getCommentSendSettingEntity(commentInfo,dougaInfo);
		sendComment(cookieId,csse,time,mail,comment);
		
		// Reloads the comments from the server so the one just sent appears.
		if(blnReview&&nowDougaId!=null){
			viewComment(nowDougaId);
		}
		
		return ret;
	}
	
	/**
	 * 取得したコメントを画面に反映
	 * @param commentInfo コメント情報エンティティ
	 */
	public void setViewFrameComments(CommentInformationEntity commentInfo){
		LinkedList<CommentEntity> lstCommentEntity = commentInfo.getComments();
		
		// The full list is stored as the complete comment set; the overload then also records it
		// as the list on screen.
		setCommentEntity(lstCommentEntity);
		
		setViewFrameComments(lstCommentEntity);
	}

	/**
	 * コメント情報の読み込み
	 * @param dougaId 動画ID
	 * @return コメント情報読み込み可否
	 */
	public boolean loadCommentInfo(String dougaId){
		String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_Comment.xml";
		filePath = getFilePathUseChooser(filePath,false,"コメント情報の読込");
		if(filePath==null)return false;
		File fileComment  = new File(filePath);

		if(fileComment.isFile()){
			try{
				CommentInformationEntity commentInfo = getCommentInfo(dougaId, filePath);
				CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
				// Only result code "0" is loaded; other codes show a warning, but the method still
				// returns true.
				if("0".equals(ThreadEntity.getResultcode())){
					setCommentInfoLast(commentInfo);
					setViewFrameComments(commentInfo);
				}else{
					NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルはコメント情報ではありません。");
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}else{
			NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは存在しません。");
			return false;
		}
		return true;
	}

	/**
	 * ユーザー設定変更ダイアログ呼び出しメソッド
	 */
	public void showUserSetting() {
		JFrame vFrame = new JFrame();
		// The main window is used as the dialog owner when it exists; otherwise a new empty JFrame
		// is.
		if(frame!=null)vFrame = frame;
		showUserSetting(vFrame);
	}

	/**
	 * コメント再表示
	 * @param strCommand コマンド文字列
	 * @param strComment コメント
	 * @param blnSeiki コメント本文検索時の正規表現利用可否
	 * @param intSort コメントのソート順
	 */
	public void reviewComment(String strCommand, String strComment,
			boolean blnSeiki, int intSort) {

		// The filtered and sorted list replaces the on-screen list but not the full set stored by
		// setCommentEntity.
		LinkedList<CommentEntity> lstViewCommentEntity = regetComment(strCommand,strComment,blnSeiki,intSort);
		
		setViewFrameComments(lstViewCommentEntity);
	}
}
