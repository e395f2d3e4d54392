/*
 * Contract for extracting values from a parsed XmlReader element tree.
 */
package com.quabevik.weixun.xmpp.read;

import com.quabevik.xml.XmlReader;

public interface IElementParser {

	boolean parse(XmlReader.Element root);
}
