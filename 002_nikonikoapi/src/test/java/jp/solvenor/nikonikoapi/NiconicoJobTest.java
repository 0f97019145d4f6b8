/*
 * Integration tests that drive the NicoApiWrapper window and call NicoApiWrapper directly against
 * a local NiconicoServer, plus tests of rules (block ID, post key, thread key) that need only the
 * wrapper. `@BeforeClass` starts the server, points the system property nicoapi.server at its HTTP
 * port, boots the window through SwingTestHelper and logs in, so all tests share one server, one
 * window and one login. JUnit does not fix the test order, so a test that changes the login or the
 * server property puts it back before it ends. Counts that depend on comments other tests may have
 * sent are checked as lower bounds.
 */
package jp.solvenor.nikonikoapi;

import static jp.solvenor.nikonikoapi.SwingTestHelper.click;
import static jp.solvenor.nikonikoapi.SwingTestHelper.closeWindow;
import static jp.solvenor.nikonikoapi.SwingTestHelper.find;
import static jp.solvenor.nikonikoapi.SwingTestHelper.runWithChooser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;

import jp.common.JpDetailBean;
import jp.solvenor.nikonikoapi.entity.CommentInformationEntity;
import jp.solvenor.nikonikoapi.entity.CommentSendSettingEntity;
import jp.solvenor.nikonikoapi.entity.DougaInformationEntity;
import jp.stub.niconico.NiconicoServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ニコニコ動画のサーバ（スタブ）と通信する仕事と、その規則
 */
public class NiconicoJobTest {

