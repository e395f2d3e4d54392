/*
 * Writes a create-group request as one empty groupRoom element. Each setter stores one value under
 * a fixed attribute name, and write emits whatever has been set.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**群——创建群 动作：pull*/
public class PullCreateGroupElement extends AbsElement {

	/**
	 * Stored under the all-lowercase attribute name groupname, unlike the groupName attribute used
	 * by PullChangeNicknameElement.
	 */
	public void setGroupName(String groupName) {
		this.addAttribute("groupname", groupName);
	}
	/**
	 * Stores createUserId; setUserId below stores a separate userId attribute.
	 */
	public void setCrateUserId(String createUserId) {
		this.addAttribute("createUserId", createUserId);
	}
	/**群简介*/
	public void setGroupDesc(String groupDesc) {
		this.addAttribute("groupDesc", groupDesc);
	}
	/**属性名:groupType 描述：群类型*/
	public void setGroupType(String groupType) {
		this.addAttribute("groupType", groupType);
	}
	/**属性名:userId 描述：创建者用户id*/
	public void setUserId(String userId) {
		this.addAttribute("userId", userId);
	}
	/**引用关系id*/
	public void setExtension1(String setExtension1) {
		this.addAttribute("extension1", setExtension1);
	}
	  
	@Override
	public void write(XmlWriter w) {
		  try {
	            w.element("groupRoom");
	            writeAttrs(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
		
	}

}
