package com.lorvetro.doctor.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache of the app, one per directory (default: the "ACache" folder of the cache dir).
 */
public class ACache {
    /**
     * One instance per absolute directory path; get is synchronized because the map is not.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /** The cache in the app's cache directory. */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }
}
