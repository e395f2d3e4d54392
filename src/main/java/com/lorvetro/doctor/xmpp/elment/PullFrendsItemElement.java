/*
 * Setters store userId and userFrom as attributes, and write emits them on one empty userInfo
 * element.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**向服务器推送查询自己的好友列表以及自己的用户信息*/
public class PullFrendsItemElement extends AbsElement{

	private String userId;
	public void setUserId(String userId) {
		this.addAttribute("userId",userId);
	}
	
	public void setUserFrom(String userFrom) {
		this.addAttribute("userFrom",userFrom);
	}

	@Override
	public void write(XmlWriter w) {
		try{
			// Uses the same userInfo tag as UserInfoEle, but here the values are attributes, not
			// child elements.
			w.element("userInfo");
			this.writeAttrs(w);
			w.pop();
		}catch (IOException e){
			throw new SerializationException(e);

		}

		
	}

}
