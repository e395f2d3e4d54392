// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

/** A failed recognition: a code from {@link ErrorCode} and its description. */
public class SpeechError extends Exception {
    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    /** The description, followed by the code when asked for. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (code " + mErrorCode + ")" : getMessage();
    }
}
