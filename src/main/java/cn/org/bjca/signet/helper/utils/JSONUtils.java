package cn.org.bjca.signet.helper.utils;

import com.google.gson.Gson;

public final class JSONUtils {
    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    /** The object that this JSON gives, or null when it is empty or no JSON of that shape. */
    public static <T> T JSON2Object(String json, Class<T> type) {
        // Gson reports bad syntax and shape mismatches as runtime exceptions, so any unreadable
        // input gives null rather than a throw.
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String Object2JSON(Object object) {
        return GSON.toJson(object);
    }
}
