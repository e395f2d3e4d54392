// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.imlib.model;

/** Body of a message (text, image, ...), with an optional extra string sent along. */
public abstract class MessageContent {
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
