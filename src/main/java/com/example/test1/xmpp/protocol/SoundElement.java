/*
 * Sound extension element, written as sound with an xmlns attribute and a size child that holds
 * the int size as decimal text.
 */
package com.example.test1.xmpp.protocol;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

//xmlns='sound:extension:size'>
//	<size>128</size>
//</sound>
/**
 * 语音拓展元素
 * 
 *
 */
public class SoundElement extends AbsElement {

	
	/**
	 * The constructor sets this default namespace, so a new element writes it unless setXmlns
	 * replaces it.
	 */
	static final String DEFAULT_XMLNS_VALUE = "sound:extension:size";
	private int size;

	public SoundElement() {
		super();
		//设置默认值
		setXmlns(DEFAULT_XMLNS_VALUE);
	}
	public void setXmlns(String xmlns){
		addAttribute(Constant.XMLNS, xmlns);
	}
	public String getXmlns(){
		return getAttributeMap().get(Constant.XMLNS);
	}
	/**
	 * 压缩后的大小
	 * @param size
	 */
	public void setSize(int size) {
		this.size = size;
	}
	public int getSize() {
		return size;
	}

	@Override
	public void write(XmlWriter writer) {
		try {
			writer.element(Constant.SOUND);
			writeAttrs(writer);
			// For example, a size of 128 writes a size child with text 128, and a size that was
			// never set writes 0.
			writer.element(Constant.SIZE, size + "");
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	
}
