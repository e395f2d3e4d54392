/*
 * Wraps a SurfaceView whose holder callback opens the camera preview when the surface appears, and
 * stops recording and frees the camera when the surface goes. record() reuses that camera or opens
 * one, creates a temp .mp4 under the cache dir and hands the camera to a MediaRecorder. A
 * main-looper Handler then reposts mTick every 100 ms to update the count and end the clip at the
 * limit. stop(), the recorder's onError and surface destruction share one teardown, which releases
 * the recorder and relocks the camera so the preview keeps running.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a video with sound to a file while record() runs. getTimeCount()
 * is the length of the current recording in units of 10 ms (300 = 3 s). A recording stops by
 * itself after MAX_RECORD_TIME_MS and then calls OnRecordFinishListener.onRecordFinish().
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    private static final String TAG = "MovieRecorderView";
    /** Longest recording, in ms. */
    public static final int MAX_RECORD_TIME_MS = 10 * 1000;
    /**
     * Only the polling interval: the count is computed from real elapsed time, so it moves by
     * about 10 per tick.
     */
    private static final int TICK_MS = 100;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public interface RecordNoPermissionCallback {
        /**
         * 1: the recorder (microphone) could not start; 2: the camera could not be opened.
         */
        void NoPermissionCallback(int ispermission);
    }

    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    /**
     * Holds the last file record() created; it stays set after stop so the caller can read the
     * finished clip.
     */
    private File mVecordFile;
    private int mTimeCount;
    /**
     * elapsedRealtime base, so wall clock changes do not affect the count.
     */
    private long mStartTime;
    /**
     * A tick that runs after stop sees false and ends without reposting.
     */
    private boolean mRecording;
    private OnRecordFinishListener mOnRecordFinishListener;
    /**
     * Bound to the main looper, so ticks and the finish listener run on the UI thread whichever
     * thread calls record().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) return;
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            // E.g. 2,345 ms elapsed gives 234.
            mTimeCount = (int) (elapsed / 10);
            if (elapsed >= MAX_RECORD_TIME_MS) {
                // Stops first so the file is finished and mRecording is false before the listener
                // runs; not reposting ends the loop.
                stop();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // A failed open is logged and the camera freed, so a later record() can try
                    // initCamera again.
                    initCamera();
                } catch (RuntimeException | IOException e) {
                    Log.e(TAG, "camera preview failed", e);
                    freeCameraResource();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Recording must end before the camera is released, since the recorder uses that
                // camera and its surface is going away.
                stop();
                freeCameraResource();
            }
        });
        // Push-buffer type is what camera preview needed on old Android versions; newer versions
        // ignore this call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initCamera() throws IOException {
        // An already open camera is kept, so surfaceCreated and record() do not open it twice.
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        // Camera.open() returns null when the device has no back camera; turning that into an
        // IOException lets callers treat it like other open failures.
        if (mCamera == null) {
            throw new IOException("no camera");
        }
        // Rotates the preview for a portrait screen; setOrientationHint in initRecord does the
        // same for the file.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
    }

    private void freeCameraResource() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera release failed", e);
            }
            // Cleared even when release threw, so initCamera opens a fresh camera next time.
            mCamera = null;
        }
    }

    private void createRecordFile() throws IOException {
        // External cache dir is null when external storage is unavailable; the internal cache is
        // used then.
        File dir = new File(getContext().getExternalCacheDir() != null
                ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "video");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile adds a unique part to the name, so each recording gets its own file.
        mVecordFile = File.createTempFile("recording", ".mp4", dir);
    }

    private void initRecord() throws IOException {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        // The camera must be unlocked before setCamera so the recorder can use it; releaseRecord
        // locks it again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder needs this order: sources, output format, encoders and sizes, output file,
        // then prepare and start; moving a setter across setOutputFormat makes it throw
        // IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setVideoSize(640, 480);
        mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }

    /**
     * Starts recording to a new file. Without a camera permissionCallback gets 2, when the
     * recorder cannot start it gets 1.
     */
    public void record(OnRecordFinishListener onRecordFinishListener, RecordNoPermissionCallback permissionCallback) {
        mOnRecordFinishListener = onRecordFinishListener;
        mTimeCount = 0;
        try {
            // A camera failure reports 2; nothing else exists yet, so only the camera is freed.
            initCamera();
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "camera failed", e);
            freeCameraResource();
            if (permissionCallback != null) permissionCallback.NoPermissionCallback(2);
            return;
        }
        try {
            // A file or recorder failure reports 1; releaseRecord frees a half-built recorder and
            // relocks the camera.
            createRecordFile();
            initRecord();
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "recorder failed", e);
            releaseRecord();
            if (permissionCallback != null) permissionCallback.NoPermissionCallback(1);
            return;
        }
        // Set only after start() succeeded, so a failed record() leaves mRecording false and no
        // tick pending.
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /**
     * Stops the recording (the file keeps what was recorded); the preview goes on.
     */
    public void stop() {
        if (mRecording) {
            // Final count taken before the flag is cleared, e.g. stopping 4.56 s in gives 456;
            // when not recording the last value stays.
            mTimeCount = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 10);
        }
        mRecording = false;
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            // Dropping the error listener first keeps an error raised during stop from calling
            // back into stop().
            mMediaRecorder.setOnErrorListener(null);
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; it
                // is logged and teardown goes on.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop failed", e);
            }
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release failed", e);
            }
            mMediaRecorder = null;
            // Relocks only when a recorder existed, pairing with the unlock in initRecord.
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (RuntimeException e) {
                    Log.e(TAG, "camera lock failed", e);
                }
            }
        }
    }

    public int getTimeCount() {
        return mTimeCount;
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        Log.e(TAG, "recorder error " + what + "/" + extra);
        // A recorder error ends the recording like stop(); the finish listener is not called.
        stop();
    }
}
