/*
 * Checks XmlReader's parse into an Element tree and the Element lookups. The sample reply mixes a
 * declaration, a comment, both quote styles, entity references, an empty element and CDATA, so one
 * parse covers all of them. getAttribute, get, getChildByName and getChildByNameRecursive are
 * checked for both found and missing cases. Malformed inputs must all fail with
 * SerializationException: empty text, unclosed or mismatched tags, bad attribute quoting and two
 * roots.
 */
package com.quabevik.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class XmlReaderTest {

	private static final String XML = "<?xml version='1.0' encoding='UTF-8'?>\n"
			+ "<!-- reply -->\n"
			+ "<query xmlns=\"imcrm:group:grouproomlist\" count='2'>\n"
			+ "  <groupRoom groupId=\"g1\" groupName=\"A &amp; B\"><groupDesc>desc &lt;1&gt;</groupDesc><memberSize/></groupRoom>\n"
			+ "  <groupRoom groupId='g2'><info><name>deep</name></info><name>second</name></groupRoom>\n"
			+ "  <messagesJson><![CDATA[[{\"a\":\"<b>\"}]]]></messagesJson>\n"
			+ "</query>";

	@Test
	public void readsNestedElementsAttributesAndText() {
		XmlReader.Element root = new XmlReader().parse(XML);
		assertEquals("query", root.getName());
		assertEquals("imcrm:group:grouproomlist", root.getAttribute("xmlns"));
		assertEquals("2", root.getAttribute("count", "0"));
		assertEquals("none", root.getAttribute("missing", "none"));
		// The declaration, the comment and the whitespace are not children; only the two groupRoom
		// elements and messagesJson count.
		assertEquals(3, root.getChildCount());

		XmlReader.Element g1 = root.getChild(0);
		// &amp; is decoded inside attribute values.
		assertEquals("A & B", g1.getAttribute("groupName"));
		// get(): attribute first, else a child's text ("" for an empty child).
		assertEquals("g1", g1.get("groupId"));
		assertEquals("desc <1>", g1.get("groupDesc"));
		assertEquals("", g1.get("memberSize"));
		// getText itself is null for a self-closed element; get turns that into empty text.
		assertNull(g1.getChildByName("memberSize").getText());

		XmlReader.Element g2 = root.getChild(1);
		// Direct children only vs. depth-first search of all descendants.
		assertEquals("second", g2.getChildByName("name").getText());
		assertEquals("deep", g2.getChildByNameRecursive("name").getText());
		// The recursive search returns the first match in document order, the same object as
		// getChild(0).
		assertSame(g1, root.getChildByNameRecursive("groupRoom"));
		assertNull(root.getChildByName("name"));
		assertNull(root.getChildByNameRecursive("nothing"));

		// CDATA content is kept verbatim, with no entity decoding of its brackets or quotes.
		assertEquals("[{\"a\":\"<b>\"}]", root.getChildByName("messagesJson").getText());
	}

	@Test
	public void trimsTextAndDecodesCharacterReferences() {
		// Leading and trailing whitespace is trimmed and inner spaces are kept. Decimal and hex
		// character references, &quot; and &apos; decode, while a bare & with no semicolon stays
		// as text.
		XmlReader.Element e = new XmlReader().parse("<body>\n   hi &#20320;&#x597D; &quot;x&apos; a&b  \n</body>");
		assertEquals("hi 你好 \"x' a&b", e.getText());
	}

	@Test
	public void missingAttributeOrValueThrows() {
		XmlReader.Element e = new XmlReader().parse("<userInfo><name>n</name></userInfo>");
		try {
			// getAttribute without a default throws rather than returning null.
			e.getAttribute("xmlns");
			fail("missing attribute");
		} catch (SerializationException expected) {
		}
		try {
			e.get("avatar");
			fail("missing attribute or child");
		} catch (SerializationException expected) {
		}
	}

	@Test
	public void malformedXmlThrowsSerializationException() {
		// Every case must throw SerializationException, not another exception type, and must not
		// return a partial tree.
		String[] bad = {
				"",
				"   ",
				"<message><body>hi</message>",
				"<message><body>hi</subject></message>",
				"<message><body>hi</body>",
				"<message to='a></message>",
				"<message to=a></message>",
				"<message",
				"<a/><b/>",
				"text only",
				"<a><!-- open</a>",
				"</a>",
		};
		for (String xml : bad) {
			try {
				new XmlReader().parse(xml);
				fail("no exception for: " + xml);
			} catch (SerializationException expected) {
			}
		}
	}
}
