package com.quabevik.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads XML into a light tree of {@link Element}s:
 * <pre>
 * XmlReader.Element root = new XmlReader().parse("&lt;query xmlns='a:b'&gt;&lt;size&gt;12&lt;/size&gt;&lt;/query&gt;");
 * root.getAttribute("xmlns");             // "a:b"
 * root.getChildByName("size").getText();  // "12"
 * </pre>
 * The XML declaration, processing instructions, comments and DOCTYPE are skipped. Namespaces are
 * not resolved: xmlns is an attribute like any other and a prefixed name keeps its prefix. The
 * five predefined entities and numeric character references are decoded; any other {@code &} is
 * kept as it is. Text is trimmed of leading and trailing whitespace, whitespace-only text is
 * dropped, CDATA is kept verbatim, and the text pieces of one element are joined. Malformed XML
 * (a tag or quote left open, a closing tag that does not match, no root element, content after
 * the root) throws {@link SerializationException}.
 */
public class XmlReader {

	private String data;
	private int pos;
	private Element root;
	private Element current;

	/** Parses the whole string; throws SerializationException if it is not well-formed. */
	public Element parse(String xml) {
		// Null input fails like malformed input, not with a NullPointerException.
		if (xml == null) throw new SerializationException("Error parsing XML: no input");
		data = xml;
		pos = 0;
		root = null;
		current = null;
		try {
			parseDocument();
			return root;
		} finally {
			data = null;
			current = null;
			root = null;
		}
	}

