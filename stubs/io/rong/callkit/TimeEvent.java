// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.callkit;

/** Event of the call kit, carrying a status string. */
public class TimeEvent {
    private final String data;

    public TimeEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
