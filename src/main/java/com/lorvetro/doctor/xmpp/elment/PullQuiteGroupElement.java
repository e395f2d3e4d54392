/*
 * Writes the groupRoomMember element that QuitGroupQueryElement nests inside its query. The group
 * and the leaving user are named by the groupId, userLoginName and groupUserId attributes.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**群组-退出群 动作：pull*/
public class PullQuiteGroupElement extends AbsElement{
	/**属性名{@code}( groupId ) 描述（群id）*/
	public void setGroupId(String groupId) {
		this.addAttribute("groupId", groupId);
	}

	/**属性名{@code}( userLoginName ) 描述（退群用户登录名）*/
	public void setUserLoginName(String userLoginName) {
		this.addAttribute("userLoginName", userLoginName);
	}
	/**属性名{@code}( groupUserId ) 描述：退群用户id*/
	public void setUserId(String userId) {
		this.addAttribute("groupUserId", userId);
	}
	
	@Override
	public void write(XmlWriter w) {
		  try {
	            w.element("groupRoomMember");
	            writeAttrs(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
		
	}

}
