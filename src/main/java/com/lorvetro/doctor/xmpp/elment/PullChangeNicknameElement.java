/*
 * Writes one empty groupRoom element carrying the groupId, groupName and groupType attributes,
 * each added by its setter ahead of write.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/** 群——修改昵称  动作：pull*/
public class PullChangeNicknameElement extends AbsElement {

	/** 设置群id*/
	public void setGroupId(String groupId){
		addAttribute("groupId", groupId);
	}
	/**用户在群的名称*/
	public void setGroupName(String groupName) {
		this.addAttribute("groupName", groupName);
	}
	/**属性名:groupType 描述：群类型*/
	public void setGroupType(String groupType) {
		this.addAttribute("groupType", groupType);
	}
	@Override
	public void write(XmlWriter w) {
		  try {
	            // The groupRoom tag is shared with PullCreateGroupElement,
	            // PullGetGroupDetailsElement, PullGroupItemElement and PullGroupMemberElement;
	            // within this element, only the attributes set here set it apart.
	            w.element("groupRoom");
	            writeAttrs(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
	}

}
