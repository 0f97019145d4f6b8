/*
 * Checks the panel's m:ss handling: 4:30 is 270 s, and 125 s shows as 2:05 with the bar at 125/270
 * = 46 %. Times past the end stop at 4:30.
 */
package jp.dralefen.commentsinger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 再生時間（m:ss）とバーの扱い
 */
public class CommentSingerPanelTest {

	@Test
	public void maxLengthAndNowTimeUseMinutesAndSeconds() {
		CommentSingerPanel panel = new CommentSingerPanel(new CommentSinger());
		panel.setMaxLength("4:30");
		assertEquals(270, panel.getMaxLength());
		assertEquals("0:00", panel.getNowLength());
		assertEquals("2:05", panel.setNowTime(125));
		assertEquals(46, panel.prgNow.getValue());
		assertEquals("4:30", panel.setNowTime(999));
		// 再生の許可前はバーの操作を受け付けない
		panel.setProgress(40);
		assertEquals("4:30", panel.getNowLength());
		panel.setPlayEnable(true);
		panel.setProgress(40);
		// 40 % of 270 s is 108 s, shown as 1:48.
		assertEquals("1:48", panel.getNowLength());
	}
}
