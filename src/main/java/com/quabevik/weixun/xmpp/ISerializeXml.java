/*
 * Contract for objects that serialize themselves through an XmlWriter.
 */
package com.quabevik.weixun.xmpp;

import com.quabevik.xml.XmlWriter;

public interface ISerializeXml {
    void write(XmlWriter writer);
}
