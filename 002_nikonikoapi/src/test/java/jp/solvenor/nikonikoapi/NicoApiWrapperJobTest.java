/*
 * Boots the NicoApiWrapper frame with no saved settings file and drives it through its dialogs and
 * JpDetailBean commands. It covers the login setting, loading a comment file, filtering and
 * sorting it, saving and reloading the shown comments, loading thumbnail info, and ending the
 * program. File actions go through runWithChooser with the file to pick. Files are written into
 * the working directory.
 */
package jp.solvenor.nikonikoapi;

import static jp.solvenor.nikonikoapi.SwingTestHelper.click;
import static jp.solvenor.nikonikoapi.SwingTestHelper.closeWindow;
import static jp.solvenor.nikonikoapi.SwingTestHelper.find;
import static jp.solvenor.nikonikoapi.SwingTestHelper.runWithChooser;
import static jp.solvenor.nikonikoapi.SwingTestHelper.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import jp.common.JpDetailBean;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NicoApiWrapperの画面から行う、通信の要らない仕事
 */
public class NicoApiWrapperJobTest {

	static NicoApiWrapperFrame frame;

	/**
	 * Four chats in thread 100; only no 1 ("184 shita") and no 3 ("shita red") carry shita, at
	 * vpos 500 and 6100.
	 */
	static final String COMMENT_XML = "<packet><thread resultcode=\"0\" thread=\"100\" last_res=\"4\" ticket=\"0x1\"/>"
			+ "<view_counter video=\"10\" id=\"sm9\" mylist=\"2\"/>"
			+ "<chat thread=\"100\" no=\"1\" vpos=\"500\" date=\"1173108800\" mail=\"184 shita\">したコメ</chat>"
			+ "<chat thread=\"100\" no=\"2\" vpos=\"120\" date=\"1173108900\">普通</chat>"
			+ "<chat thread=\"100\" no=\"3\" vpos=\"6100\" date=\"1173108700\" mail=\"shita red\">赤いした</chat>"
			+ "<chat thread=\"100\" no=\"4\" vpos=\"300\" date=\"1173109000\" mail=\"big\">www</chat></packet>";

	@BeforeClass
	public static void boot() throws Exception {
		new File("NicoApiWrapper.xml").delete();
		frame = SwingTestHelper.bootNicoApiWrapper();
	}

	static JTable getTable(java.awt.Container container) {
		return find(container, JTable.class, null);
	}

	/**
	 * Writes the text as UTF-8 under the working directory, replacing any file of that name, and
	 * returns the absolute path.
	 */
	static File writeFile(String strName, String strXml) throws Exception {
		File file = new File(strName).getAbsoluteFile();
		Files.write(file.toPath(), strXml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void loginSettingIsSavedAndEnablesLogin() throws Exception {
		// Login stays disabled while no mail address and password are set.
		assertFalse(frame.btnDoLogin.isEnabled());
		click(find(frame, JButton.class, "ログイン設定"));
		Window dialog = waitWindow("メールアドレス、パスワードを設定");
		click(find(dialog, JButton.class, "設定"));
		// An empty form is rejected with a message and doesn't enable login.
		closeWindow("情報が未入力です");

		JTextField txtUserId = ((UserSetting) dialog).txtUserId;
		txtUserId.setText("user@example.jp");
		// 引用符を含むパスワードもそのまま保存する
		((UserSetting) dialog).txtPass.setText("pw'1");
		click(find(dialog, JButton.class, "設定"));

		assertTrue(frame.btnDoLogin.isEnabled());
		// A new NicoApiWrapper reads the saved values, as the next start of the program would.
		NicoApiWrapper nextStart = new NicoApiWrapper();
		assertEquals("user@example.jp", nextStart.getUserId());
		assertEquals("pw'1", nextStart.getPass());
	}

	@Test
	public void commentFileIsLoadedFilteredSavedAndLoadedAgain() throws Exception {
		File file = writeFile("job_Comment.xml", COMMENT_XML);
		runWithChooser("jp.NicoApiWrapper.loadCommentInfo('');", file);
		assertEquals(4, getTable(frame).getRowCount());

		dlgReviewComment dialog = new dlgReviewComment(frame, "", "");
		dialog.txtCommand.setText("shita");
		// Sort index 2 is vpos descending, so 6100 comes before 500.
		dialog.cmbSort.setSelectedIndex(2);
		click(dialog.review);
		JTable table = getTable(frame);
		assertEquals(2, table.getRowCount());
		assertEquals("赤いした", table.getValueAt(0, 1));
		assertEquals("したコメ", table.getValueAt(1, 1));

		File fileSaved = new File("job_saved.xml").getAbsoluteFile();
		// Saves only the two comments now shown, in their shown order.
		runWithChooser("jp.NicoApiWrapper.saveViewComments();", fileSaved);
		runWithChooser("jp.NicoApiWrapper.loadCommentInfo('');", file);
		assertEquals(4, getTable(frame).getRowCount());
		runWithChooser("jp.NicoApiWrapper.loadCommentInfo('');", fileSaved);
		// The saved file yields two rows with the higher vpos first, so the filter and the sort
		// were both written out.
		assertEquals(2, getTable(frame).getRowCount());
		assertEquals("赤いした", getTable(frame).getValueAt(0, 1));

		// A path with no file behind it gets a message instead of a load.
		runWithChooser("jp.NicoApiWrapper.loadCommentInfo('');", new File("nothing.xml").getAbsoluteFile());
		closeWindow("指定したファイルは存在しません。");
	}

	@Test
	public void thumbInfoFileFillsFieldsAndTagTabs() throws Exception {
		File file = writeFile("job_ThumbInfo.xml", "<nicovideo_thumb_response status=\"ok\"><thumb>"
				+ "<video_id>sm9</video_id><title>テスト動画</title><description>説明</description>"
				+ "<thumbnail_url>t</thumbnail_url><first_retrieve>f</first_retrieve><length>1:05</length>"
				+ "<view_counter>10</view_counter><comment_num>4</comment_num><mylist_counter>2</mylist_counter>"
				+ "<last_res_body>www</last_res_body><watch_url>w</watch_url><thumb_type>video</thumb_type>"
				+ "<embeddable>1</embeddable><tags domain=\"jp\"><tag lock=\"1\">ロック</tag><tag>自由</tag></tags>"
				+ "<tags domain=\"tw\"><tag>taiwan</tag></tags></thumb></nicovideo_thumb_response>");
		runWithChooser("jp.NicoApiWrapper.loadThumbInfo('');", file);
		assertEquals("テスト動画", frame.txtDougaTitle.getText());
		assertEquals("1:05", frame.txtDougaLength.getText());
		assertEquals("説明", frame.dougaDescription.getText());
		// There is one tab per tags domain, titled タグ[domain]; here the domains are jp and tw.
		assertEquals(2, frame.tblPanel.getTabCount());
		assertEquals("タグ[tw]", frame.tblPanel.getTitleAt(1));
	}

	@Test
	public void versionShowsDialogAndQuitOrClosingEndsProgram() throws Exception {
		// The command name from getJpCpmmand plus a semicolon forms a statement for
		// JpCommandRunning.
		JpDetailBean.JpCommandRunning(frame.getJpCpmmand("version") + ";");
		closeWindow("NicoApiWrapper ver.0.1.8");

		// Both the close command and the window's close event must end the program.
		assertTrue(SwingTestHelper.callsExit(new Runnable() {
			public void run() {
				JpDetailBean.JpCommandRunning(frame.getJpCpmmand("close") + ";");
			}
		}));
		assertTrue(SwingTestHelper.callsExit(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		}));
	}
}
