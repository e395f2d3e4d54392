// Stand-in for the Baidu cyberplayer video view (com.baidu.cyberplayer, not served by any registry): only the members the app calls; it has no decoder and fetches no video.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Video view (times in seconds). With no player behind it, {@link #start()} plays nothing: it
 * tells the {@link OnErrorListener} {@link #ERROR_NO_PLAYER} on the main thread. The other calls
 * only keep their values. Its methods may be called from any thread.
 */
public class BVideoView extends FrameLayout {
    /** Error code given when playback is asked for: there is no player. */
    public static final int ERROR_NO_PLAYER = 1;

    private static String sAccessKey;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile String mVideoPath;
    private volatile int mPosition;
    private volatile boolean mPlaying;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Sets the player's access key. */
    public static void setAK(String accessKey) {
        sAccessKey = accessKey;
    }

    /**
     * Decode mode, scaling and cache display are dropped here; the Baidu player applies them.
     */
    public void setDecodeMode(int mode) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        mPosition = 0;
    }

    public void start() {
        mPlaying = false;
        final OnErrorListener listener = mOnErrorListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_PLAYER, 0);
                }
            });
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        mPlaying = false;
    }

    public void seekTo(int seconds) {
        mPosition = Math.max(0, seconds);
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /** Length of the video; 0, since none is loaded. */
    public int getDuration() {
        return 0;
    }

    /**
     * Always false in this stub, since nothing ever sets it true.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }
}
