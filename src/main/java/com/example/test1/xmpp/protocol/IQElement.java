/*
 * Base iq element that keeps id, type, from, to, xmlns and other as entries in the AbsElement
 * attribute map. Its write and parse methods frame subclass content through the writeExtras and
 * parseChild hooks, which subclasses override to write or read child elements.
 */
package com.example.test1.xmpp.protocol;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.read.IElementParser;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

public class IQElement extends AbsElement implements IElementParser {
	
	public IQElement() {
	}
	public void setId(String id){
		addAttribute(Constant.ID, id);
	}
	public void setType(String type) {
		addAttribute(Constant.TYPE, type);
	}
	public String getId() {
		return getAttributeMap().get(Constant.ID);
	}

	public String getType() {
		return getAttributeMap().get(Constant.TYPE);
	}
	public void setXmlns(String xmlns){
		addAttribute(Constant.XMLNS, xmlns);
	}
	
	public void setFrom(String from) {
		addAttribute(Constant.FROM, from);
	}

	public void setTo(String to) {
		addAttribute(Constant.TO, to);
	}
	
	public void setOther(String other){
		addAttribute(Constant.OTHER, other);
	}
	
	public String getFrom(){
		return getAttributeMap().get(Constant.FROM);
	}
	
	public String getTo() {
		return getAttributeMap().get(Constant.TO);
	}
	public String getXmlns() {
		return getAttributeMap().get(Constant.XMLNS);
	}
	
	@Override
	public void write(XmlWriter writer) {
		try {
			// Writes the iq opening first, then its attributes, then its children; attributes must
			// come before any child element, and pop closes the iq.
			writer.element(Constant.IQ);
			writeAttrs(writer);
			writeExtras(writer);
			writer.pop();
		} catch (IOException e) {
			// An IOException from the writer is rethrown wrapped in SerializationException, since
			// write declares no checked exception.
			throw new SerializationException(e);
		}
	}
	protected void writeExtras(XmlWriter writer) {
	}
	@Override
	public boolean parse(XmlReader.Element root) {
		// Each missing attribute is passed on as an empty string.
		setId(root.getAttribute(Constant.ID,""));
		setTo(root.getAttribute(Constant.TO, ""));
		setType(root.getAttribute(Constant.TYPE,""));
		setFrom(root.getAttribute(Constant.FROM,""));
		setXmlns(root.getAttribute(Constant.XMLNS,""));
		parseChild(root);
		// Returns true on every call that does not throw.
		return true;
	}
	protected void parseChild(XmlReader.Element root){};
	
}
