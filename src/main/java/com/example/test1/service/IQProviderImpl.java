/*
 * Smack IQ provider for one element and namespace pair. parseIQ reads the whole element as an XML
 * string, logs it, passes it to the overridable handle hook, and returns null instead of building
 * an IQ.
 */
package com.example.test1.service;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public class IQProviderImpl implements IQProvider{
	
	final String element;
	final String namespace;
	
	public String getElement() {
		return element;
	}

	public String getNamespace() {
		return namespace;
	}

	public IQProviderImpl(String element, String namespace) {
		super();
		this.element = element;
		this.namespace = namespace;
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		String xml = PacketParserUtils.parseElement(parser);//xml信息
		System.out.println("IQProviderImpl: iq receive = " + xml);
		handle(element, namespace, xml);
		// No IQ object is produced; any work on the message belongs in a subclass's handle, whose
		// base body does nothing.
		return null;
	}
	
	/**处理IQ消息*/
	protected void handle(String element,String namespace,String xml){
	}


}
