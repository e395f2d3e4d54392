package com.lorvetro.doctor.utils;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Chinese text to pinyin for sorting and searching contacts. Latin letters and digits are kept
 * (lower case). Where the platform has ICU transliteration (Android 10+), Chinese characters give
 * their full pinyin without tones; elsewhere each common (GB2312 level-1) character gives its
 * initial letter.
 */
public class CharacterParser {
    private static CharacterParser sInstance;

    /** GB2312 area/position codes where each initial starts (level-1 characters, by pinyin). */
    private static final int[] AREA_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Typed as Object; it is cast only when the constructor set it, which happens only on API 29
     * and up.
     */
    private Object mTransliterator;

    private CharacterParser() {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                mTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (Throwable e) {
                mTransliterator = null;
            }
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /** Pinyin of the text, without spaces; "" for null. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (mTransliterator != null) {
            String s = ((android.icu.text.Transliterator) mTransliterator).transliterate(chs);
            // Drops every space, both those between syllables and those of the input.
            return s.replace(" ", "");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 128) {
                sb.append(Character.toLowerCase(c));
            } else {
                char initial = initialOf(c);
                if (initial != 0) {
                    sb.append(initial);
                } else {
                    // Characters outside the level-1 range stay as they are.
                    sb.append(c);
                }
            }
        }
        // Locale.US keeps lower-casing free of locale rules such as Turkish dotted i.
        return sb.toString().toLowerCase(Locale.US);
    }

    /** Initial letter of a level-1 GB2312 character; 0 when it has none. */
    private static char initialOf(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Characters GB2312 cannot encode come back as one replacement byte.
            if (bytes.length < 2) {
                return 0;
            }
            // Bytes 0xB0 0xA1 give (176 − 160) × 100 + (161 − 160) = 1601.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < INITIALS.length; i++) {
                // AREA_CODES has one more entry than INITIALS, so each letter's range [i, i+1) is
                // bounded; codes below 1601 or from 5590 on give 0.
                if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                    return INITIALS[i];
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
