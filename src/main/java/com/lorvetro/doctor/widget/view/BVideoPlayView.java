/*
 * Wraps a video player view in a layout with a pause/play button, a large start button, a seek bar
 * with time labels, expand/shrink buttons and an optional pair of alternate sources. Play requests
 * go as EVENT_PLAY messages to a background handler thread. That thread waits on SYNC_Playing
 * while a previous playback is still active, then sets the path, restores any saved position and
 * starts. Player callbacks update mPlayerStatus and post messages to a main-thread handler, which
 * shows or hides the controller, refreshes the time labels and seek bar, and reports completion
 * and errors to the registered MediaPlayerImpl. The host calls a setUrl overload after
 * construction, forwards lifecycle calls, and ends with onDestroy to stop the handler thread.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.lorvetro.doctor.R;

public class BVideoPlayView extends RelativeLayout implements
        BVideoView.OnPreparedListener, BVideoView.OnCompletionListener,
        BVideoView.OnErrorListener, BVideoView.OnInfoListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Codes for the main-thread handler. EVENT_PLAY goes only to mEventHandler, so it may share
     * the value 0 with SHOW_MSG without clashing.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    private final int EVENT_PLAY = 0;
    private final int VEDIO_COMPLATED = 2;
    private final int VEDIO_ERROR_HAPPEND = 3;
    /**
     * Monitor that the EVENT_PLAY handler waits on, and that onCompletion and the non-terminal
     * branch of onError notify.
     */
    private final Object SYNC_Playing = new Object();
    private static final int SHOW_MSG = 0;
    private static final int HIDE_MSG = 111;
    private ImageView pause,shrink,expand,StartBtn;
    private Button back;
    private TextView tvChange,tvUrl1,tvUrl2;
    private SeekBar mProgressSeekBar;
    private BVideoView mVV = null;
    private TextView media_current_time, media_totle_time;
    /**
     * Read once in initView to choose the decode mode; it is false here, so software decoding is
     * selected.
     */
    private boolean mIsHwDecode = false;

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private Handler mUIHandler;
    /**
     * Playback position saved on pause, stop or a source switch. The next EVENT_PLAY seeks to it
     * and resets it to 0, but only when style is 2.
     */
    private int mLastPos = 0;
    private String mVideoSource = null;
    private LinearLayout controller_layout,LinUrl;
    /**
     * Style 2 shows the seek bar and time labels and allows the saved position to be restored. Any
     * other value hides them, and only then can the source-switch control appear.
     */
    private int style = 2;
    /**
     * Set only when a setUrl overload gets a non-null source. Until then touches do not toggle the
     * controller, and clicks only reach the start button.
     */
    private boolean IsStartmVV = false;
    /**
     * Set when the user picks the other source, so the next completion restarts playback instead
     * of reporting completion to the listener.
     */
    private boolean isChangeUrl = false;
    private String[] urlArr;
    /**
     * Delay in milliseconds before the controller hides after it is shown.
     */
    private static final int SHOW_DELETE_TIME = 3000;
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * IDLE becomes PREPARING once EVENT_PLAY starts the player, and onPrepared makes it PREPARED.
     * onCompletion and error codes 302/303 make it COMPLETED. Other errors and onPause return it
     * to IDLE.
     */
    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_COMPLETED
    }

    private enum SCREEN_STATES {
        SCREEN_EXPEND, SCREEN_SHRINK
    }

    private SCREEN_STATES mScreenStates = SCREEN_STATES.SCREEN_SHRINK;// 横竖屏状态

    private MediaPlayerImpl mediaPlayerListenr;

    /**
     * A null path only updates style and the visibility of the progress widgets, without starting
     * anything.
     */
    public void setUrl(int style, String uriPath) {
        this.style = style;
        if(style == 2){
            media_current_time.setVisibility(View.VISIBLE);
            media_totle_time.setVisibility(View.VISIBLE);
            mProgressSeekBar.setVisibility(View.VISIBLE);
        }else{
            media_current_time.setVisibility(View.GONE);
            media_totle_time.setVisibility(View.GONE);
            mProgressSeekBar.setVisibility(View.GONE);
        }
        if (uriPath != null) {
            mVideoSource = uriPath;
            IsStartmVV = true;
            // Playback is started on the handler thread, because EVENT_PLAY may block while an
            // earlier playback is still active.
            mEventHandler.sendEmptyMessage(EVENT_PLAY);
            StartBtn.setVisibility(View.GONE);
            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
        }
    }

    /**
     * Plays the first entry. An empty non-null array throws at uriPath[0]. The source-switch
     * control is shown only for a style other than 2 with exactly two entries; with style 2 its
     * visibility is left unchanged.
     */
    public void setUrl(int style, String[] uriPath) {
        this.style = style;
        if(style == 2){
            media_current_time.setVisibility(View.VISIBLE);
            media_totle_time.setVisibility(View.VISIBLE);
            mProgressSeekBar.setVisibility(View.VISIBLE);
        }else{
            media_current_time.setVisibility(View.GONE);
            media_totle_time.setVisibility(View.GONE);
            mProgressSeekBar.setVisibility(View.GONE);
            if(uriPath != null && uriPath.length == 2){

                tvChange.setVisibility(View.VISIBLE);
            }else{
                tvChange.setVisibility(View.GONE);
            }
        }
        if (uriPath != null) {
            urlArr = uriPath;
            mVideoSource = uriPath[0];
            IsStartmVV = true;
            StartBtn.setVisibility(View.GONE);
            mEventHandler.sendEmptyMessage(EVENT_PLAY);
            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
        }
    }

    /**
     * Leaves the progress widgets and the start button as they are. A Uri with a scheme is passed
     * as its full string, while a bare path keeps only its path part.
     */
    public void setUrl(int style,Uri uriPath) {
        this.style = style;
        if (uriPath != null) {
            String scheme = uriPath.getScheme();
            if (scheme != null) {
                mVideoSource = uriPath.toString();
            } else {
                mVideoSource = uriPath.getPath();
            }
            IsStartmVV = true;
            mEventHandler.sendEmptyMessage(EVENT_PLAY);
            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
        }
    }

    public interface MediaPlayerImpl {
        void OnStartPlay();

        void OnCompleted();

        void onError();

        void onExpend();

        void onShrik();
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }

    /**
     * 0 selects expanded and any other value shrunk. This only decides whether the back button
     * appears with the controller; the expand and shrink buttons are not changed.
     */
    public void setScreenStates(int state) {
        if (state == 0) {
            mScreenStates = SCREEN_STATES.SCREEN_EXPEND;
        } else {
            mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
        }
    }

    public BVideoPlayView(Context context) {
        super(context);
        initView(context);
    }

    public BVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only a prepared player saves its position and stops. Going to IDLE makes onResume queue a
     * fresh EVENT_PLAY, which seeks back to mLastPos when style is 2.
     */
    public void onPause() {
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
            mLastPos = mVV.getCurrentPosition();
            mVV.stopPlayback();
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        }
    }

    /**
     * A player that is not idle resumes where it is. An idle one gets a fresh play request, and
     * any queued duplicate is removed first so only one start runs.
     */
    public void onResume() {
        if (!mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            mVV.resume();
        }else if(!mVV.isPlaying() && mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE){
            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                mEventHandler.removeMessages(EVENT_PLAY);
            }
            mEventHandler.sendEmptyMessage(EVENT_PLAY);
            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
        }
    }

    /**
     * Pauses without changing the status, so onResume takes its resume branch instead of reopening
     * the source.
     */
    public void onStop() {
        if (mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            mLastPos = mVV.getCurrentPosition();
            mVV.pause();
        }
    }

    /**
     * Quitting the handler thread's looper means play requests sent afterwards are no longer
     * processed.
     */
    public void onDestroy() {
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            mLastPos = mVV.getCurrentPosition();
            mVV.stopPlayback();
        }
        mHandlerThread.quit();
    }

    private void initView(Context mContext) {
        LayoutInflater.from(mContext).inflate(
                R.layout.play_and_controller_view_two, this);
        BVideoView.setAK("YOUR_BAIDU_AK");
        mVV = (BVideoView) findViewById(R.id.video_view);
        controller_layout = (LinearLayout) findViewById(R.id.controller_layout);
        pause = (ImageView) findViewById(R.id.btn_pause);
        StartBtn = (ImageView) findViewById(R.id.start_video_play);
        media_current_time = (TextView) findViewById(R.id.media_currentTime);
        media_totle_time = (TextView) findViewById(R.id.durtain_text);
        expand = (ImageView) findViewById(R.id.btn_expand);
        shrink = (ImageView) findViewById(R.id.btn_shrink);
        back = (Button) findViewById(R.id.btn_top_shrink);
        mProgressSeekBar = (SeekBar) findViewById(R.id.media_progress);
        back.setVisibility(View.GONE);
        tvChange = (TextView) findViewById(R.id.chang_url);
        tvUrl1 = (TextView) findViewById(R.id.tv_select_url_1);
        tvUrl2 = (TextView) findViewById(R.id.tv_select_url_2);
        LinUrl = (LinearLayout) findViewById(R.id.lin_url);
        registerCallbackForControl();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mVV.setLayoutParams(param);
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        // Each touch on the video restarts the auto-hide timer. Returning false lets the player
        // view still receive the event.
        mVV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (IsStartmVV) {
                    sendShowOrHideMsg();
                }
                return false;
            }
        });

        // 0 = hardware decoding, 1 = software decoding
        mVV.setDecodeMode(mIsHwDecode ? 0 : 1);

        // A dedicated thread keeps the blocking wait in EVENT_PLAY off the main thread.
        mHandlerThread = new HandlerThread("event handler thread");
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_MSG:
                    case HIDE_MSG:
                        showOrHidenController(msg.what);
                        break;
                    // Reschedules itself every 200 ms even when style hides the widgets. The loop
                    // stops only where UI_EVENT_UPDATE_CURRPOSITION is removed: on completion, on
                    // error and while the seek bar is dragged.
                    case UI_EVENT_UPDATE_CURRPOSITION:
                        if(style == 2){
                            int currPosition = mVV.getCurrentPosition();
                            int duration = mVV.getDuration();
                            updateTextViewWithTimeFormat(media_current_time,
                                    currPosition);
                            updateTextViewWithTimeFormat(media_totle_time, duration);
                            mProgressSeekBar.setMax(duration);
                            // The thumb moves only during playback, so a paused bar keeps its
                            // place.
                            if (mVV.isPlaying()) {
                                mProgressSeekBar.setProgress(currPosition);
                            }
                        }
                        mUIHandler.sendEmptyMessageDelayed(
                                UI_EVENT_UPDATE_CURRPOSITION, 200);
                        break;
                    case VEDIO_COMPLATED:
                        // After a source switch, the completion starts the new source instead of
                        // ending playback. Status is reset to IDLE first so EVENT_PLAY does not
                        // wait.
                        if (isChangeUrl) {
                            isChangeUrl = false;
                            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                                mEventHandler.removeMessages(EVENT_PLAY);
                            }
                            mEventHandler.sendEmptyMessage(EVENT_PLAY);
                            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
                            StartBtn.setVisibility(View.GONE);
                        } else {
                            StartBtn.setVisibility(View.VISIBLE);
                            pause.setImageResource(R.mipmap.biz_video_play);
                            if (mediaPlayerListenr != null) {
                                mediaPlayerListenr.OnCompleted();
                            }
                        }
                        break;
                    case VEDIO_ERROR_HAPPEND:
                        if (IsStartmVV) {
                            pause.setImageResource(R.mipmap.biz_video_play);
                            StartBtn.setVisibility(View.VISIBLE);
                            mediaPlayerListenr.onError();
                            mVV.setClickable(false);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Every control routes to onClick, which tells them apart by view id.
     */
    private void registerCallbackForControl() {
        shrink.setOnClickListener(this);
        expand.setOnClickListener(this);
        back.setOnClickListener(this);
        pause.setOnClickListener(this);
        StartBtn.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        tvUrl1.setOnClickListener(this);
        tvUrl2.setOnClickListener(this);
        mVV.setVideoScalingMode(1);
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean onError(int what, int extra) {
        Log.v("chen", "onError" + what + "--" + extra);
        // Codes 302 and 303 are treated as terminal: the status becomes completed, so a later play
        // request reopens the source without waiting, and the error UI and controller are
        // shown.
        if (what == 303 || what == 302) {
            mPlayerStatus = PLAYER_STATUS.PLAYER_COMPLETED;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            mUIHandler.sendEmptyMessage(VEDIO_ERROR_HAPPEND);
            mUIHandler.sendEmptyMessage(SHOW_MSG);
        } else {
            // For other errors the handler thread is woken from its wait, and IDLE lets the next
            // click or resume queue a fresh start.
            synchronized (SYNC_Playing) {
                SYNC_Playing.notify();
            }
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        }
        // Returning true reports the error as handled to the player view.
        return true;
    }

    @Override
    public void onCompletion() {
        // Wakes a play request blocked in EVENT_PLAY so it can open the next source; the status
        // then lets later requests skip the wait.
        synchronized (SYNC_Playing) {
            SYNC_Playing.notify();
        }
        mPlayerStatus = PLAYER_STATUS.PLAYER_COMPLETED;
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        mUIHandler.sendEmptyMessage(VEDIO_COMPLATED);
    }

    @Override
    public void onPrepared() {
        Log.v("chen", "onPrepared");
        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        sendShowOrHideMsg();
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Every info event is consumed without action.
        switch (what) {
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (IsStartmVV) {
            switch (v.getId()) {
                case R.id.btn_pause:
                    // Idle: queue a fresh start. Completed: reset to IDLE so the handler does not
                    // wait, then queue a start. Playing: save the position and pause. Otherwise:
                    // resume in place.
                    if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                        if (mEventHandler.hasMessages(EVENT_PLAY)) {
                            mEventHandler.removeMessages(EVENT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        StartBtn.setVisibility(View.VISIBLE);
                        pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
                    } else if (mPlayerStatus == PLAYER_STATUS.PLAYER_COMPLETED) {
                        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                        if (mEventHandler.hasMessages(EVENT_PLAY)) {
                            mEventHandler.removeMessages(EVENT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        StartBtn.setVisibility(View.VISIBLE);
                        pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
                    } else if (mVV.isPlaying()) {

                        mLastPos = mVV.getCurrentPosition();
                        mVV.pause();
                        StartBtn.setVisibility(View.VISIBLE);
                        pause.setImageResource(R.mipmap.biz_video_play);
                    } else {
                        mVV.resume();
                        StartBtn.setVisibility(View.GONE);
                        pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
                    }
                    break;
                case R.id.btn_expand:
                    mScreenStates = SCREEN_STATES.SCREEN_EXPEND;
                    setExpendBtn(true);
                    mediaPlayerListenr.onExpend();
                    break;
                case R.id.btn_shrink:
                    mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
                    setExpendBtn(false);
                    mediaPlayerListenr.onShrik();
                    break;
                case R.id.btn_top_shrink:
                    mScreenStates = SCREEN_STATES.SCREEN_SHRINK;
                    setExpendBtn(false);
                    mediaPlayerListenr.onShrik();
                    break;
                // With no source yet, the listener is asked to start playback so the host can call
                // setUrl.
                case R.id.start_video_play:
                    if (mVideoSource != null) {
                        if (mPlayerStatus == PLAYER_STATUS.PLAYER_COMPLETED) {
                            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                                mEventHandler.removeMessages(EVENT_PLAY);
                            }
                            mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        } else if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                                mEventHandler.removeMessages(EVENT_PLAY);
                            }
                            mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        } else {
                            mVV.resume();
                        }
                        pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
                        StartBtn.setVisibility(View.GONE);
                    } else {
                        if (mediaPlayerListenr != null) {
                            mediaPlayerListenr.OnStartPlay();
                        }
                    }
                    break;
                case R.id.tv_select_url_1:
                    // Saving the position and stopping before switching lets the next start seek
                    // into the new source when style is 2. The actual restart happens in the
                    // VEDIO_COMPLATED case because isChangeUrl is set.
                    if(mVideoSource != urlArr[0]){
                        isChangeUrl = true;
                        mLastPos = mVV.getCurrentPosition();
                        mVV.stopPlayback();
                        mVideoSource = urlArr[0];
                    }
                    tvUrl1.setTextColor(getResources().getColor(R.color.theme_color));
                    tvUrl2.setTextColor(getResources().getColor(R.color.white));
                    LinUrl.setVisibility(GONE);
                    break;
                case R.id.tv_select_url_2:
                    if(mVideoSource != urlArr[1]) {
                        isChangeUrl = true;
                        mLastPos = mVV.getCurrentPosition();
                        mVV.stopPlayback();
                        mVideoSource = urlArr[1];
                    }
                    tvUrl2.setTextColor(getResources().getColor(R.color.theme_color));
                    tvUrl1.setTextColor(getResources().getColor(R.color.white));
                    LinUrl.setVisibility(GONE);
                    break;
                case R.id.chang_url:
                    // Toggles the list holding the two source choices.
                    if(LinUrl.getVisibility() == GONE){
                        LinUrl.setVisibility(VISIBLE);
                    }else{
                        LinUrl.setVisibility(GONE);
                    }
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.start_video_play:
                    if (mediaPlayerListenr != null) {
                        mediaPlayerListenr.OnStartPlay();
                    }
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags update the time label here. Programmatic progress comes from the update
        // loop, which sets the label itself.
        if (fromUser) {
            updateTextViewWithTimeFormat(media_current_time, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the update loop during a drag, so it cannot move the thumb under the user's
        // finger.
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released position, then restarts the update loop that was stopped when the
        // drag began.
        int iseekPos = seekBar.getProgress();
        mVV.seekTo(iseekPos);
        Log.v("chen", "seek to " + iseekPos);
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
    }

    /**
     * The back button shows with the controller only in the expanded state.
     */
    private void showOrHidenController(int tag) {
        if (tag == SHOW_MSG) {
            controller_layout.setVisibility(View.VISIBLE);
            if (mScreenStates == SCREEN_STATES.SCREEN_EXPEND) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
        } else {
            controller_layout.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes every touch that reaches this layout, so it does not fall through to views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void setPlayBtn() {
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            pause.setImageResource(R.mipmap.ic_pause_circle_filled_white_24dp);
        } else {
            pause.setImageResource(R.mipmap.biz_video_play);
        }
    }

    /**
     * Only one of the two buttons is visible at a time: shrink when expanded, expand otherwise.
     */
    public void setExpendBtn(boolean isExpend) {
        if (isExpend) {
            expand.setVisibility(View.GONE);
            shrink.setVisibility(View.VISIBLE);
        } else {
            expand.setVisibility(View.VISIBLE);
            shrink.setVisibility(View.GONE);
        }
    }

    /**
     * Each call shows the controller at once, drops any pending hide and schedules a new one 3000
     * ms later, so repeated touches keep it visible.
     */
    private void sendShowOrHideMsg() {
        mUIHandler.sendEmptyMessage(SHOW_MSG);
        mUIHandler.removeMessages(HIDE_MSG);
        mUIHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
    }

    /**
     * Treats the value as seconds. For example, 3725 gives hh 1, mm 2, ss 5, shown as "01:02:05".
     * 125 gives hh 0 and is shown as "02:05".
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    /**
     * Runs on mHandlerThread, so blocking here does not stall the UI.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAY:
                    // Only a player that is neither idle nor completed is waited on, since no
                    // playback remains to notify in those states.
                    if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE
                            && mPlayerStatus != PLAYER_STATUS.PLAYER_COMPLETED) {
                        // The thread blocks until onCompletion or a non-terminal onError notifies
                        // SYNC_Playing; onPrepared does not notify.
                        synchronized (SYNC_Playing) {
                            try {
                                SYNC_Playing.wait();
                                Log.v("chen", "wait player status to idle");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mVV.setVideoPath(mVideoSource);

                    // The saved position is applied once and cleared, and only in style 2.
                    if (style == 2&&mLastPos > 0) {
                        mVV.seekTo(mLastPos);
                        mLastPos = 0;
                    }
                    mVV.showCacheInfo(true);
                    mVV.start();
                    // Set after start. onPrepared then moves it to PREPARED.
                    mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                    break;

                default:
                    break;
            }
        }
    }
}
