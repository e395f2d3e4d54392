/*
 * Reads and writes an iq that carries a chat-history query. Writing nests a QueryElement, and
 * parsing keeps the query's xmlns and the text of its messagesJson child.
 */
package com.example.test1.xmpp.protocol;

import com.quabevik.weixun.xmpp.QueryElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

public class ChatHistoryElement extends IQElement{

	private String mQueryXmlns;
	private String mMessageJson;
	private QueryElement mElement;
	public ChatHistoryElement() {
	}
	public ChatHistoryElement(QueryElement element) {
		super();
		mElement = element;
	}
	
	/**
	 * @return the mQueryXmlns
	 */
	public String getQueryXmlns() {
		return mQueryXmlns;
	}
	/**
	 * @return the mMessageJson
	 */
	public String getMessageJson() {
		return mMessageJson;
	}
	@Override
	protected void writeExtras(XmlWriter writer) {
		mElement.write(writer);
	}
	
	@Override
	protected void parseChild(XmlReader.Element root) {
		// Accepts either the query element itself or its parent; for example, an iq root is
		// replaced by its query child before reading.
		if(!"query".equals(root.getName())){
			root = root.getChildByName("query");
		}
		mQueryXmlns = root.getAttribute(Constant.XMLNS, "");
		mMessageJson = root.getChildByName("messagesJson").getText();
	}
	
	
	
}
