/*
 * Checks NicoApiWrapper's comment rules and helpers: term and regex search, seven sort orders,
 * refiltering held comments, writing and reading a comment file, Japan-time date text and decoding
 * of key=value pairs. Each test builds four fresh comments, the last with no text, and registers
 * them with setCommentEntity.
 */
package jp.solvenor.nikonikoapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import jp.solvenor.nikonikoapi.entity.CommentEntity;
import jp.solvenor.nikonikoapi.entity.CommentInformationEntity;
import jp.solvenor.nikonikoapi.entity.CommentNumClickEntity;

import org.junit.Before;
import org.junit.Test;

/**
 * コメントの絞込み・並べ替え・保存と、値の読み取りの規則
 */
public class NicoApiWrapperTest {

	NicoApiWrapper niko;
	LinkedList<CommentEntity> lstComment;

	static CommentEntity comment(String no, String vpos, String date, String mail, String text) {
		CommentEntity comment = new CommentEntity();
		comment.setNo(no);
		comment.setVpos(vpos);
		comment.setDate(date);
		comment.setMail(mail);
		comment.setText(text);
		return comment;
	}

	static String texts(LinkedList<CommentEntity> lstComment) {
		StringBuilder sb = new StringBuilder();
		for (CommentEntity comment : lstComment) {
			sb.append(comment.getText()).append(',');
		}
		return sb.toString();
	}

	@Before
	public void setUp() {
		niko = new NicoApiWrapper();
		lstComment = new LinkedList<CommentEntity>();
		lstComment.add(comment("1", "500", "30", "184 shita", "したコメ"));
		lstComment.add(comment("2", "1200", "10", "", "普通のコメ"));
		lstComment.add(comment("10", "30", "20", "shita red", "赤いした"));
		lstComment.add(comment("4", "99", "40", "big", null));
		niko.setCommentEntity(lstComment);
	}

	@Test
	public void plainSearchNeedsEveryTermInMailAndText() {
		assertEquals("したコメ,赤いした,", texts(niko.searchComment(lstComment, "shita", "", false)));
		// Every space-separated term must appear, so "red shita" leaves only the mail "shita red",
		// and "した コメ" leaves only したコメ.
		assertEquals("赤いした,", texts(niko.searchComment(lstComment, "red shita", "", false)));
		assertEquals("したコメ,", texts(niko.searchComment(lstComment, "", "した コメ", false)));
		// 本文の無いコメントは本文の条件が空でも通らない
		assertEquals("したコメ,普通のコメ,赤いした,", texts(niko.searchComment(lstComment, "", "", false)));
	}

	@Test
	public void regexSearchMatchesWholeText() {
		// 正規表現の検索は本文の無いコメントを扱えない（NullPointerException）ので外す
		lstComment.removeLast();
		// The text pattern must match the whole text: ".*コメ" matches したコメ and 普通のコメ, while "コメ"
		// alone matches none.
		assertEquals("したコメ,普通のコメ,", texts(niko.searchComment(lstComment, "", ".*コメ", true)));
		assertEquals("", texts(niko.searchComment(lstComment, "", "コメ", true)));
		// The mail pattern "red" still selects the mail "shita red".
		assertEquals("赤いした,", texts(niko.searchComment(lstComment, "red", "", true)));
	}

	@Test(expected = PatternSyntaxException.class)
	public void invalidRegexThrows() {
		// A broken pattern is not caught, so PatternSyntaxException reaches the caller.
		niko.searchComment(lstComment, "", "(", true);
	}

	@Test
	public void sortsBySixOrdersNumerically() {
		// Index 0 keeps the given order (no 1, 2, 10, 4). Indexes 1 and 2 sort by vpos up and
		// down, and 3 and 4 by date up and down. Indexes 5 and 6 sort by comment number up and
		// down as numbers, so 10 follows 4.
		assertEquals("したコメ,普通のコメ,赤いした,null,", texts(niko.sortComment(lstComment, 0)));
		assertEquals("赤いした,null,したコメ,普通のコメ,", texts(niko.sortComment(lstComment, 1)));
		assertEquals("普通のコメ,したコメ,null,赤いした,", texts(niko.sortComment(lstComment, 2)));
		assertEquals("普通のコメ,赤いした,したコメ,null,", texts(niko.sortComment(lstComment, 3)));
		assertEquals("null,したコメ,赤いした,普通のコメ,", texts(niko.sortComment(lstComment, 4)));
		assertEquals("したコメ,普通のコメ,null,赤いした,", texts(niko.sortComment(lstComment, 5)));
		assertEquals("赤いした,null,普通のコメ,したコメ,", texts(niko.sortComment(lstComment, 6)));
	}

