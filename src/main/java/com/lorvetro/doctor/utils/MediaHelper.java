/*
 * Records microphone audio to AMR-NB files and plays back voice clips, switching a speaker icon
 * between an animation and an idle image. Recording runs in the order init, then record, then
 * destroyMediaRecorder. While recording, a main-looper Handler samples the peak amplitude every
 * 100 ms, and the callback reports failure when the first ten samples are all zero or no output
 * file appears. All playback methods share one lazily created MediaPlayer field. They also
 * remember the last clip's path, view, animation and flag so that starting a new clip can restore
 * the previous icon.
 */
package com.lorvetro.doctor.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.lorvetro.doctor.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MediaHelper {
    private static final String TAG = "MediaRecorderHelper";

    private MediaRecorder mediaRecorder;

    /**
     * Created by initHandler on the main looper and cleared by destroyMediaRecorder, so the next
     * init builds a new one.
     */
    private Handler handler = null;
    private RecordNoPermissionCallback mRecordNoPermissionCallback = null;

    //录音状态消息
    private final int MSG_ERROR_AUDIO_RECORD = -1;
    private final int MSG_START_AUDIO_RECORD = 1;
    private final int MSG_STOP_AUDIO_RECORD = 2;

    /**
     * Set by init and cleared by destroyMediaRecorder; record returns early while it is false.
     */
    private boolean mMediaRecorderAvailable;

    private long startTime;
    private String path;//录音文件的全路径名
    /**
     * Raised by the stop message and cleared by init; once it is true the amplitude sampler stops
     * rescheduling itself.
     */
    private boolean isStopRecode = false;//是否停止录音

    /**
     * Reuses the shared player, so a clip started by playSound is reset by this call. onPrepared
     * fires later with the duration; errors from setDataSource or prepareAsync are only printed,
     * and the getter is then never called.
     */
    public void getSoundDuration(String uri, DurationGetter getter) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(uri);
            mMediaPlayer.setOnPreparedListener(getter);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so instances are created through a MediaHelper instance; subclasses
     * receive the duration in milliseconds as MediaPlayer reports it.
     */
    public abstract class DurationGetter implements MediaPlayer.OnPreparedListener {
        final String url;

        public DurationGetter(String url) {
            this.url = url;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            onGetDuration(mp, mp.getDuration());
        }

        protected abstract void onGetDuration(MediaPlayer mp, int duration);
    }

    /**
     * Image view and flag of the last clip, kept so a later playSound or StopMedia can restore
     * that icon; flag 0 picks the black icon and any other value the green one.
     */
    ImageView lastsoundIv;
    int lastFlag;

    /**
     * Plays a file with no icon handling; prepare is synchronous, so the calling thread waits
     * while the file loads, and failures are only printed.
     */
    public void playSound(String absolutePath) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.setDataSource(absolutePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    String lastabsolutePath = "";
    AnimationDrawable lastAnimation = null;

    /**
     * Toggles one clip. If the same path is playing, it pauses, restores the icon and returns. If
     * another path is playing, it stops that clip and its animation. If nothing is playing, a
     * different path only gets the old icon restored. The player is then reset, and the new clip
     * is prepared synchronously and started. The animation passed in is only stopped here, never
     * started.
     */
    public void playSound(String absolutePath, final ImageView soundIv, final AnimationDrawable animation, final int flag) {
        if (mMediaPlayer == null) {
            Log.e("mMediaPlayer", "收音机，对象重新键");
            mMediaPlayer = new MediaPlayer();
        } else {
            if (mMediaPlayer.isPlaying()) {
                // This branch returns before reset, so a second call with the same path goes
                // through the idle branch, resets the player and replays the clip from the start
                // rather than resuming it.
                if (lastabsolutePath.equals(absolutePath)) {
                    mMediaPlayer.pause();
                    animation.stop();
                    soundIv.setImageResource(flag == 0 ? R.mipmap.icon_voice3_black : R.mipmap.icon_voice3_green);
                    return;
                } else {
                    mMediaPlayer.stop();
                    if (lastAnimation != null && lastsoundIv != null) {
                        lastAnimation.stop();
                        lastsoundIv.setImageResource(lastFlag == 0 ? R.mipmap.icon_voice3_black : R.mipmap.icon_voice3_green);
                    }
                }
            } else {
                if (!lastabsolutePath.equals(absolutePath)) {
                    if (lastAnimation != null && lastsoundIv != null) {
                        lastsoundIv.setImageResource(lastFlag == 0 ? R.mipmap.icon_voice3_black : R.mipmap.icon_voice3_green);
                    }
                }
            }
            // A player that was already used must be reset before setDataSource; a newly
            // constructed player skips this step.
            mMediaPlayer.reset();
        }

        try {
            // The last-clip fields are set before loading, so if prepare throws they already
            // describe this clip.
            lastabsolutePath = absolutePath;
            lastAnimation = animation;
            lastsoundIv = soundIv;
            lastFlag = flag;
            mMediaPlayer.setDataSource(absolutePath);
            // Clips here use the ring stream, while getSoundDuration uses the music stream.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // On natural completion, restores this clip's idle icon and stops its animation.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("voiceplay", "播放完毕");
                    soundIv.setImageResource(flag == 0 ? R.mipmap.icon_voice3_black : R.mipmap.icon_voice3_green);
                    animation.stop();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer mMediaPlayer;
    /**
     * Starts playback after preparation only when the reported duration is greater than zero.
     */
    private final MediaPlayer.OnPreparedListener mPrepareListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp.getDuration() > 0)
                mp.start();
        }
    };

    /**
     * Must run before record. Builds a new recorder each time, and the order source, format,
     * encoder is the order MediaRecorder requires. Also clears the amplitude samples and the stop
     * flag, so sampling starts fresh.
     */
    public void init(String filePath) {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        File file = new File(filePath);
        if (!file.exists() && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        path = filePath;
        mediaRecorder.setOutputFile(filePath);
        mMediaRecorderAvailable = true;
        // With the count reset and a zeroed 10-slot buffer, the sampler collects ten new readings
        // for this recording.
        vocNum = 0;
        vocAuthority = null;
        vocAuthority = new int[10];
        isStopRecode = false;
        initHandler();
    }

    /**
     * Filled in order from index 0; vocNum counts the filled slots and never exceeds 10.
     */
    private int[] vocAuthority = new int[10];//最近采集的音量值
    private int vocNum = 0;

    /**
     * 开始录音
     *
     * @param audioPath 音频输出文件的全路径名
     */
    public void record(String audioPath, RecordNoPermissionCallback callback) {
        // The callback is stored before the init check, so it is kept even when record returns
        // early.
        mRecordNoPermissionCallback = callback;
        if (!mMediaRecorderAvailable) {
            Log.w(TAG, "must called init first!");
            return;
        }
        Log.e(TAG, "record: audioPath=" + audioPath);
        File file = new File(audioPath);
        // Deleting any old file first lets the existence check below tell whether this attempt
        // created one.
        if (file.exists()) {
            file.delete();
        }
        try {
            // Replaces the output file set in init, but path and getpath still hold the init
            // value.
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            // First sample; from here the sampler reschedules itself through the handler.
            getRecorderLeve(mediaRecorder);   //获取音量大小
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (mRecordNoPermissionCallback != null)
                mRecordNoPermissionCallback.NoPermissionCallback(0);
        }
        //未生成录音文件视为录音失败
        if (!file.exists()) {
            Log.e(TAG, "record: 没有创建录音文件");
            // Both the stop message, which ends sampling, and code 1 are sent only when a callback
            // is set.
            if (mRecordNoPermissionCallback != null) {
                if (handler != null)
                    handler.sendEmptyMessage(MSG_STOP_AUDIO_RECORD);
                mRecordNoPermissionCallback.NoPermissionCallback(1);
            }
        }
    }

    private void initHandler() {
        // Because it posts to the main looper, the callback and the amplitude sampling run on the
        // UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Sent by the sampler when its ten readings are all zero.
                        case MSG_ERROR_AUDIO_RECORD:
                            Log.e(TAG, "handleMessage: 权限未获取");
                            //录音失败
                            if (mRecordNoPermissionCallback != null) {
                                Log.e(TAG, "handleMessage: mRecordNoPermissionCallback != null");
                                mRecordNoPermissionCallback.NoPermissionCallback(1);
                            }
                            break;
                        case MSG_START_AUDIO_RECORD:
                            // Skipped once the stop flag is raised, which ends the 100 ms sampling
                            // loop.
                            if (!isStopRecode) {
                                getRecorderLeve(mediaRecorder);  //获取音量大小
                            }
                            break;
                        case MSG_STOP_AUDIO_RECORD:
                            // Only raises the flag; sample messages already queued still arrive
                            // and then do nothing.
                            isStopRecode = true;
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Takes one reading per call. With fewer than ten stored, it stores the reading and schedules
     * the next call in 100 ms, so ten readings span about one second. On the next call it checks
     * the ten: {0,0,...,0} gives a set of size 1 whose first value is 0, so it sends the error
     * message and clears the buffer. Mixed values such as {0,0,312,...}, or ten equal nonzero
     * values, send the stop message instead. Neither branch reschedules, and that call's reading
     * is not stored.
     */
    private void getRecorderLeve(MediaRecorder mRecorder) {   //通知 音量大小
        // After destroyMediaRecorder nulls the field, a late sample message ends here.
        if (mediaRecorder != null) {
            int vocLevel = mRecorder.getMaxAmplitude();
            Log.e(TAG, "getRecorderLeve: " + vocLevel);
            if (vocNum >= 10) {
                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < vocNum; i++) {
                    set.add(vocAuthority[i]);
                }
                if (set.size() == 1 && vocAuthority[0] == 0) {
                    if (handler != null)
                        handler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD);
                    vocNum = 0;
                    vocAuthority = null;
                    vocAuthority = new int[10];
                } else {
                    if (handler != null)
                        handler.sendEmptyMessage(MSG_STOP_AUDIO_RECORD);
                }
            } else {
                vocAuthority[vocNum] = vocLevel;
                vocNum++;
                if (handler != null)
                    handler.sendEmptyMessageDelayed(MSG_START_AUDIO_RECORD, 100);
            }
        }
    }

    /**
     * Returns the path given to init, not the one passed to record.
     */
    public String getpath() {
        return path;
    }

    /**
     * 停止录音
     */
    public long destroyMediaRecorder() {
        // Returns the milliseconds since the start in record, or 0 when no recorder exists.
        long stopTime = System.currentTimeMillis();
        if (mediaRecorder == null) {
            return 0;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        handler = null;
        mRecordNoPermissionCallback = null;
        mMediaRecorderAvailable = false;
        return stopTime - startTime;
    }

    public boolean isMediaRecorderAvailable() {
        return mMediaRecorderAvailable;
    }

    /**
     * 销毁播放器
     */
    public void StopMedia() {
        // Stops and releases the player and restores the last icon only while a clip is playing;
        // the field is cleared either way, so the next playback call constructs a new player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                if (lastAnimation != null && lastsoundIv != null) {
                    lastAnimation.stop();
                    lastsoundIv.setImageResource(lastFlag == 0 ? R.mipmap.icon_voice3_black : R.mipmap.icon_voice3_green);
                }
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Code 0 comes only from record's generic exception handler; code 1 comes from record when no
     * file was created, and from the handler after ten silent readings.
     */
    public interface RecordNoPermissionCallback {
        void NoPermissionCallback(int code);//0 启动录音异常     1 未创建录音文件或音量始终为0
    }
}
