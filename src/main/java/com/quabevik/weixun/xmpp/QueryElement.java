/*
 * Builds a query element whose namespace is fixed in the constructor and which nests a
 * PullMessageElement.
 */
package com.quabevik.weixun.xmpp;

import com.quabevik.xml.XmlWriter;

import java.io.IOException;

public class QueryElement extends AbsElement {
	
	private PullMessageElement mPullElement ;
	
	public QueryElement(){
		addAttribute("xmlns", "imcrm:message:messagelist");
	}

	public void setPullMessageElement(PullMessageElement pem){
		mPullElement = pem ;
	}
	@Override
	public void write(XmlWriter writer) {
		try {
			writer.element("query");
			writeAttrs(writer);
			// write dereferences this field, so setPullMessageElement must be called beforehand.
			mPullElement.write(writer);
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
		
	}
}
