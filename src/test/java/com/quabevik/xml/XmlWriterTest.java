/*
 * Checks XmlWriter's output as it is written to a StringWriter. element opens a tag and attribute
 * adds to it until content follows, pop closes the innermost element, and close ends all that are
 * still open. Elements with no content are closed in the short form. Text and attribute values are
 * escaped so that XmlReader reads them back unchanged.
 */
package com.quabevik.xml;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.Test;

public class XmlWriterTest {

	@Test
	public void nestsElementsCompactlyAndClosesEmptyOnesShort() throws IOException {
		StringWriter sw = new StringWriter();
		XmlWriter w = new XmlWriter(sw);
		w.element("iq").attribute("id", "1").attribute("type", "get");
		w.element("query").attribute("xmlns", "a:b");
		// pop on an element with nothing inside writes the short form />.
		w.element("pullMessageArgs").attribute("pageNo", "1").pop();
		// The value form writes a child with that text and closes it, so 12 becomes the text 12.
		w.element("size", 12);
		// A null value gives an empty, short-closed element.
		w.element("subject", null);
		w.pop();
		w.pop();
		// Written straight through: complete before flush/close (AbsPacket reads it then).
		assertEquals("<iq id=\"1\" type=\"get\"><query xmlns=\"a:b\"><pullMessageArgs pageNo=\"1\"/>"
				+ "<size>12</size><subject/></query></iq>", sw.toString());
	}

	@Test
	public void escapesTextAndAttributeValues() throws IOException {
		StringWriter sw = new StringWriter();
		XmlWriter w = new XmlWriter(sw);
		w.element("body").attribute("q", "a\"b'c<d>&e").text("x < y && \"z\" > 'w'").pop();
		// Text escapes only <, > and &, and keeps both quote kinds; attribute values also escape
		// both quote kinds.
		assertEquals("<body q=\"a&quot;b&apos;c&lt;d&gt;&amp;e\">x &lt; y &amp;&amp; \"z\" &gt; 'w'</body>",
				sw.toString());

		XmlReader.Element back = new XmlReader().parse(sw.toString());
		assertEquals("a\"b'c<d>&e", back.getAttribute("q"));
		assertEquals("x < y && \"z\" > 'w'", back.getText());
	}

	@Test
	public void closeEndsOpenElements() throws IOException {
		StringWriter sw = new StringWriter();
		XmlWriter w = new XmlWriter(sw);
		w.element("a").element("b").text("t").element("c");
		w.close();
		assertEquals("<a><b>t<c/></b></a>", sw.toString());
	}

	@Test(expected = IllegalStateException.class)
	public void attributeAfterContentIsRefused() throws IOException {
		// Writing text closes the start tag, so a later attribute throws IllegalStateException.
		new XmlWriter(new StringWriter()).element("a").text("t").attribute("k", "v");
	}
}
