package com.example.test1.xmpp;

import com.quabevik.xml.XmlWriter;

import java.io.IOException;
import java.io.StringWriter;

import org.jivesoftware.smack.packet.Packet;

public abstract class AbsPacket extends Packet {
	
	 @Override
	 public CharSequence toXML() {
	        // The hook runs before any XML is written, so subclasses can fill fields that
	        // writeActual then emits.
	        beforeWrite();
	        StringWriter sw = new StringWriter();
			XmlWriter writer = new XmlWriter(sw);
	        writeActual(writer);
	        // The string is taken before flush and close, so it holds whatever the writer has
	        // already pushed into the StringWriter.
	        String xml = sw.toString();
	        System.out.println("发送的xml = " + xml);
	        try {
				writer.flush();
		        writer.close();
			} catch (IOException e) {
			}
	        return xml;
	 }
    /**
     * called before {@link #writeActual(XmlWriter)}.
     */
	protected  void beforeWrite() {
		
	}

	/**
     * write the actual content of this packet.
     * @param writer  the xml writer
     */
    abstract protected void writeActual(XmlWriter writer);
}
