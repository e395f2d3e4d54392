// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

/** Parameter names for {@link SpeechRecognizer#setParameter(String, String)}. */
public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** Whether results carry punctuation ("1") or not ("0"). */
    public static final String ASR_PTT = "asr_ptt";
}
