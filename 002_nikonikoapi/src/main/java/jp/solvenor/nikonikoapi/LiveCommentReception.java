/*
 * Parses chat text received from the comment server into CommentEntity objects and hands each
 * non-empty batch to the subclass through acceptCommentEntityList. Input is split on NUL
 * characters, thread elements are skipped, and each chat's body and attributes are copied into a
 * new entity. A chat that arrives without its closing tag is kept in prefstring and joined to the
 * next piece that has no opening chat tag. That joining only works if pieces are passed in the
 * order they were received, since the pending fragment is instance state carried between calls.
 */
package jp.solvenor.nikonikoapi;

import java.util.LinkedList;

import jp.solvenor.nikonikoapi.entity.CommentEntity;

public abstract class LiveCommentReception {
	
	protected void setCommentXml(String strXml){
		// Each chat element ends with a NUL character, so splitting on it gives one element per
		// array entry; a trailing partial element becomes the last entry.
		String[] datas = strXml.split("\0");
		setCommentXml(datas);
	}
	
	/**
	 * Holds the last chat fragment that had an opening tag but no closing tag, carried over to the
	 * next call.
	 */
	private String  prefstring = "";
	protected void setCommentXml(String[] datas){
		LinkedList<CommentEntity> ce = new LinkedList<CommentEntity>();
		for(int count = 0;count < datas.length;count ++){
			String targetData = datas[count];
			// Any piece containing a thread element is dropped whole, so no comment is built from
			// the server's thread reply.
			if(targetData.toLowerCase().indexOf("<thread")>=0){
				continue;
			}
			int chatTagStart = targetData.toLowerCase().indexOf("<chat");
			int commentStart = targetData.toLowerCase().indexOf(">");
			int commentEnd = targetData.toLowerCase().indexOf("</chat>");

			// 途中で切れたチャットは次の受信分と連結する
			if(commentEnd==-1&&chatTagStart!=-1){
				prefstring = targetData;
				continue;
			}else if(chatTagStart == -1){
				// A piece with no opening chat tag is treated as the tail of the stored fragment,
				// and the tag positions are searched again in the joined string.
				targetData = prefstring + targetData;
				
				chatTagStart = targetData.toLowerCase().indexOf("<chat");
				commentStart = targetData.toLowerCase().indexOf(">");
				commentEnd = targetData.toLowerCase().indexOf("</chat>");
			}

			// Pieces with neither '>' nor '</chat>' give -1 > -1, which is false, so they produce
			// no entity.
			if(commentEnd > commentStart){
				CommentEntity comment = new CommentEntity();
				// The body runs from just after the first '>' to '</chat>', so for '<chat
				// no="5">hi</chat>' the text is "hi".
				String test = targetData.substring(commentStart + 1,commentEnd);
				comment.setText(test);
				if("1".equals(getAttribute(targetData,"anonymity"))){
					comment.setAnonymity(true);
				}else{
					comment.setAnonymity(false);
				}

				String date = getAttribute(targetData,"date");
				comment.setDate(date);
				String dateYmdHM = "";
				try{
					// Values of 11 or more characters are skipped; a 10-digit value beyond int
					// range makes parseInt throw, which is caught and leaves dateYmdHM empty.
					if(date!=null&&!"".equals(date)&&date.length()<11){
						int iThrowTime = Integer.parseInt(date);
						dateYmdHM = NicoApiWrapper.getTargetDate(iThrowTime);
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				comment.setDateYmdHM(dateYmdHM);
				String mail = getAttribute(targetData,"mail");
				comment.setMail(mail);

				// Adding 4 skips the characters no=" so the substring starts at the number; the
				// value ends at the next double quote.
				int intTargetStart = targetData.indexOf("no=") + 4;
				int intTargetEnd = targetData.indexOf("\"",intTargetStart);
				String no = null;
				if(intTargetStart>0 && intTargetEnd >0){
					no = targetData.substring(intTargetStart,intTargetEnd);
				}
				comment.setNo(no);

				boolean premium = false;
				if("1".equals(getAttribute(targetData,"premium"))){
					premium = true;
				}
				comment.setPremium(premium);

				String threadId = getAttribute(targetData,"thread");
				comment.setThread(threadId);

				String userId = getAttribute(targetData,"user_id");
				comment.setUserId(userId);

				String vpos = getAttribute(targetData,"vpos");
				comment.setVpos(vpos);
				
				String vposView = "";
				try{
					// vpos is divided by 100 and split into minutes and zero-padded seconds, e.g.
					// "12345" becomes 123, shown as "2:03".
					if(vpos!=null&&!"".equals(vpos)&&vpos.length()<11){
						int iVposView = Integer.parseInt(vpos);
						iVposView = iVposView / 100;
						int iVposViewS = iVposView % 60;
						int iVposViewM = iVposView / 60;
						
						String sVposViewS = String.valueOf(iVposViewS);
						if(sVposViewS.length() == 1){
							sVposViewS = "0" + sVposViewS;
						}
						
						vposView = iVposViewM + ":" + sVposViewS;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				comment.setVposView(vposView);

				ce.add(comment);
			}
		}
		// The subclass is called only when at least one chat was parsed from this input.
		if(ce.size() > 0)acceptCommentEntityList(ce);
	}
	
	/**
	 * Finds the first occurrence of the name anywhere in the string and skips the name plus =" to
	 * reach the value, e.g. for date="1234" the result is "1234"; returns null when the name or
	 * the closing quote is not found.
	 */
	private String getAttribute(String CommentData,String target){
		String result = null;
		int intTarget = CommentData.indexOf(target);
		int intTargetStart = intTarget + target.length() + 2;
		int intTargetEnd = CommentData.indexOf("\"",intTargetStart);
		if(intTarget >= 0 && intTargetStart >= 0 && intTargetEnd >= 0){
			result = CommentData.substring(intTargetStart,intTargetEnd);
		}else{
			return null;
		}

		return result;
	}

	/**
	 * コメントの集合の取得
	 * @param commentEntityList コメントの集合
	 */
	public abstract void acceptCommentEntityList(LinkedList<CommentEntity> commentEntityList);
	
	
}
