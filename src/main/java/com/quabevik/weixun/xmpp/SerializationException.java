package com.quabevik.weixun.xmpp;

/**
 * Thrown by an element whose write fails (it wraps the IOException met while writing). It is a
 * {@link com.quabevik.xml.SerializationException}, so either name catches it.
 */
public class SerializationException extends com.quabevik.xml.SerializationException {

	/**
	 * The cause is kept, so the IOException can be read back with getCause.
	 */
	public SerializationException(Throwable cause) {
		super(cause);
	}
}
