package com.lorvetro.doctor.http;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley RequestQueue and ImageLoader. DoctorApplication calls init() once;
 * requests are tagged (usually with their activity) so a screen can cancel its own on destroy.
 */
public class RequestManager {
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private RequestManager() {
    }

    public static void init(Context context) {
        // Uses the application context so the queue does not keep a screen alive.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Used when there is no ActivityManager or it reports no memory class.
        int memClass = 32;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() > 0) {
            memClass = am.getMemoryClass();
        }
        // an eighth of the app's memory for decoded images
        int cacheSize = 1024 * 1024 * memClass / 8;
        // With a memory class of 64, the cache holds 1024 * 1024 * 64 / 8 = 8388608 bytes (8 MB).
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            // Any request made before init() fails here.
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    /** Queues a request under the given tag (null: untagged). */
    public static void addRequest(Request<?> request, Object tag) {
        // A null tag leaves any tag the request already has.
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /** Cancels every queued request carrying this tag. */
    public static void cancelAll(Object tag) {
        // Before init() or with a null tag this does nothing, so a screen may call it on destroy
        // even if it never sent a request.
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /** Memory cache of decoded bitmaps for the ImageLoader, sized in bytes. */
    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size in bytes, to match maxSize. A 100 x 100 ARGB_8888 bitmap is 400 * 100 = 40000.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            // The key is the one the ImageLoader passes in.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
