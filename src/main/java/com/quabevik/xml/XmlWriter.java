package com.quabevik.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Streams XML to a Writer, element by element:
 * <pre>
 * new XmlWriter(out).element("iq").attribute("id", "1")
 *     .element("query").attribute("xmlns", "a:b")
 *         .element("size", 12)
 *     .pop()
 * .pop();
 * </pre>
 * gives {@code <iq id="1"><query xmlns="a:b"><size>12</size></query></iq>}.
 * <p>
 * Output is compact (no indentation) and goes straight to the wrapped writer, so what has been
 * written is visible there at once. Attribute values and text are escaped; a null attribute value
 * or null text writes nothing. An element's start tag stays open for attributes until text or a
 * child is written, or until it is popped; an element with no content is closed as
 * {@code <name/>}.
 */
public class XmlWriter extends Writer {

	/**
	 * All output goes to this writer at once; nothing is buffered here, so flush and close only
	 * pass through.
	 */
	private final Writer writer;
	/** Elements whose start tag is complete and whose end tag is still to be written. */
	private final Array<String> stack = new Array<String>();
	/** Element whose start tag is still open for attributes, or null. */
	private String currentElement;

	public XmlWriter(Writer writer) {
		this.writer = writer;
	}

	/** Opens a child element of the current element (or the root when nothing is open). */
	public XmlWriter element(String name) throws IOException {
		// Ends the parent's open start tag with '>' and pushes it, so this child nests inside it.
		// Without it, the child's '<' would land in the parent's attribute list.
		startElementContent();
		writer.write('<');
		writer.write(name);
		// The new element is held only here, not on the stack, until content follows. pop relies
		// on this to choose "/>" over an end tag.
		currentElement = name;
		return this;
	}

	/** Writes a whole element holding the text, e.g. element("size", 12) gives {@code <size>12</size>}. */
	public XmlWriter element(String name, Object text) throws IOException {
		// text(null) writes nothing, so element("x", null) gives <x/>.
		return element(name).text(text).pop();
	}

	/**
	 * Adds an attribute to the element just opened; only allowed before its text or children.
	 */
	public XmlWriter attribute(String name, Object value) throws IOException {
		// Once '>' is written, the start tag can take no more attributes.
		if (currentElement == null) {
			throw new IllegalStateException("attribute '" + name
					+ "' must follow element() before any text or child");
		}
		// A null value drops the whole attribute, name included.
		if (value == null) return this;
		writer.write(' ');
		writer.write(name);
		writer.write("=\"");
		// Values are always delimited by '"', and escape also turns '"' into &quot;, so a value
		// cannot end the attribute early.
		writer.write(escape(value.toString(), true));
		writer.write('"');
		return this;
	}

	/** Writes escaped text into the current element. */
	public XmlWriter text(Object text) throws IOException {
		// This returns before startElementContent, so null text leaves the start tag open and a
		// later pop still writes "/>".
		if (text == null) return this;
		startElementContent();
		writer.write(escape(text.toString(), false));
		return this;
	}

	/** Closes the innermost open element. */
	public XmlWriter pop() throws IOException {
		// An open start tag means the element has no content. It is not on the stack yet, so only
		// "/>" is needed.
		if (currentElement != null) {
			writer.write("/>");
			currentElement = null;
		} else {
			// More pops than elements opened ends here, before any stray end tag is written.
			if (stack.size == 0) throw new IllegalStateException("no open element to pop");
			writer.write("</");
			writer.write(stack.pop());
			writer.write('>');
		}
		return this;
	}

	/** Ends the open start tag, if any, so content can follow. */
	private void startElementContent() throws IOException {
		if (currentElement == null) return;
		stack.add(currentElement);
		currentElement = null;
		writer.write('>');
	}

	/** Writes the characters unescaped into the current element. */
	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		// Counts as content: the open start tag is ended first, and the characters themselves are
		// not escaped. Writer's write(String) and append also end up here.
		startElementContent();
		writer.write(cbuf, off, len);
	}

	@Override
	public void flush() throws IOException {
		writer.flush();
	}

	/** Closes every element still open, then the wrapped writer. */
	@Override
	public void close() throws IOException {
		// Each pop closes one level: first the open start tag, then the stack, innermost first.
		// For example, after element("a").element("b"), close writes "/>" and then "</a>".
		while (currentElement != null || stack.size != 0) {
			pop();
		}
		writer.close();
	}

	/** The wrapped writer's text: for a StringWriter, the XML written so far. */
	@Override
	public String toString() {
		return writer.toString();
	}

	private static String escape(String s, boolean attribute) {
		// sb stays null until a character needs replacing, so a string with nothing to escape is
		// returned as is.
		StringBuilder sb = null;
		for (int i = 0, n = s.length(); i < n; i++) {
			char c = s.charAt(i);
			String rep;
			switch (c) {
			case '&':
				rep = "&amp;";
				break;
			case '<':
				rep = "&lt;";
				break;
			case '>':
				rep = "&gt;";
				break;
			case '"':
				// Quotes are escaped only in attribute values. Text never ends at a quote.
				rep = attribute ? "&quot;" : null;
				break;
			case '\'':
				rep = attribute ? "&apos;" : null;
				break;
			// A reader turns raw line breaks and tabs in attribute values into spaces.
			case '\n':
				rep = attribute ? "&#10;" : null;
				break;
			case '\r':
				rep = attribute ? "&#13;" : null;
				break;
			case '\t':
				rep = attribute ? "&#9;" : null;
				break;
			default:
				rep = null;
			}
			if (rep != null) {
				if (sb == null) {
					// The 16 extra chars leave room for a few entities; the builder grows past
					// that if needed.
					sb = new StringBuilder(n + 16);
					// Copies the unchanged prefix once. For example, "a<b" gives "a", then "&lt;",
					// then "b".
					sb.append(s, 0, i);
				}
				sb.append(rep);
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return sb == null ? s : sb.toString();
	}
}