	/**
	 * Shared by every test; comments sent and live chats added by one test stay on it for the
	 * tests that run later.
	 */
	static NiconicoServer server;
	/**
	 * The one booted window; tests read its fields directly and reuse its login state.
	 */
	static NicoApiWrapperFrame frame;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new NiconicoServer(0, 0);
		server.start();
		// Must be set before the window boots and logs in, so that the login request goes to the
		// stub server rather than elsewhere.
		System.setProperty("nicoapi.server", "http://localhost:" + server.getHttpPort());
		frame = SwingTestHelper.bootNicoApiWrapper();
		// Logs in with the correct password so the comment button and live menu are already
		// enabled when the first test runs.
		login("secret1");
	}

	static void login(String strPass) throws Exception {
		// ログイン設定ダイアログの「設定」と同じく、ボタンを有効にしてから設定を保存する
		frame.setDoLogin(true);
		// The password is put between single quotes in a host command, so it must not contain a
		// quote itself; the command parser ends a string at the next quote.
		JpDetailBean.JpCommandRunning("jp.NicoApiWrapper.setUserID('user@example.jp','" + strPass + "');");
		click(frame.btnDoLogin);
	}

	/**
	 * Takes the first JTable that the depth-first search meets, which these tests assume is the
	 * comment table.
	 */
	static int rows() {
		return find(frame, JTable.class, null).getRowCount();
	}

	/**
	 * click waits for the button handler on the event thread, so rows and fields can be checked as
	 * soon as this returns.
	 */
	static void fetch(String strId) throws Exception {
		frame.txtDougaId.setText(strId);
		click(frame.btnGetComment);
	}

	/**
	 * A wrapper separate from the window, logged in directly, so its cookie is independent of the
	 * window's login state.
	 */
	static NicoApiWrapper loggedIn() {
		NicoApiWrapper niko = new NicoApiWrapper();
		niko.setCookieId(niko.doLogin("user@example.jp", "secret1"));
		return niko;
	}

	@Test
	public void loginEnablesCommentsAndWrongPasswordWarns() throws Exception {
		assertTrue(frame.btnGetComment.isEnabled());
		assertTrue(frame.itemDoNama.isEnabled());
		// A wrong password must open the failure dialog; closeWindow waits for it and disposes it,
		// otherwise it would stay open for later tests.
		login("wrong");
		closeWindow("ログインに失敗しました");
		assertNull(frame.main.getCookieId());
		// Restores the shared login, because other tests may run after this one.
		login("secret1");
	}

	@Test
	public void thumbInfoFillsFieldsAndEmptyIdWarns() throws Exception {
		frame.txtDougaId.setText("sm9");
		// The button is found by label text containing "動画情報を取得", not by a field.
		click(find(frame, JButton.class, "動画情報を取得"));
		assertEquals("テスト動画", frame.txtDougaTitle.getText());
		assertEquals("0:15", frame.txtDougaLength.getText());
		assertEquals(2, frame.tblPanel.getTabCount());
		frame.txtDougaId.setText("");
		click(find(frame, JButton.class, "動画情報を取得"));
		closeWindow("動画ＩＤが指定されていません");
	}

	@Test
	public void commentsOfVideoAndKeyedVideoAreShown() throws Exception {
		fetch("sm20");
		assertEquals(2, rows());
		assertEquals("スレッドキー付き動画", frame.txtDougaTitle.getText());
		fetch("http://localhost/watch/sm9");
		// This is a lower bound, because sentCommentIsShownAndFetchedLater may already have added
		// a comment to sm9 on the shared server.
		assertTrue(rows() >= 6);
		assertEquals("テスト動画", frame.txtDougaTitle.getText());

		// サーバにつながらず動画情報を取れないときはnull
		NicoApiWrapper niko = loggedIn();
		// Opening and then closing a socket on port 0 yields a local port with nothing listening,
		// so connections to it fail.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("nicoapi.server", "http://localhost:" + closed.getLocalPort());
		try {
			assertNull(niko.getComment("sm9"));
		} finally {
			// Restored in finally so that later tests still reach the server even when the
			// assertion above fails.
			System.setProperty("nicoapi.server", "http://localhost:" + server.getHttpPort());
		}
	}

	@Test
	public void sentCommentIsShownAndFetchedLater() throws Exception {
		fetch("sm9");
		int intBefore = rows();
		dlgSendComment dialog = new dlgSendComment(frame, frame.txtDougaLength.getText());
		// With the length "0:15", 50% of 15 s is 7.5 and gives "0:07", which is the time checked
		// on the new row.
		dialog.setProgress(50);
		dialog.txtCommand.setText("shita");
		// The single quote checks that the text survives sending unchanged.
		dialog.txtComment.setText("送った'コメント");
		click(dialog.send);
		// The sent comment is appended at index intBefore, the old row count.
		assertEquals(intBefore + 1, rows());
		JTable table = find(frame, JTable.class, null);
		assertEquals("送った'コメント", table.getValueAt(intBefore, 1));
		assertEquals("0:07", table.getValueAt(intBefore, 0).toString().trim());
		// A separate wrapper reads the thread back from the server, so this shows the comment was
		// stored there, not only added to the table.
		CommentInformationEntity later = loggedIn().getComment("sm9");
		assertEquals("shita", later.getComment(later.sizeComments() - 1).getMail());
	}

	@Test
	public void serverXmlIsSavedAndLoadedBack() throws Exception {
		File fileComment = new File("server_Comment.xml").getAbsoluteFile();
		// runWithChooser runs the save command on another thread and answers the file chooser it
		// opens with this file.
		runWithChooser("jp.NicoApiWrapper.saveCommentInfo('sm20');", fileComment);
		File fileThumb = new File("server_ThumbInfo.xml").getAbsoluteFile();
		runWithChooser("jp.NicoApiWrapper.saveThumbInfo('sm20');", fileThumb);
		assertTrue(new String(Files.readAllBytes(fileThumb.toPath()), StandardCharsets.UTF_8).contains("<title>スレッドキー付き動画</title>"));

		fetch("sm9");
		// Loading replaces sm9's rows with the two comments saved from sm20.
		runWithChooser("jp.NicoApiWrapper.loadCommentInfo('');", fileComment);
		assertEquals(2, rows());
		runWithChooser("jp.NicoApiWrapper.loadThumbInfo('');", fileThumb);
		assertEquals("スレッドキー付き動画", frame.txtDougaTitle.getText());
	}

	@Test
	public void liveRoomShowsCommentsUntilLeftAndSavesThem() throws Exception {
		frame.doNamahousou();
		NikoNama nama = frame.getNikonamaFrame();
		JTable table = find(nama, JTable.class, null);
		nama.txtLiveId.setText("lv999");
		click(nama.inroom);
		// An unknown live ID must show this error; leaving the room afterwards resets the room
		// state before the next entry.
		closeWindow("ご指定の生放送に入室できませんでした。[notfound]");
		click(nama.outroom);

		// A full watch URL is accepted in place of the bare lv ID.
		nama.txtLiveId.setText("http://localhost/watch/lv100");
		click(nama.inroom);
		waitRows(table, 2);
		server.addLiveChat("コンソールから");
		waitRows(table, 3);
		assertEquals("コンソールから", table.getValueAt(2, 1));
		click(nama.outroom);
		// The sleeps give the server time to deliver a chat; the row count must stay 3, showing no
		// chat is received after leaving.
		Thread.sleep(200);
		server.addLiveChat("退出後");
		Thread.sleep(300);
		assertEquals(3, table.getRowCount());

		File file = new File("live_Comment.xml").getAbsoluteFile();
		runWithChooser("jp.NicoApiWrapper.saveNamaHousou('lv100');", file);
		// Reads the saved file back with a fresh wrapper; the three rows shown before leaving are
		// the three comments saved.
		CommentInformationEntity saved = new NicoApiWrapper().getCommentInfo("lv100", file.getPath());
		assertEquals(3, saved.sizeComments());
		assertEquals("コンソールから", saved.getComment(2).getText());
	}

	static void waitRows(JTable table, int intRows) throws Exception {
		// Polls up to 100 times at 50 ms, about 5 s, then asserts the exact count, so extra rows
		// fail the test as well as missing ones.
		for (int i = 0; i < 100 && table.getRowCount() < intRows; i++) {
			Thread.sleep(50);
		}
		assertEquals(intRows, table.getRowCount());
	}

	@Test
	public void iframeIsTheEmbedPage() {
		assertTrue(frame.main.getIFrame("sm9").contains("テスト動画"));
	}

	// ------------------ 規則

	@Test
	public void blockIdIsLastResInHundreds() throws Exception {
		NicoApiWrapper niko = new NicoApiWrapper();
		CommentInformationEntity commentInfo = new CommentInformationEntity();
		// The block ID is lastRes divided by 100 as an integer: 250 gives 2 and 99 gives 0.
		commentInfo.getThreadEntity().setLastRes("250");
		CommentSendSettingEntity csse = niko.getCommentSendSettingEntity(commentInfo, new DougaInformationEntity());
		assertEquals(2, csse.getBlockID());
		// ログインしていないのでポストキーは取らない
		assertNull(csse.getPostKey());
		commentInfo.getThreadEntity().setLastRes("99");
		assertEquals(0, niko.getCommentSendSettingEntity(commentInfo, new DougaInformationEntity()).getBlockID());
	}

	@Test(expected = NumberFormatException.class)
	public void blockIdNeedsNumericLastRes() throws Exception {
		// No lastRes is set on a new entity, and the expected NumberFormatException comes from
		// parsing it.
		new NicoApiWrapper().getCommentSendSettingEntity(new CommentInformationEntity(), new DougaInformationEntity());
	}

	@Test
	public void sendCommentReturnsServerStatus() throws Exception {
		NicoApiWrapper niko = loggedIn();
		CommentInformationEntity commentInfo = niko.getComment("sm20");
		CommentSendSettingEntity csse = niko.getCommentSendSettingEntity(commentInfo, niko.getThumbInfo("sm20"));
		// The server answers status "0" for a valid send and "1" for a wrong ticket; with a null
		// mail the call returns null instead of a status.
		assertEquals("0", niko.sendComment(niko.getCookieId(), csse, 100, " ", "キー付きへ送信"));
		csse.setTicket("0xbad");
		assertEquals("1", niko.sendComment(niko.getCookieId(), csse, 100, "", "チケット違い"));
		assertNull(niko.sendComment(niko.getCookieId(), csse, 100, null, "メール無し"));
	}

	@Test
	public void postKeyNeedsCookieThreadAndServerKey() throws Exception {
		CommentSendSettingEntity csse = new CommentSendSettingEntity();
		csse.setThreadID("1173108780");
		NicoApiWrapper niko = new NicoApiWrapper();
		// A post key needs a login cookie the server knows and a thread ID: no cookie, an unknown
		// session or an empty thread ID each give null.
		assertNull(niko.getPostKey(csse));
		niko.setCookieId("user_session=unknown");
		assertNull(niko.getPostKey(csse));
		niko = loggedIn();
		assertTrue(niko.getPostKey(csse).length() > 0);
		csse.setThreadID("");
		assertNull(niko.getPostKey(csse));
	}

	@Test
	public void keyedThreadIsFetchedWithItsKey() {
		NicoApiWrapper niko = loggedIn();
		FlvInformation flvInfo = niko.getFlvInformation(niko.getCookieId(), "sm20");
		// sm20 is a keyed thread; its thread key carries force184 "1", and only the keyed fetch
		// gets resultcode "0".
		assertTrue(flvInfo.isNeedsKey());
		assertEquals("1", niko.getThreadKey(flvInfo.getThreadID()).getForce184());
		assertTrue(niko.getComment(niko.getCookieId(), flvInfo).contains("resultcode=\"0\""));
		// キーの要らない取得方法ではスレッドを取れない
		flvInfo.setNeedsKey(false);
		assertTrue(niko.getComment(niko.getCookieId(), flvInfo).contains("resultcode=\"1\""));
	}
}
