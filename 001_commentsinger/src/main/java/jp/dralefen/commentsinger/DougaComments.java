/*
 * Fetches the comments of one video: it sets the comment start to -200, logs in, and asks
 * NicoApiWrapper for the comment information of the given ID. It returns that information's
 * comment list, or null if no information came back or any step threw.
 */
package jp.dralefen.commentsinger;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.NicoApiWrapper;
import jp.solvenor.nikonikoapi.entity.CommentEntity;
import jp.solvenor.nikonikoapi.entity.CommentInformationEntity;

public class DougaComments {
	public LinkedList<CommentEntity> getlist(NicoApiWrapper niko,String strID) {
		LinkedList<CommentEntity> lstCommentEntity = null;
		try{
			niko.setCommentResFrom(-200);
			niko.doLogin();
			CommentInformationEntity commentInfo = niko.getComment(strID);
			if(commentInfo != null){
                lstCommentEntity = commentInfo.getComments();
            }
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return lstCommentEntity;
    }
}
