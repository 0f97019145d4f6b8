/*
 * Boots the CommentSinger application once through Simplex.main and takes its instance from the
 * JpDetailBean unit registry. It then drives the instance's panel commands and dialogs without any
 * network use. All tests share that one static instance. The other CommentSinger test classes also
 * reuse standby to type an ID and press Enter.
 */
package jp.dralefen.commentsinger;

import static jp.solvenor.nikonikoapi.SwingTestHelper.closeWindow;
import static jp.solvenor.nikonikoapi.SwingTestHelper.find;
import static jp.solvenor.nikonikoapi.SwingTestHelper.findAll;
import static jp.solvenor.nikonikoapi.SwingTestHelper.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.common.JpDetailBean;
import jp.common.Simplex;
import jp.solvenor.nikonikoapi.NicoApiWrapper;
import jp.solvenor.nikonikoapi.SwingTestHelper;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CommentSingerの画面から行う、通信の要らない仕事
 */
public class CommentSingerJobTest {

	static CommentSinger cs;
	static boolean blnShown;

	@BeforeClass
	public static void boot() throws Exception {
		// Starts without a NicoApiWrapper.xml left from an earlier run, so a fresh NicoApiWrapper
		// can only report settings saved during this run.
		new File("NicoApiWrapper.xml").delete();
		Simplex.main(new boot());
		cs = (CommentSinger) JpDetailBean.getInstance().getUnit("jp.CommentSinger");
		// 閉じるテストの後は隠れるので、起動直後に見ておく
		blnShown = cs.isShowing() && cs.thisLayoutPanel.prgNow.isShowing() && cs.thisLayoutPanel.btnGo.isShowing();
	}

	/**
	 * IDを入れてEnterを押す
	 */
	static void standby(final CommentSinger cs, String strId) throws Exception {
		cs.thisLayoutPanel.txtDougaId.setText(strId);
		// invokeAndWait runs the Enter action on the event thread and blocks until its listeners
		// return, so callers can check the result right after.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cs.thisLayoutPanel.txtDougaId.postActionEvent();
			}
		});
	}

	@Test
	public void opensWithItsPartsAndFindsNicoApiWrapper() {
		assertTrue(blnShown);
		// The CommentSinger must hold the very NicoApiWrapper unit registered in JpDetailBean, not
		// a separate instance.
		assertSame(JpDetailBean.getInstance().getUnit("jp.NicoApiWrapper"), cs.niko);
		assertEquals(2, find(cs, JTable.class, null).getColumnCount());
	}

	@Test
	public void loginSettingSavesThroughNicoApiWrapper() throws Exception {
		cs.thisLayoutPanel.actionPerformed(new ActionEvent(this, 0, cs.getJpCpmmand("doLoginSetting")));
		Window dialog = waitWindow("メールアドレス、パスワードを設定");
		// The first text field findAll returns takes the mail address and the second takes the
		// password.
		findAll(dialog, JTextField.class).get(0).setText("singer@example.jp");
		findAll(dialog, JTextField.class).get(1).setText("pw");
		SwingTestHelper.click(find(dialog, JButton.class, "設定"));
		assertEquals("singer@example.jp", cs.niko.getUserId());
		// A new NicoApiWrapper reading the same ID shows the setting was persisted, not only kept
		// in memory.
		assertEquals("singer@example.jp", new NicoApiWrapper().getUserId());
	}

	@Test
	public void emptyIdShowsErrorAndOtherIdShowsWarning() throws Exception {
		standby(cs, "");
		closeWindow("動画ID、もしくはライブIDを設定してください。");
		// A non-empty ID such as ab123 gets a different message from an empty one, and each
		// message window is closed before the next input.
		standby(cs, "ab123");
		closeWindow("入力値が不正です。動画IDを設定してください。");
	}

	@Test
	public void versionShowsDialogAndClosingEndsProgram() throws Exception {
		cs.thisLayoutPanel.actionPerformed(new ActionEvent(this, 0, cs.getJpCpmmand("viewVersion")));
		closeWindow("CommentSinger ver.0.1.6");
		// callsExit must report that the window-closing event led to a program exit.
		assertTrue(SwingTestHelper.callsExit(new Runnable() {
			public void run() {
				cs.dispatchEvent(new WindowEvent(cs, WindowEvent.WINDOW_CLOSING));
			}
		}));
	}
}