	/** Reads the stream to its end as UTF-8 and parses it. The stream is not closed. */
	public Element parse(InputStream input) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8, whatever encoding the XML declaration names.
			return parse(new String(out.toByteArray(), "UTF-8"));
		} catch (IOException ex) {
			throw new SerializationException(ex);
		}
	}

	private void parseDocument() {
		final String s = data;
		final int n = s.length();
		// A byte order mark may lead the text.
		if (n > 0 && s.charAt(0) == '\uFEFF') pos = 1;
		while (pos < n) {
			char c = s.charAt(pos);
			if (c == '<') {
				// Order matters here: the CDATA and comment checks must come before the general
				// "<!" check, and "</" must be tested before a start tag.
				if (s.startsWith("<?", pos)) {
					skipPast("?>", "processing instruction");
				} else if (s.startsWith("<!--", pos)) {
					skipPast("-->", "comment");
				} else if (s.startsWith("<![CDATA[", pos)) {
					// 9 is the length of "<![CDATA[". The content is kept as it is, with no
					// trimming and no entity decoding.
					int start = pos + 9;
					int end = s.indexOf("]]>", start);
					if (end < 0) throw error("unclosed CDATA section");
					if (current == null) throw error("CDATA outside the root element");
					appendText(s.substring(start, end));
					pos = end + 3;
				} else if (s.startsWith("<!", pos)) {
					skipDoctype();
				} else if (s.startsWith("</", pos)) {
					parseEndTag();
				} else {
					parseStartTag();
				}
			} else {
				// Text runs to the next '<' or to the end of input. Outside the root,
				// whitespace-only text is allowed and anything else fails.
				int end = s.indexOf('<', pos);
				if (end < 0) end = n;
				String text = trim(s, pos, end);
				if (text.length() > 0) {
					if (current == null) throw error("text outside the root element");
					// Trimming comes before decoding, so an escaped space such as &#32; at either
					// edge is kept.
					appendText(decode(text));
				}
				pos = end;
			}
		}
		if (current != null) {
			throw new SerializationException("Error parsing XML, unclosed element: " + current.name);
		}
		if (root == null) throw new SerializationException("Error parsing XML: no root element");
	}

	private void parseStartTag() {
		final String s = data;
		pos++; // '<'
		String name = readName();
		if (name.length() == 0) throw error("missing element name");
		// A second top-level element is refused. current is null with root already set only once
		// the root has closed.
		if (current == null && root != null) throw error("content after the root element");
		Element element = new Element(name, current);
		while (true) {
			skipWhitespace();
			if (pos >= s.length()) throw error("unclosed start tag <" + name);
			char c = s.charAt(pos);
			if (c == '>') {
				pos++;
				open(element);
				return;
			}
			if (c == '/') {
				if (!s.startsWith("/>", pos)) throw error("expected /> in <" + name);
				pos += 2;
				// A self-closing element is opened and closed at once. It joins its parent with no
				// text, and current goes back to that parent.
				open(element);
				close(element);
				return;
			}
			String attrName = readName();
			if (attrName.length() == 0) throw error("bad attribute in <" + name);
			skipWhitespace();
			if (pos >= s.length() || s.charAt(pos) != '=') {
				throw error("attribute " + attrName + " of <" + name + "> has no value");
			}
			pos++;
			skipWhitespace();
			if (pos >= s.length()) throw error("unclosed start tag <" + name);
			char quote = s.charAt(pos);
			if (quote != '"' && quote != '\'') {
				throw error("value of attribute " + attrName + " is not quoted");
			}
			// The value ends at the next matching quote, so the other kind of quote may appear
			// inside it.
			int end = s.indexOf(quote, pos + 1);
			if (end < 0) throw error("unclosed value of attribute " + attrName);
			String raw = s.substring(pos + 1, end);
			// A raw '<' is refused in a value, but "&lt;" is accepted and decodes to '<'.
			if (raw.indexOf('<') >= 0) throw error("'<' in value of attribute " + attrName);
			// Normalizing before decoding turns a raw line break into a space while an escaped
			// &#10; stays a line break. A repeated attribute keeps its last value.
			element.setAttribute(attrName, decode(normalizeAttribute(raw)));
			pos = end + 1;
		}
	}

	private void open(Element element) {
		if (current == null) {
			root = element;
		} else {
			current.addChild(element);
		}
		current = element;
	}

	private void close(Element element) {
		current = element.parent;
	}

	private void parseEndTag() {
		pos += 2; // "</"
		String name = readName();
		skipWhitespace();
		// Whitespace is allowed before the '>' of an end tag, as in "</a >".
		if (pos >= data.length() || data.charAt(pos) != '>') throw error("unclosed end tag </" + name);
		pos++;
		if (current == null) throw error("end tag </" + name + "> without a start tag");
		if (!current.name.equals(name)) {
			throw error("end tag </" + name + "> does not match <" + current.name + ">");
		}
		close(current);
	}

	private void skipPast(String end, String what) {
		int i = data.indexOf(end, pos);
		if (i < 0) throw error("unclosed " + what);
		pos = i + end.length();
	}

	/** Skips a declaration such as DOCTYPE, including a bracketed internal subset. */
	private void skipDoctype() {
		// Scanning starts after "<!". depth tracks the bracketed internal subset, so a '>' inside
		// it does not end the declaration.
		int depth = 0;
		for (int i = pos + 2, n = data.length(); i < n; i++) {
			char c = data.charAt(i);
			if (c == '[') {
				depth++;
			} else if (c == ']') {
				depth--;
			} else if (c == '>' && depth <= 0) {
				pos = i + 1;
				return;
			}
		}
		throw error("unclosed declaration");
	}

	private String readName() {
		final String s = data;
		int start = pos;
		while (pos < s.length()) {
			char c = s.charAt(pos);
			if (Character.isWhitespace(c) || c == '>' || c == '/' || c == '=' || c == '<'
					|| c == '"' || c == '\'') {
				break;
			}
			pos++;
		}
		return s.substring(start, pos);
	}

	private void skipWhitespace() {
		while (pos < data.length() && isXmlWhitespace(data.charAt(pos))) pos++;
	}

	private void appendText(String text) {
		// Pieces of text split by a comment or CDATA are joined with no space. For example, "a
		// <!--x--> b" gives "ab".
		current.text = current.text == null ? text : current.text + text;
	}

	private SerializationException error(String message) {
		int line = 1;
		// Lines are counted from 1 by the '\n' characters before pos, so a lone '\r' does not
		// start a new line.
		for (int i = 0, n = Math.min(pos, data.length()); i < n; i++) {
			if (data.charAt(i) == '\n') line++;
		}
		int from = Math.max(0, Math.min(pos, data.length()) - 32);
		int to = Math.min(data.length(), pos + 32);
		return new SerializationException("Error parsing XML on line " + line + ": " + message
				+ ", near: " + data.substring(from, to));
	}

	private static boolean isXmlWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	private static String trim(String s, int start, int end) {
		while (start < end && isXmlWhitespace(s.charAt(start))) start++;
		while (end > start && isXmlWhitespace(s.charAt(end - 1))) end--;
		return s.substring(start, end);
	}

	/** Raw line breaks and tabs in an attribute value read as spaces (escaped ones do not). */
	private static String normalizeAttribute(String raw) {
		if (raw.indexOf('\n') < 0 && raw.indexOf('\r') < 0 && raw.indexOf('\t') < 0) return raw;
		// "\r\n" is replaced first, so it becomes one space rather than two.
		return raw.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
	}

	/** Decodes the predefined entities and character references; keeps any other '&'. */
	private static String decode(String s) {
		int amp = s.indexOf('&');
		if (amp < 0) return s;
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (amp >= 0) {
			sb.append(s, i, amp);
			int semi = s.indexOf(';', amp + 1);
			// A name longer than 11 characters between '&' and ';' is not looked up, so the '&' is
			// kept and scanning resumes right after it.
			String decoded = semi < 0 || semi - amp > 12 ? null : entity(s.substring(amp + 1, semi));
			if (decoded != null) {
				sb.append(decoded);
				i = semi + 1;
			} else {
				sb.append('&');
				// Resuming just past an unknown '&' still finds a later entity inside the same
				// span. For example, "&x&amp;" gives "&x&".
				i = amp + 1;
			}
			amp = s.indexOf('&', i);
		}
		sb.append(s, i, s.length());
		return sb.toString();
	}

	private static String entity(String name) {
		if (name.equals("lt")) return "<";
		if (name.equals("gt")) return ">";
		if (name.equals("amp")) return "&";
		if (name.equals("quot")) return "\"";
		if (name.equals("apos")) return "'";
		if (name.length() > 1 && name.charAt(0) == '#') {
			try {
				// "x" or "X" means hexadecimal, and anything else decimal. For example, "#65" and
				// "#x41" both give "A", while "#x" alone fails to parse and is kept.
				int code = name.charAt(1) == 'x' || name.charAt(1) == 'X'
						? Integer.parseInt(name.substring(2), 16)
						: Integer.parseInt(name.substring(1), 10);
				// A signed value such as "#-5" parses but is rejected here. A code point above
				// U+FFFF becomes a surrogate pair.
				if (code < 0 || code > Character.MAX_CODE_POINT) return null;
				return new String(Character.toChars(code));
			} catch (NumberFormatException ex) {
				return null;
			}
		}
		return null;
	}

	/** One element of a parsed document: its name, attributes, text and child elements. */
	static public class Element {
		private final String name;
		private final Element parent;
		private ObjectMap<String, String> attributes;
		private Array<Element> children;
		private String text;

		Element(String name, Element parent) {
			this.name = name;
			this.parent = parent;
		}

		public String getName() {
			return name;
		}

		/** Throws SerializationException if the element has no such attribute. */
		public String getAttribute(String name) {
			String value = attributes == null ? null : attributes.get(name);
			if (value == null) {
				throw new SerializationException("Element " + this.name + " doesn't have attribute: " + name);
			}
			return value;
		}

		/** The attribute's value, or defaultValue if the element has no such attribute. */
		public String getAttribute(String name, String defaultValue) {
			String value = attributes == null ? null : attributes.get(name);
			return value == null ? defaultValue : value;
		}

		private void setAttribute(String name, String value) {
			if (attributes == null) attributes = new ObjectMap<String, String>();
			attributes.put(name, value);
		}

		public int getChildCount() {
			return children == null ? 0 : children.size;
		}

		/** The child at the index, in document order; throws IndexOutOfBoundsException if none. */
		public Element getChild(int index) {
			if (children == null) throw new IndexOutOfBoundsException("element " + name + " has no children");
			return children.get(index);
		}

		private void addChild(Element element) {
			if (children == null) children = new Array<Element>();
			children.add(element);
		}

		/** The element's own text (trimmed, entities decoded), or null if it has none. */
		public String getText() {
			return text;
		}

		/** The first direct child with this name, or null. */
		public Element getChildByName(String name) {
			if (children == null) return null;
			for (int i = 0; i < children.size; i++) {
				Element element = children.get(i);
				if (element.name.equals(name)) return element;
			}
			return null;
		}

		/**
		 * The first descendant with this name, searched depth first in document order (a child's
		 * own descendants come before its later siblings), or null. The element itself is not
		 * matched.
		 */
		public Element getChildByNameRecursive(String name) {
			if (children == null) return null;
			for (int i = 0; i < children.size; i++) {
				Element element = children.get(i);
				if (element.name.equals(name)) return element;
				Element found = element.getChildByNameRecursive(name);
				if (found != null) return found;
			}
			return null;
		}

		/**
		 * The value of the attribute with this name, else the text of the first child with this
		 * name ("" for an empty child); throws SerializationException if there is neither.
		 */
		public String get(String name) {
			String value = attributes == null ? null : attributes.get(name);
			if (value != null) return value;
			Element child = getChildByName(name);
			// The attribute is checked before the children, so it wins over a child element of the
			// same name.
			if (child != null) return child.getText() == null ? "" : child.getText();
			throw new SerializationException("Element " + this.name + " doesn't have attribute or child: " + name);
		}
	}
}
