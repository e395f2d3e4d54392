// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

/** Told the outcome of setting up a recognizer or its dialog. */
public interface InitListener {
    void onInit(int code);
}
