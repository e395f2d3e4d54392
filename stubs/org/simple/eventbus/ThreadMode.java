// Replacement for AndroidEventBus (org.simple.eventbus, not served by any registry): only the members the app calls.
package org.simple.eventbus;

/** Thread on which a subscriber method is run. */
public enum ThreadMode {
    /** On the main (UI) thread, through a Handler on the main Looper. */
    MAIN,
    /** At once, on the thread that posted the event. */
    POST,
    /** On a background thread. */
    ASYNC
}
