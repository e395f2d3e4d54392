/*
 * Press-and-hold video capture screen that returns the recorded file's path to its caller.
 * Pressing the shoot button starts recording, and releasing it either keeps the clip or deletes it
 * as too short. A kept clip posts a handler message, which finishes with RESULT_OK only while both
 * flags allow it. The touch listener, recorder callbacks, handler and lifecycle methods share
 * these flags, so clearing either one cancels a pending finish.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MovieRecorderView;

public class RECActicity extends BaseActivity {
    @BindView(R.id.movieRecorderView)
    MovieRecorderView movieRecorderView;
    @BindView(R.id.shoot_button)
    Button shootButton;
    /**
     * Cleared when state is saved and set again in onResume; while it is false, finishActivity
     * sets no result and leaves the screen open.
     */
    private boolean isFinish = true;
    /**
     * Set by whichever of release or recorder-finish accepts the clip first, so only one finish
     * message is sent; cleared on failure, on state save and after each finish attempt.
     */
    private boolean success = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rec;
    }

    @Override
    public void initWeight() {
        shootButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //开始录制视频
                    shootButton.setBackgroundResource(R.mipmap.bg_movie_add_shoot_select);
                    movieRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            // The recorder can end on its own; a count below 100 is accepted here,
                            // and setting success stops ACTION_UP from posting a second message.
                            if (!success && movieRecorderView.getTimeCount() < 100) {
                                success = true;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }, new MovieRecorderView.RecordNoPermissionCallback() {
                        @Override
                        public void NoPermissionCallback(int ispermission) {
                            // Code 1 shows the microphone permission toast and code 2 the camera
                            // one; any other code shows nothing but still discards the file and
                            // cancels the screen.
                            if (ispermission == 1) {
                                showToastLONG("无法正常使用此功能,请确认应用已获取录音权限");
                            } else if (ispermission == 2) {
                                showToastLONG("无法正常使用此功能,请确认应用已获取摄像头权限");
                            }
                            success = false;
                            if (movieRecorderView.getmVecordFile() != null) {
                                movieRecorderView.getmVecordFile().delete();
                            }
                            movieRecorderView.stop();
                            setResult(RESULT_CANCELED);
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //停止录制
                    shootButton.setBackgroundResource(R.mipmap.bg_movie_add_shoot);
                    // Worked example: a count of 350 keeps the clip and posts message 1; a count
                    // of 250 deletes the partial file, stops the recorder and shows the too-short
                    // toast.
                    if (movieRecorderView.getTimeCount() > 300) {
                        if (!success) {
                            success = true;
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        success = false;
                        if (movieRecorderView.getmVecordFile() != null) {
                            movieRecorderView.getmVecordFile().delete();
                        }
                        movieRecorderView.stop();
                        showToastSHORT("视频录制时间太短");
                    }
                }
                // Consuming ACTION_DOWN keeps the button receiving the matching ACTION_UP.
                return true;
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Checking again lets a failure or state save that ran after posting cancel the
            // finish.
            if (success) {
                finishActivity();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
        if (movieRecorderView.getmVecordFile() != null) {
            movieRecorderView.getmVecordFile().delete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blocks any finish that arrives after state is saved and stops the recording.
        isFinish = false;
        success = false;
        movieRecorderView.stop();
    }

    private void finishActivity() {
        if (isFinish) {
            movieRecorderView.stop();
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // The caller reads the clip under the key path; an empty string is sent when the
            // recorder has no file.
            bundle.putString("path", movieRecorderView.getmVecordFile() == null ? "" : movieRecorderView.getmVecordFile().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        }
        // Reset even when isFinish blocked finishing, so the next press can post a fresh message.
        success = false;
    }

    public interface OnShootCompletionListener {
        void OnShootSuccess(String path, int second);

        void OnShootFailure();
    }
}
