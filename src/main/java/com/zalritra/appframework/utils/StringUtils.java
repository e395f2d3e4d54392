package com.zalritra.appframework.utils;

/**
 * String helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Removes every occurrence of remove from str, e.g. delete("a\\b\\c", "\\") gives "abc".
     * A null str gives null; a null or empty remove leaves str as it is.
     */
    public static String delete(String str, String remove) {
        // A null remove would make replace throw; an empty one would change nothing.
        if (str == null || remove == null || remove.length() == 0) return str;
        return str.replace(remove, "");
    }
}
