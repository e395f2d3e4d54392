/*
 * Holds a VideoView centred in this layout with a MediaController attached. setUrl stores the
 * source and openVideo passes it to the VideoView and starts playback. MediaPlayer completion and
 * errors go to the MediaPlayerImpl listener, which may be null; this class calls only its
 * onCompletion and onError.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays one video (local path or URL) with the system's media controller; tells its listener when
 * playback ends or fails.
 */
public class VideoPlayView extends RelativeLayout {

    public interface MediaPlayerImpl {
        void onExpend();

        void onShrik();

        void onCompletion();

        void onError();
    }

    private final VideoView mVideoView;
    private MediaPlayerImpl mediaPlayerListenr;
    private String mUrl;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVideoView = new VideoView(context);
        // Full width, height from the video, centred vertically by the rule.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mVideoView, lp);
        setGravity(Gravity.CENTER);
        mVideoView.setMediaController(new MediaController(context));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.onCompletion();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.onError();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Starts playing the url set before; without one it reports an error.
     */
    public void openVideo() {
        // A null or empty url goes to the listener's onError instead of the VideoView.
        if (mUrl == null || mUrl.length() == 0) {
            if (mediaPlayerListenr != null) {
                mediaPlayerListenr.onError();
            }
            return;
        }
        mVideoView.setVideoPath(mUrl);
        mVideoView.requestFocus();
        mVideoView.start();
    }
}
