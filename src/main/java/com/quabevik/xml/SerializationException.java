package com.quabevik.xml;

/**
 * Unchecked failure while reading or writing XML: malformed input in {@link XmlReader}, a missing
 * required attribute, or an IOException met by an element while it writes itself.
 */
public class SerializationException extends RuntimeException {

	public SerializationException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString(), as RuntimeException does.
	 */
	public SerializationException(Throwable cause) {
		super(cause);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
