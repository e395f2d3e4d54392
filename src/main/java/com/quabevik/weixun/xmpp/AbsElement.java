package com.quabevik.weixun.xmpp;

import com.quabevik.xml.XmlWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the elements that write themselves as XML. Holds the element's own attributes in the
 * order they were first added; a subclass opens its element, calls {@link #writeAttrs} and then
 * writes its children.
 */
public abstract class AbsElement implements ISerializeXml {

	private final Map<String, String> mAttributes = new LinkedHashMap<String, String>();

	/**
	 * Sets an attribute; adding a name again replaces its value but keeps its place. A null value
	 * leaves the attribute out of the output.
	 */
	protected void addAttribute(String name, String value) {
		mAttributes.put(name, value);
	}

	/** The live attribute map, keyed by attribute name. */
	public Map<String, String> getAttributeMap() {
		// The map is returned without a copy, so changes made through it show in the next write.
		return mAttributes;
	}

	/** Writes the attributes onto the element the writer has just opened. */
	protected void writeAttrs(XmlWriter writer) throws IOException {
		for (Map.Entry<String, String> e : mAttributes.entrySet()) {
			// Attributes cannot follow child content, so this must run while the writer is still
			// on the start tag.
			writer.attribute(e.getKey(), e.getValue());
		}
	}
}
