// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text message. */
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}
