/*
 * Builds the full quit-group stanza: an iq element with id and type attributes wrapping the query
 * written by the QuitGroupQueryElement given to the constructor.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/** 推送退出群的iq请求*/
public class QuitGroupElement extends AbsElement {
	
	
	QuitGroupQueryElement mElement;

	public QuitGroupElement(QuitGroupQueryElement mElement) {
		super();
		this.mElement = mElement;
	}

	public void setId(String id) {
		addAttribute("id", id);
	}
	public void setType(String type) {
		addAttribute("type", type);
	}
	@Override
	public void write(XmlWriter w) {
		 try {
	            w.element("iq");
	            writeAttrs(w);
	            
	            // Called after writeAttrs and before pop so the query becomes a child of iq; after
	            // pop it would follow iq instead.
	            mElement.write(w);
	            
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }	
	}
}
