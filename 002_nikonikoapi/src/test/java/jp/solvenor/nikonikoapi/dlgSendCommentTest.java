/*
 * Tests how the comment-send dialog turns an "m:ss" length and a bar percentage into seconds and
 * back.
 */
package jp.solvenor.nikonikoapi;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * コメント送信ダイアログのシーク時間（m:ss）
 */
public class dlgSendCommentTest {

	@Test
	public void maxLengthAndNowTimeUseMinutesAndSeconds() {
		dlgSendComment dialog = new dlgSendComment(new JFrame(), "4:30");
		// "4:30" is 4 × 60 + 30 = 270 s.
		assertEquals(270, dialog.getMaxLength());
		assertEquals("0:00", dialog.getNowLength());
		assertEquals("2:05", dialog.setNowTime(125));
		// 125 of 270 s is 46.3%, so the bar shows 46.
		assertEquals(46, dialog.prgNow.getValue());
		// 最大時間を超える時間は最大時間になる
		assertEquals("4:30", dialog.setNowTime(999));
		// バーの位置（%）から時間を決める
		dialog.setProgress(50);
		// 50% of 270 s is 135 s, shown as "2:15".
		assertEquals("2:15", dialog.getNowLength());
	}

	@Test
	public void lengthWithoutMinutesIsShownButNotUsed() {
		dlgSendComment dialog = new dlgSendComment(new JFrame(), "90");
		// A length without a colon gives a maximum of 0, while the text is still shown as given.
		assertEquals(0, dialog.getMaxLength());
		assertEquals("90", dialog.txtMaxLength.getText());
	}
}
