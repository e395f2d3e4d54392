// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of one listening session started by {@link SpeechRecognizer#startListening}. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
