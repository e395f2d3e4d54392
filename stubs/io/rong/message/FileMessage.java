// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A file message. */
public class FileMessage extends MessageContent {
}
