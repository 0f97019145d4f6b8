/*
 * Runs an SSTP receiver on local port 9801 in a daemon thread and stores the value of each Script
 * header it gets. It then boots CommentSinger against a local NiconicoServer and waits for the
 * scripts the application should send. The receiver is listening before the application boots, so
 * the start greeting is caught. waitScript polls the shared list, and count lets a test confirm
 * that nothing new arrived.
 */
package jp.dralefen.commentsinger;

import static jp.dralefen.commentsinger.CommentSingerJobTest.standby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.solvenor.nikonikoapi.SwingTestHelper;
import jp.stub.niconico.NiconicoServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SSPに言わせる仕事（ポート9801のSSTPの受け手が受け取ったものを見る）
 */
public class CommentSingerSspTest {

	/**
	 * The receiver thread fills the list and the tests read it; the receiver, waitScript and count
	 * each lock on the list itself.
	 */
	static final List<String> lstScript = new ArrayList<String>();
	static ServerSocket sstpSocket;
	static NiconicoServer server;
	static CommentSinger cs;

	@BeforeClass
	public static void boot() throws Exception {
		sstpSocket = new ServerSocket(9801);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Socket socket = sstpSocket.accept();
						BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
						String strLine;
						// Reads header lines until a blank line or end of stream, keeping only
						// lines that start with "Script: ", with that prefix removed.
						while ((strLine = reader.readLine()) != null && strLine.length() > 0) {
							if (strLine.startsWith("Script: ")) {
								synchronized (lstScript) {
									lstScript.add(strLine.substring("Script: ".length()));
								}
							}
						}
						// Answers each connection with a 200 status and closes it, so one request
						// is handled per connection.
						socket.getOutputStream().write("SSTP/1.4 200 OK\r\n\r\n".getBytes(StandardCharsets.UTF_8));
						socket.close();
					}
				} catch (Exception e) {
					// 受け手を閉じた
				}
			}
		});
		// As a daemon, the receiver doesn't keep the JVM running after the tests end.
		thread.setDaemon(true);
		thread.start();
		server = new NiconicoServer(0, 0);
		cs = CommentSingerNiconicoTest.bootWith(server);
	}

	@AfterClass
	public static void stop() throws Exception {
		sstpSocket.close();
	}

	/**
	 * スクリプトが届くのを待つ（5秒）
	 */
	static void waitScript(String strScript) throws Exception {
		// 100 tries 50 ms apart give about 5 seconds.
		for (int i = 0; i < 100; i++) {
			synchronized (lstScript) {
				if (lstScript.contains(strScript)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("届かない：" + strScript + " 届いたもの：" + lstScript);
	}

	static int count() {
		synchronized (lstScript) {
			return lstScript.size();
		}
	}

	@Test
	public void greetingIsSaidAtStart() throws Exception {
		// The expected text holds a backslash followed by n, not a newline character.
		waitScript("コメントシンガー\\nFromニコニコToSSP\\n起動しました");
	}

	@Test
	public void videoTitleAndShitaCommentsAreSaidAtTheirSecond() throws Exception {
		standby(cs, "sm9");
		waitScript("テスト動画");
		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		waitScript("したのコメ同じ秒のした");
		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		int intStopped = count();
		// For 1.5 s after stopping, the count must not grow.
		Thread.sleep(1500);
		assertEquals(intStopped, count());

		// 0:08 から再生すると九秒のしたを言い、最後で止まってアイコンが戻る
		CommentSingerNiconicoTest.seek(cs, 54);
		Thread.sleep(100);
		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		assertTrue(cs.thisLayoutPanel.blnPlay);
		waitScript("九秒のした");
		// Waits up to 100 × 100 ms = 10 s for playback to end by itself at the last second.
		for (int i = 0; i < 100 && cs.thisLayoutPanel.blnPlay; i++) {
			Thread.sleep(100);
		}
		assertFalse(cs.thisLayoutPanel.blnPlay);
		assertEquals("0:15", cs.thisLayoutPanel.getNowLength());
		assertEquals(cs.thisLayoutPanel.goImage, cs.thisLayoutPanel.playIconImage);
	}

	@Test
	public void liveCommentsAreSaidAndPlayButtonStopsAndRestarts() throws Exception {
		standby(cs, "lv200");
		waitScript("ライブモード[lv200]");
		// Live comments are said as number, bar, text and a trailing backslash-n, numbered in
		// arrival order.
		waitScript("1|はじまった\\n");
		server.addLiveChat("歌って");
		waitScript("2|歌って\\n");

		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		Thread.sleep(300);
		server.addLiveChat("止めている間");
		Thread.sleep(1000);
		assertFalse(lstScript.contains("3|止めている間\\n"));

		Thread.sleep(100);
		SwingTestHelper.click(cs.thisLayoutPanel.btnGo);
		// The comment posted while stopped is said after restarting, still numbered 3, so it was
		// held rather than dropped.
		waitScript("3|止めている間\\n");
		server.addLiveChat("再開");
		waitScript("4|再開\\n");
		// 引用符を含むコメントもそのまま言う
		server.addLiveChat("It's me");
		waitScript("5|It's me\\n");
		cs.playLive(false);
	}
}
