/*
 * Writes the query element of a quit-group request. The constructor fixes its xmlns, and write
 * nests the PullQuiteGroupElement passed to setPullQuiteGroupElement inside it.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**退出群请求中的query元素*/
public class QuitGroupQueryElement extends AbsElement {
	
	private PullQuiteGroupElement  mPullElement;

	public QuitGroupQueryElement() {	
		// Each instance carries this namespace from construction, so callers need not set xmlns.
		addAttribute("xmlns","imcrm:group:delgrouproommember");
		
	}
	
	/**
	 * Must be called before write, which calls mPullElement.write directly.
	 */
	public void setPullQuiteGroupElement(PullQuiteGroupElement mPullElement){
		this.mPullElement=mPullElement;
	}

	@Override
	public void write(XmlWriter w) {
		 try {
	            w.element("query");
	            writeAttrs(w);
	            mPullElement.write(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
		
	}

}
