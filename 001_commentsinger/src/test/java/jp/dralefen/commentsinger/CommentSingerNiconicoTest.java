/*
 * Boots CommentSinger against a local NiconicoServer and logs in through a JpDetailBean command.
 * It then checks three things: a video ID lists its shita comments, playback advances and seeks,
 * and a live ID switches to live mode. The SSP test also uses bootWith, so both classes start the
 * application the same way.
 */
package jp.dralefen.commentsinger;

import static jp.dralefen.commentsinger.CommentSingerJobTest.standby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.common.JpDetailBean;
import jp.common.Simplex;
import jp.solvenor.nikonikoapi.SwingTestHelper;
import jp.stub.niconico.NiconicoServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ニコニコ動画のサーバ（スタブ）からコメントを取って再生する仕事
 */
public class CommentSingerNiconicoTest {

	static CommentSinger cs;

	@BeforeClass
	public static void boot() throws Exception {
		cs = bootWith(new NiconicoServer(0, 0));
	}

	/**
	 * ニコニコ動画のスタブにつないでCommentSingerを起動し、ログイン設定をする
	 * @param server スタブ
	 * @return 起動したCommentSinger
	 */
	static CommentSinger bootWith(NiconicoServer server) {
		server.start();
		// The port is read only after start(), and the property is set before Simplex.main so the
		// booted application is pointed at this server.
		System.setProperty("nicoapi.server", "http://localhost:" + server.getHttpPort());
		Simplex.main(new boot());
		JpDetailBean.JpCommandRunning("jp.NicoApiWrapper.setUserID('user@example.jp','secret1');");
		return (CommentSinger) JpDetailBean.getInstance().getUnit("jp.CommentSinger");
	}

	/**
	 * 再生バーの幅の指定%の位置を押す
	 * @param cs 対象のCommentSinger
	 * @param intPercent 位置（%）
	 */
	static void seek(CommentSinger cs, final int intPercent) throws Exception {
		final MyProgressBar bar = cs.thisLayoutPanel.prgNow;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Presses button 1 at x = width × percent / 100 in integer pixels, so a bar 300 px
				// wide at 50 % gives x 150, and waits until the event thread has handled it.
				bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, bar.getWidth() * intPercent / 100, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	public void videoIdListsShitaCommentsThenPlaysAndSeeks() throws Exception {
		standby(cs, "sm9");
		JTable table = SwingTestHelper.find(cs, JTable.class, null);
		assertEquals(3, table.getRowCount());
		assertEquals("九秒のした", table.getValueAt(2, 1));
		// The video is 15 seconds long, and the two shita comments at second 2 are joined into one
		// string under the key "0:02".
		assertEquals(15, cs.thisLayoutPanel.getMaxLength());
		assertEquals("したのコメ同じ秒のした", cs.hmComment.get("0:02"));

		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		Thread.sleep(2500);
		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		int intNow = cs.thisLayoutPanel.getNowTime();
		// About 2.5 s of play must land between 2 and 4 seconds, which leaves slack for timer and
		// thread delays.
		assertTrue(intNow >= 2 && intNow <= 4);
		assertTrue(cs.thisLayoutPanel.prgNow.getValue() > 0);

		seek(cs, 50);
		// Half of 15 seconds is 7.5, shown truncated as 0:07.
		assertEquals("0:07", cs.thisLayoutPanel.getNowLength());
		assertFalse(cs.thisLayoutPanel.blnLiveMode);
	}

	@Test
	public void liveIdEntersLiveMode() throws Exception {
		standby(cs, "lv100");
		assertTrue(cs.thisLayoutPanel.blnLiveMode);
		assertNotNull(cs.live);
		cs.playLive(false);
	}
}
