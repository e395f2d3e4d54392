// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Dictation recognizer. Its parameters are kept, but there is no engine behind it: each listening
 * session ends at once with {@link ErrorCode#ERROR_NO_NETWORK}, told to the listener on the main
 * thread.
 */
public class SpeechRecognizer {
    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mListening;

    private SpeechRecognizer() {
    }

    /** Makes a recognizer; the listener, when given, is told that setting up succeeded. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        mParams.put(key, value);
        return true;
    }

    /** Starts a session; it fails at once, since no engine can be reached. */
    public int startListening(final RecognizerListener listener) {
        mListening = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListening) {
                    return;
                }
                mListening = false;
                if (listener != null) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK,
                            "speech recognition service not reachable"));
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        mListening = false;
    }
}