	@Test
	public void regetFiltersHeldCommentsOrReturnsThemAllSorted() {
		// With a condition, the held comments are filtered and then sorted: shita leaves したコメ
		// (vpos 500) and 赤いした (vpos 30), in vpos-descending order.
		assertEquals("したコメ,赤いした,", texts(niko.regetComment("shita", "", false, 2)));
		// With both conditions empty, all four come back sorted by number, including the one with
		// null text.
		assertEquals("したコメ,普通のコメ,null,赤いした,", texts(niko.regetComment("", "", false, 5)));
	}

	@Test
	public void commentFileRoundTripKeepsThreadChatsAndClicks() throws Exception {
		CommentInformationEntity commentInfo = new CommentInformationEntity();
		commentInfo.getThreadEntity().setResultcode("0");
		commentInfo.getThreadEntity().setThread("100");
		commentInfo.getThreadEntity().setTicket("0x1");
		commentInfo.getViewCounterEntity().setId("sm9");
		// Text with <, & and double quotes must survive writing and reading the XML unchanged.
		CommentEntity first = comment("1", "6100", "1173108800", "184 shita", "<したコメ & \"x\">");
		first.setAnonymity(true);
		first.setPremium(true);
		commentInfo.addComment(first);
		commentInfo.addComment(comment("2", "120", "", "", ""));
		CommentNumClickEntity click = new CommentNumClickEntity();
		click.setNo("2");
		click.setCount("3");
		commentInfo.addNumClick(click);

		File file = new File("roundtrip_Comment.xml");
		// saveCommentInformation returns true on success, and getCommentInfo then reads the same
		// file path.
		assertTrue(niko.saveCommentInformation(commentInfo, file));
		CommentInformationEntity loaded = niko.getCommentInfo("sm9", file.getPath());

		assertEquals("0", loaded.getThreadEntity().getResultcode());
		assertEquals("0x1", loaded.getThreadEntity().getTicket());
		assertEquals("sm9", loaded.getViewCounterEntity().getId());
		assertEquals(2, loaded.sizeComments());
		CommentEntity loadedFirst = loaded.getComment(0);
		assertEquals("<したコメ & \"x\">", loadedFirst.getText());
		assertTrue(loadedFirst.isAnonymity());
		assertTrue(loadedFirst.isPremium());
		assertEquals("184 shita", loadedFirst.getMail());
		// vposView is filled while loading: 6100 hundredths is 61 s, so 1:01; 120 is 1.2 s, so
		// 0:01.
		assertEquals("1:01", loadedFirst.getVposView());
		assertEquals(NicoApiWrapper.getTargetDate(1173108800), loadedFirst.getDateYmdHM());
		CommentEntity loadedSecond = loaded.getComment(1);
		// An empty text comes back as null, while an empty mail comes back as an empty string.
		assertNull(loadedSecond.getText());
		assertFalse(loadedSecond.isAnonymity());
		assertEquals("", loadedSecond.getMail());
		assertEquals("0:01", loadedSecond.getVposView());
		assertEquals("3", loaded.getNumClick(0).getCount());
	}

	@Test
	public void targetDateIsJapanTimeToTheMinute() {
		// Times are shifted to UTC+9 and seconds are dropped. 59 s becomes 09:00 on 1970/01/01.
		// 90061 is 1 day, 1 h, 1 min and 1 s, so 01:01 UTC on day 2 becomes 10:01.
		assertEquals("1970/01/01 09:00", NicoApiWrapper.getTargetDate(59));
		assertEquals("1970/01/02 10:01", NicoApiWrapper.getTargetDate(90061));
		assertEquals("2007/03/06 00:33", NicoApiWrapper.getTargetDate(1173108780));
		// A negative time gives null instead of text.
		assertNull(NicoApiWrapper.getTargetDate(-1));
	}

	@Test
	public void valueDataReadsDecodedPairs() {
		String strLine = "thread_id=100&ms=http%3A%2F%2Fh%2Fapi%2F&user_id=7&needs_key=1";
		// Values are URL-decoded, and a key that is not present gives null.
		assertEquals("100", niko.getValuedata(strLine, "thread_id"));
		assertEquals("http://h/api/", niko.getValuedata(strLine, "ms"));
		assertEquals("1", niko.getValuedata(strLine, "needs_key"));
		assertNull(niko.getValuedata(strLine, "done"));
	}
}
