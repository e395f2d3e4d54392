/*
 * Plays one video whose address arrives in the launching Intent's "path" extra. It registers
 * itself as the player's listener before setting the address and opening it, so no player callback
 * is missed; on completion it shows a short toast and finishes.
 */
package com.lorvetro.doctor.activitys;

import butterknife.BindView;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.VideoPlayView;

/**
 * 视频播放
 */
public class VideoActivity extends BaseActivity implements VideoPlayView.MediaPlayerImpl {
    @BindView(R.id.video_play_view)
    VideoPlayView videoPlayView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initWeight() {
        // Reads the extras directly, so the launching Intent must carry a bundle with "path".
        String path = getIntent().getExtras().getString("path");
        videoPlayView.setMediaPlayerListenr(this);
        videoPlayView.setUrl(path);
        videoPlayView.openVideo();
    }

    @Override
    public void onExpend() {

    }

    @Override
    public void onShrik() {

    }

    @Override
    public void onCompletion() {
        showToastSHORT("播放结束");
        // Finishing on completion returns the user to the previous screen without any further
        // input.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {

    }
}
