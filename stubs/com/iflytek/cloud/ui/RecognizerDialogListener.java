// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/** Results of the listening session that a {@link RecognizerDialog} runs. */
public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
