/*
 * Feeds raw comment-server text to LiveCommentReception in chunks and checks the comments it hands
 * back. Records end with a NUL character. Thread records yield no comment, and a chat cut across
 * two chunks is joined before it is passed on.
 */
package jp.solvenor.nikonikoapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.entity.CommentEntity;

import org.junit.Test;

/**
 * 生放送のコメントサーバから届いたデータの解析
 */
public class LiveCommentReceptionTest {

	final LinkedList<CommentEntity> lstAccepted = new LinkedList<CommentEntity>();
	int intBatch = 0;

	/**
	 * Counts calls and keeps each comment passed; JUnit makes a new instance per test, so both
	 * start empty each time.
	 */
	final LiveCommentReception reception = new LiveCommentReception() {
		public void acceptCommentEntityList(LinkedList<CommentEntity> commentEntityList) {
			intBatch++;
			lstAccepted.addAll(commentEntityList);
		}
	};

	@Test
	public void chatsAreParsedAndThreadRecordIsSkipped() {
		reception.setCommentXml("<thread resultcode=\"0\" thread=\"200\"/>\0"
				+ "<chat thread=\"200\" no=\"7\" vpos=\"6150\" date=\"1173108780\" mail=\"184\" user_id=\"u1\" anonymity=\"1\" premium=\"1\">こんにちは</chat>\0"
				+ "<chat thread=\"200\" no=\"8\" vpos=\"10\" date=\"1173108781\" user_id=\"u2\">二つ目</chat>\0");
		assertEquals(1, intBatch);
		assertEquals(2, lstAccepted.size());
		CommentEntity first = lstAccepted.get(0);
		assertEquals("こんにちは", first.getText());
		assertEquals("7", first.getNo());
		// vpos 6150 is 61.5 s and shows as 1:01; vpos 10 is 0.1 s and shows as 0:00.
		assertEquals("1:01", first.getVposView());
		assertEquals("2007/03/06 00:33", first.getDateYmdHM());
		assertTrue(first.isAnonymity());
		assertTrue(first.isPremium());
		assertEquals("200", first.getThread());
		assertFalse(lstAccepted.get(1).isAnonymity());
		assertEquals("0:00", lstAccepted.get(1).getVposView());
	}

	@Test
	public void chatSplitAcrossTwoReadsIsJoined() {
		reception.setCommentXml("<chat thread=\"200\" no=\"9\" vpos=\"100\" date=\"1\">前半");
		// The first chunk has neither </chat> nor a NUL, so nothing is passed on yet.
		assertEquals(0, intBatch);
		reception.setCommentXml("と後半</chat>\0");
		assertEquals(1, lstAccepted.size());
		assertEquals("前半と後半", lstAccepted.get(0).getText());
		assertEquals("9", lstAccepted.get(0).getNo());
	}

	@Test
	public void threadOnlyBatchCallsNothing() {
		reception.setCommentXml("<thread resultcode=\"0\" thread=\"200\"/>\0");
		// A chunk holding only a thread record does not call acceptCommentEntityList with an empty
		// list.
		assertEquals(0, intBatch);
	}
}
