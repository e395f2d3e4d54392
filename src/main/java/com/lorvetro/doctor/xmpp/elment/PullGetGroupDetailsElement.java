/*
 * Writes a group-details request as an empty groupRoom element whose only attribute set here is
 * groupId. setGroupId must run before write for the id to appear.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/** 群-获得群信息*/
public class PullGetGroupDetailsElement extends AbsElement {
	/**属性名{@code}( groupId ) 描述（群id）*/
	public void setGroupId(String groupId) {
		this.addAttribute("groupId", groupId);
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
