/*
 * Writes one empty groupRoomMember element for adding a member, with the groupId and userId
 * attributes set through the two setters before write.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**群管理-添加群成员  动作：pull*/
public class PullAddGroupMemberElement extends AbsElement {

	/** 设置群id*/
	public void setGroupId(String groupId){
		addAttribute("groupId", groupId);
	}

	/** 设置新成员用户id*/
	public void setUserId(String userId){
		addAttribute("userId", userId);
	}

	@Override
	public void write(XmlWriter w) {
		  try {
	            // writeAttrs sits between element and pop so the stored attributes land on
	            // groupRoomMember; a writer IOException is rethrown wrapped in
	            // SerializationException.
	            w.element("groupRoomMember");
	            writeAttrs(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
	}
	
}
