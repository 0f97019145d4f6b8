/*
 * Live comment receiver that sends received comments to CommentSinger.talkSSP as "number|text"
 * followed by a newline, printing any exception that talkSSP throws.
 */
package jp.dralefen.commentsinger;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.LiveCommentReception;
import jp.solvenor.nikonikoapi.entity.CommentEntity;

public class NikoLiveCommentRecetion extends LiveCommentReception {
	
	CommentSinger cs=null;
	public NikoLiveCommentRecetion(CommentSinger tmpCs) {
		cs=tmpCs;
	}
	public void acceptCommentEntityList(LinkedList<CommentEntity> ce) {
		String stb=new String();
		for (CommentEntity comment : ce) {
			// Each pass replaces stb, so talkSSP gets the line for the last entry, or an empty
			// string for an empty list.
			stb = comment.getNo()+"|"+comment.getText()+"\n";
		}
		try{
		    cs.talkSSP(stb);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
