/*
 * Shows one video course and plays its episodes. getVideoDetails loads the course into mInfo, and
 * setViewData fills the header, speaker block, price badge and episode grid; until then, play,
 * buy, share and favourite taps do nothing or ask the user to wait. Playback runs through
 * BVideoView: playUrl starts a path, onPrepared starts a 500 ms progress loop on uiHandler, and
 * completion, error and stopPlay all end in onPlayFinished, which resets the controls and shows
 * the cover again. A gold purchase ends in a "PayCallBack" event that reloads the details, so the
 * page redraws with the new bought state.
 */
package com.lorvetro.doctor.activitys;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.baidu.cyberplayer.core.BVideoView;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ExpInfoResult;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.bean.VideoDemandDetailsResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.PayVideoDialog;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频课程详情: plays the episodes of an online-classroom video course (extra Constant.KEY_ITEM_ID
 * is the course id), shows the speaker and the course introduction, and lets the user buy the
 * course (gold coins, or money through OrderVerifyActivity), share it and add it to favourites.
 */
public class VideoListDetailsActivity extends BaseActivity {

    /**
     * Base for the details, buy, favourite and share addresses, and the prefix for relative image
     * and video paths from the server.
     */
    private static final String HOST = "http://www.doctor-portal.example:8686/doctor";
    private static final String VIDEO_API = HOST + "/api/doc/video/";

    /**
     * Message ids for uiHandler: the self-repeating progress update and the delayed hiding of the
     * controller.
     */
    private static final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    private static final int HIDE_CONTROLLER = 2;

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.overImageView)
    ExpandNetworkImageView overImageView;
    @BindView(R.id.video_play)
    ImageView video_play;
    @BindView(R.id.mVVContanler)
    RelativeLayout mVVContanler;
    @BindView(R.id.controller_layout)
    LinearLayout controller_layout;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.mBVideoView)
    BVideoView mVV;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.btn_pause)
    ImageView btn_pause;
    @BindView(R.id.media_currentTime)
    TextView currentTime;
    @BindView(R.id.durtain_text)
    TextView durtainTime;
    @BindView(R.id.media_progress)
    SeekBar media_progress;
    @BindView(R.id.btn_expand)
    ImageView expand;
    @BindView(R.id.btn_shrink)
    ImageView shrink;
    @BindView(R.id.payVideo)
    LinearLayout payVideo;
    @BindView(R.id.videoPrice)
    TextView videoPrice;
    @BindView(R.id.payBtn)
    TextView payBtn;
    @BindView(R.id.completeWorksGridView)
    GridViewForScrollView completeWorksGridView;
    @BindView(R.id.ll_hide_introduce)
    LinearLayout hideIntroduce;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.doctorInfo)
    TextView doctorInfo;
    @BindView(R.id.videolistDetailsDutyTv)
    TextView videolistDetailsDutyTv;
    @BindView(R.id.hospitalNameOrServer)
    TextView hospitalNameOrServer;
    @BindView(R.id.lookOrType)
    TextView lookOrType;
    @BindView(R.id.doctorAvator)
    ExpandNetworkImageView doctorAvator;
    @BindView(R.id.doctorName)
    TextView doctorName;
    @BindView(R.id.doctorPost)
    TextView doctorPost;
    @BindView(R.id.doctorService)
    TextView doctorService;
    @BindView(R.id.doctorGood)
    TextView doctorGood;
    @BindView(R.id.doctorInt)
    TextView doctorInt;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.courseDescription)
    TextView courseDescription;
    @BindView(R.id.videolistDetailsPlayImageRlay)
    RelativeLayout videolistDetailsPlayImageRlay;
    @BindView(R.id.introduce_content)
    LinearLayout introduce_content;

    @BindDrawable(R.mipmap.biz_video_play)
    Drawable biz_video_play;
    @BindDrawable(R.mipmap.ic_pause_circle_filled_white_24dp)
    Drawable ic_pause_circle_filled_white_24dp;
    @BindDrawable(R.drawable.shape_yellow_circle_border)
    Drawable shape_yellow_circle_border;
    @BindDrawable(R.drawable.radius_yellowborder)
    Drawable radius_yellowborder;
    @BindDrawable(R.drawable.custom_round_normal_theme)
    Drawable custom_round_normal_theme;
    @BindDrawable(R.drawable.round_btn_bg_theme)
    Drawable round_btn_bg_theme;
    @BindDrawable(R.drawable.shape_green_circle_border)
    Drawable shape_green_circle_border;
    @BindDrawable(R.drawable.shape_row3_circle_border)
    Drawable shape_row3_circle_border;
    @BindColor(R.color.theme_color_yellow)
    int theme_color_yellow;
    @BindColor(R.color.theme_color)
    int theme_color;
    @BindColor(R.color.biz_audio_progress_second)
    int biz_audio_progress_second;
    @BindColor(R.color.tvColor808080)
    int tvColor808080;

    private String itemId;
    private VideoDemandDetailsResult.VideoDetailsInfo mInfo;
    /** Episode being played or picked last; -1 before the details arrive. */
    private int currentSeries = -1;
    private SeriesAdapter seriesAdapter;

    /**
     * Starts true, so the introduction is open when the page appears; each tap on its header flips
     * it.
     */
    private boolean isIntroduceShown = true;
    private boolean isLandscape = false;
    /**
     * Set in onPrepared and cleared whenever a new path starts or playback ends; the pause button
     * uses it to choose between a fresh start and pause/resume.
     */
    private boolean isPrepared = false;
    /**
     * Read once in initWeight and reused, so the portrait height stays 9/16 of that width; for
     * example, 1080 px wide gives 607 px.
     */
    private int screenWidth;
    private int screenHeight;

    private ImageParam coverParam;
    private ImageParam avatarParam;
    private ShareContent shareContent;
    /**
     * The dialogs are kept in fields so that their own listeners can dismiss them.
     */
    private PayVideoDialog payDialog;
    private PayVideoDialog wifiDialog;
    private PayVideoDialog moreGoldDialog;

    /**
     * Bound to the main looper, so both messages touch views on the UI thread wherever they are
     * sent from.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    int position = mVV.getCurrentPosition();
                    int duration = mVV.getDuration();
                    // formatTime reads these ints as seconds, and the seek bar uses the same unit
                    // for max, progress and seekTo.
                    currentTime.setText(formatTime(position));
                    durtainTime.setText(formatTime(duration));
                    media_progress.setMax(duration);
                    // The thumb moves only while playing, so a paused video keeps it where it
                    // stopped while the times still refresh.
                    if (mVV.isPlaying()) {
                        media_progress.setProgress(position);
                    }
                    // Re-posts itself every 500 ms; the loop runs until onPlayFinished, a seek
                    // drag or onDestroy removes the message.
                    sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 500);
                    break;
                case HIDE_CONTROLLER:
                    controller_layout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list_details;
    }

    @Override
    public void initWeight() {
        // Registration lets onPayCallBack receive the "PayCallBack" event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenWidth = Utils.getWindowWidth(this);
        screenHeight = Utils.getWindowHeigh(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemId = bundle.getString(Constant.KEY_ITEM_ID);
        }

        // In portrait, the player area is full width and 16:9 high.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        BVideoView.setAK("YOUR_BAIDU_AK");
        initPlayer();
        showIntroduce();

        seriesAdapter = new SeriesAdapter();
        completeWorksGridView.setAdapter(seriesAdapter);
        completeWorksGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the episode already chosen is ignored; a new one is highlighted, the old
                // playback is stopped and reset, and startPlay runs its access and network checks
                // again.
                if (position != currentSeries) {
                    currentSeries = position;
                    seriesAdapter.notifyDataSetChanged();
                    stopPlay();
                    startPlay();
                }
            }
        });

        // Issued last, after the adapter and listeners exist, because setViewData notifies
        // seriesAdapter.
        getVideoDetails();
    }

    private void initPlayer() {
        mVV.setDecodeMode(1);
        mVV.setVideoScalingMode(1);
        mVV.setOnPreparedListener(new BVideoView.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Marks the player ready and starts the progress loop; the controller is shown
                // through a runnable posted to the main looper.
                isPrepared = true;
                uiHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showController();
                    }
                });
            }
        });
        mVV.setOnCompletionListener(new BVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the controls first and then moves on: with three episodes, ending
                        // index 1 starts index 2, while ending index 2 stops on the cover.
                        onPlayFinished();
                        // Goes on with the next episode when there is one.
                        if (mInfo != null && mInfo.series != null && currentSeries + 1 < mInfo.series.size()) {
                            currentSeries++;
                            seriesAdapter.notifyDataSetChanged();
                            startPlay();
                        }
                    }
                });
            }
        });
        mVV.setOnErrorListener(new BVideoView.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An error resets the player the same way as a normal end, but never
                        // advances to the next episode.
                        onPlayFinished();
                        showToastSHORT("播放失败，地址无效");
                    }
                });
                return true;
            }
        });
        mVV.setOnInfoListener(new BVideoView.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                return true;
            }
        });
        mVV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video toggles the controller; showing it also restarts the
                // five-second hide timer.
                if (controller_layout.getVisibility() == View.VISIBLE) {
                    controller_layout.setVisibility(View.GONE);
                } else {
                    showController();
                }
            }
        });
        media_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags update the time label here, since the loop already refreshes
                    // it while playing.
                    currentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Both messages stop during a drag, so the loop cannot move the thumb under the
                // finger and the controller stays visible.
                uiHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                uiHandler.removeMessages(HIDE_CONTROLLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the position where the thumb was dropped, then restarts the loop and
                // the hide timer.
                mVV.seekTo(seekBar.getProgress());
                uiHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                showController();
            }
        });
        // Starts in portrait with the expand button shown.
        setExpandButton(false);
    }

    /**
     * @api {get} /api/doc/video/{id} 视频课程详情
     */
    private void getVideoDetails() {
        ApiParams params = new ApiParams();
        // The token is sent only when present, so the details also load for a user who is not
        // logged in.
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
        }
        VolleyUtil.get(VolleyUtil.buildGetUrl(VIDEO_API + itemId, params), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // A late response that arrives after the activity started finishing, or an empty
                // body, is dropped.
                if (isFinishing() || TextUtils.isEmpty(response)) {
                    return;
                }
                VideoDemandDetailsResult result = getGson().fromJson(response, VideoDemandDetailsResult.class);
                if (result != null && result.isResponseOk() && result.data != null) {
                    setViewData(result.data);
                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showToastSHORT(result.msg);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    private void setViewData(VideoDemandDetailsResult.VideoDetailsInfo info) {
        // Kept for every later tap, the adapter and the purchase code; each reload replaces it.
        mInfo = info;
        baseTitle.getTitleTv().setText(info.subject);
        subject.setText(info.subject);
        doctorInfo.setText("主讲人：" + nullToEmpty(info.doctorName));
        videolistDetailsDutyTv.setText(nullToEmpty(info.doctorPosition));
        // Departments follow the hospital name, each with a leading space; for example, hospital
        // "H" with departments "A" and "B" gives "H A B".
        hospitalNameOrServer.setText(nullToEmpty(info.hospitalName) + getDepartments(info));
        // A missing count shows as 0, and the category, if any, follows after two spaces, as in
        // "播放12次  X".
        lookOrType.setText("播放" + (TextUtils.isEmpty(info.readTimes) ? "0" : info.readTimes) + "次"
                + (TextUtils.isEmpty(info.catagoryName) ? "" : "  " + info.catagoryName));

        doctorName.setText(nullToEmpty(info.doctorName));
        doctorPost.setText(nullToEmpty(info.doctorPosition));
        doctorService.setText(nullToEmpty(info.hospitalName) + getDepartments(info));
        doctorGood.setText("擅长：" + nullToEmpty(info.doctorGood));
        doctorInt.setText("介绍：" + nullToEmpty(info.doctorDescription));
        courseDescription.setText(TextUtils.isEmpty(info.introduce) ? "" : Html.fromHtml(info.introduce));
        setDoctorAvatar(info.doctorAvatarUrl);
        showCover();

        // The second title image shows the favourite state and is selected when collected is "1".
        baseTitle.getRightImage2().setSelected("1".equals(info.collected));

        // Only the first load picks episode 0; a reload after buying keeps the episode the user
        // chose.
        if (currentSeries < 0) {
            currentSeries = 0;
        }
        seriesAdapter.notifyDataSetChanged();
        // The grid is shown only for more than one episode.
        completeWorksGridView.setVisibility(info.series != null && info.series.size() > 1 ? View.VISIBLE : View.GONE);

        setPriceState(info);
    }

    /**
     * Free, bought, gold-coin and money courses each show their own price badge; only the two
     * unpaid kinds keep the buy button.
     */
    private void setPriceState(VideoDemandDetailsResult.VideoDetailsInfo info) {
        // The checks run in this order, so a free course never shows as bought, and isBought is
        // looked at only for paid types.
        payVideo.setVisibility(View.VISIBLE);
        if (isFree(info)) {
            videoPrice.setText("免费");
            videoPrice.setTextColor(getResources().getColor(R.color.tvColor_green));
            videoPrice.setBackgroundDrawable(shape_green_circle_border);
            payBtn.setVisibility(View.GONE);
            // Clearing clickable stops the payVideo area from reaching onClick, so the badge no
            // longer opens the buy flow.
            payVideo.setClickable(false);
        } else if ("1".equals(info.isBought)) {
            videoPrice.setText("已购买");
            videoPrice.setTextColor(tvColor808080);
            videoPrice.setBackgroundDrawable(shape_row3_circle_border);
            payBtn.setVisibility(View.GONE);
            payVideo.setClickable(false);
        } else if ("1".equals(info.payType)) {
            videoPrice.setText(nullToEmpty(info.integral) + "金币");
            videoPrice.setTextColor(theme_color_yellow);
            videoPrice.setBackgroundDrawable(shape_yellow_circle_border);
            payBtn.setVisibility(View.VISIBLE);
            payBtn.setText("购买");
            payBtn.setTextColor(theme_color_yellow);
            payBtn.setBackgroundDrawable(radius_yellowborder);
            payVideo.setClickable(true);
        } else {
            videoPrice.setText("￥" + nullToEmpty(info.rmb));
            videoPrice.setTextColor(theme_color);
            videoPrice.setBackgroundDrawable(round_btn_bg_theme);
            payBtn.setVisibility(View.VISIBLE);
            payBtn.setText("购买");
            payBtn.setTextColor(theme_color);
            payBtn.setBackgroundDrawable(custom_round_normal_theme);
            payVideo.setClickable(true);
        }
    }

    private boolean isFree(VideoDemandDetailsResult.VideoDetailsInfo info) {
        // Any payType other than "1" and "2", null included, counts as free.
        return !"1".equals(info.payType) && !"2".equals(info.payType);
    }

    private boolean canWatch() {
        // False while the details are missing, so play and buy calls made before they arrive do
        // nothing.
        return mInfo != null && (isFree(mInfo) || "1".equals(mInfo.isBought));
    }

    private String getDepartments(VideoDemandDetailsResult.VideoDetailsInfo info) {
        StringBuilder sb = new StringBuilder();
        if (info.doctorDepartments != null) {
            for (VideoDemandDetailsResult.DoctorDepartments departments : info.doctorDepartments) {
                sb.append(" ").append(nullToEmpty(departments.departmentName));
            }
        }
        return sb.toString();
    }

    private void setDoctorAvatar(String url) {
        // The image settings are built once and reused for later loads.
        if (avatarParam == null) {
            avatarParam = new ImageParam(0, ImageParam.Type.Circle);
            avatarParam.defaultImageResId = R.mipmap.icon_woman_doctor;
            avatarParam.errorImageResId = R.mipmap.icon_woman_doctor;
        }
        // The server path is appended to HOST, so url is expected to be relative.
        VolleyUtil.loadImage(HOST + url, doctorAvator, avatarParam);
    }

    private void showCover() {
        if (coverParam == null) {
            coverParam = new ImageParam(0, ImageParam.Type.Round);
            coverParam.defaultImageResId = R.mipmap.bg_banner1;
        }
        if (mInfo != null) {
            VolleyUtil.loadImage(HOST + mInfo.logo, overImageView, coverParam);
        }
        // Shows the cover with its play button over the player area; onPlayFinished calls this to
        // bring it back.
        videolistDetailsPlayImageRlay.setVisibility(View.VISIBLE);
    }

    private void showIntroduce() {
        if (isIntroduceShown) {
            introduce_content.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            introduce_content.setVisibility(View.GONE);
            arrow.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

    @OnClick({R.id.video_play, R.id.btn_pause, R.id.btn_expand, R.id.btn_shrink, R.id.payVideo,
            R.id.ll_hide_introduce, R.id.videolistDetailsPlayImageRlay, R.id.baseRightImage, R.id.baseRightImage2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play:
            case R.id.videolistDetailsPlayImageRlay:
                // Before the details arrive, the user is asked to wait; a course that cannot be
                // watched sends guests to login and opens the buy dialog for everyone else.
                if (mInfo == null) {
                    showToastSHORT("视频信息获取中，请稍候");
                } else if (!canWatch()) {
                    if (Utils.getToken() == null) {
                        launchActivity(LoginActivity.class);
                    } else {
                        showToastSHORT("购买后才能观看");
                        doBuy();
                    }
                } else {
                    startPlay();
                }
                break;
            case R.id.btn_pause:
                // Before the player is prepared, this button starts the current episode;
                // afterwards it toggles pause and resume and swaps the icon to match.
                if (!isPrepared) {
                    startPlay();
                } else if (mVV.isPlaying()) {
                    mVV.pause();
                    btn_pause.setImageDrawable(biz_video_play);
                } else {
                    mVV.resume();
                    btn_pause.setImageDrawable(ic_pause_circle_filled_white_24dp);
                }
                showController();
                break;
            case R.id.btn_expand:
                onExpand();
                break;
            case R.id.btn_shrink:
                onShrink();
                break;
            case R.id.payVideo:
                // Buying needs a token, so guests go to login first.
                if (Utils.getToken() == null) {
                    launchActivity(LoginActivity.class);
                } else {
                    doBuy();
                }
                break;
            case R.id.ll_hide_introduce:
                isIntroduceShown = !isIntroduceShown;
                showIntroduce();
                break;
            case R.id.baseRightImage:
                share();
                break;
            case R.id.baseRightImage2:
                if (Utils.getToken() == null) {
                    launchActivity(LoginActivity.class);
                } else if (mInfo != null) {
                    // The toggle direction comes from the last known collected value, which
                    // changes locally only after the server has accepted a request or a reload.
                    if ("1".equals(mInfo.collected)) {
                        removeCollection();
                    } else {
                        addCollection();
                    }
                }
                break;
        }
    }

    /**
     * Plays the current episode; off Wi-Fi the user confirms first.
     */
    private void startPlay() {
        // canWatch is false when mInfo is null, so the short-circuit keeps mInfo.series from being
        // read on a null mInfo.
        if (!canWatch() || mInfo.series == null || mInfo.series.size() == 0) {
            // The no-video toast shows whenever loaded details have no episodes, even if the
            // course cannot be watched yet.
            if (mInfo != null && (mInfo.series == null || mInfo.series.size() == 0)) {
                showToastSHORT("暂无视频");
            }
            return;
        }
        // Keeps the index inside the episode list, for example after a reload that returned fewer
        // episodes.
        if (currentSeries < 0 || currentSeries >= mInfo.series.size()) {
            currentSeries = 0;
        }
        final String url = mInfo.series.get(currentSeries).videoUrl;
        if (TextUtils.isEmpty(url)) {
            showToastSHORT("播放失败，地址无效");
            return;
        }
        // Any network type other than 1 asks first; the dialog's pay button goes on to play, and
        // its cancel button only closes the dialog.
        if (Utils.getNetType(this) != 1) {
            wifiDialog = new PayVideoDialog(this, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
                @Override
                public void cancel() {
                    wifiDialog.dismiss();
                }

                @Override
                public void pay() {
                    wifiDialog.dismiss();
                    playUrl(url);
                }
            });
            wifiDialog.show();
            wifiDialog.SetShowTitle("温馨提示");
            wifiDialog.SetShowContent("您当前为非wifi网络，可能产生流量费用，土豪可继续");
            wifiDialog.SetShowButton("取消", "继续");
        } else {
            playUrl(url);
        }
    }

    private void playUrl(String url) {
        videolistDetailsPlayImageRlay.setVisibility(View.GONE);
        mVVContanler.setVisibility(View.VISIBLE);
        // Cleared before start, so the pause button treats the new path as unprepared until
        // onPrepared fires.
        isPrepared = false;
        // Absolute http or https addresses are used as they are; any other path gets HOST in
        // front.
        mVV.setVideoPath(url.startsWith("http") ? url : HOST + url);
        mVV.start();
        btn_pause.setImageDrawable(ic_pause_circle_filled_white_24dp);
        showController();
    }

    private void stopPlay() {
        // Stops only a player that was prepared or is running, then resets the controls in either
        // case.
        if (isPrepared || mVV.isPlaying()) {
            mVV.stopPlayback();
        }
        onPlayFinished();
    }

    private void onPlayFinished() {
        isPrepared = false;
        uiHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        btn_pause.setImageDrawable(biz_video_play);
        media_progress.setProgress(0);
        currentTime.setText(formatTime(0));
        showCover();
        // Leaving fullscreen here returns to portrait whenever playback ends or fails.
        if (isLandscape) {
            onShrink();
        }
    }

    private void showController() {
        controller_layout.setVisibility(View.VISIBLE);
        // Removing the pending hide first makes each call restart the full five seconds.
        uiHandler.removeMessages(HIDE_CONTROLLER);
        uiHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
    }

    private void setExpandButton(boolean landscape) {
        expand.setVisibility(landscape ? View.GONE : View.VISIBLE);
        shrink.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }

    private void onExpand() {
        isLandscape = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Width and height are swapped, because both were read in initWeight before the rotation.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenHeight, screenWidth));
        baseTitle.setVisibility(View.GONE);
        setExpandButton(true);
    }

    private void onShrink() {
        isLandscape = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        baseTitle.setVisibility(View.VISIBLE);
        setExpandButton(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation to landscape the player fills its parent; back in portrait it returns
        // to 16:9 of the stored width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16));
        }
    }

    /**
     * Gold-coin courses are bought after the balance check; money courses go through
     * OrderVerifyActivity as a new order of module 400 (视频课程).
     */
    private void doBuy() {
        // There is nothing to buy while the details are missing or while the course is already
        // free or bought.
        if (mInfo == null || canWatch()) {
            return;
        }
        final boolean byGold = "1".equals(mInfo.payType);
        // The price is the coin count for gold courses and the money amount otherwise, and it is
        // used both for the dialog and for its text.
        final String price = byGold ? mInfo.integral : mInfo.rmb;
        payDialog = new PayVideoDialog(this, R.style.MyDialog2, "", price, new PayVideoDialog.PayVideoListener() {
            @Override
            public void cancel() {
                payDialog.dismiss();
            }

            @Override
            public void pay() {
                payDialog.dismiss();
                if (byGold) {
                    checkScore();
                } else {
                    toOrderVerify();
                }
            }
        });
        payDialog.show();
        payDialog.SetShowTitle("温馨提示");
        payDialog.SetShowContent("观看视频需要支付" + price + (byGold ? "金币" : "元"));
    }

    private void toOrderVerify() {
        try {
            // A null or non-numeric rmb throws here and ends in the toast below, so no order
            // screen opens.
            double price = Double.parseDouble(mInfo.rmb);
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.fromActivity), 1);
            // Quantity is 1, so the order amount and the single item price are the same value.
            bundle.putInt(getString(R.string.orderItems0_quantity), 1);
            bundle.putString(getString(R.string.orderItems0_recordId), mInfo.id);
            bundle.putString(getString(R.string.currency), "RMB");
            bundle.putDouble(getString(R.string.amount), price);
            bundle.putDouble(getString(R.string.orderItems0_price), price);
            bundle.putString(getString(R.string.module), "400");//订单模块
            bundle.putString(getString(R.string.subject), mInfo.subject);
            bundle.putString(getString(R.string.description), mInfo.doctorDescription);
            launchActivity(OrderVerifyActivity.class, bundle);
        } catch (Exception e) {
            showToastSHORT("定额有误不能创建订单");
        }
    }

    /**
     * 检查积分
     */
    private void checkScore() {
        VolleyUtil.get("http://www.doctor-portal.example:8686/UserPlatform/api/integral?token=" + getToken(), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response == null) {
                    return;
                }
                ExpInfoResult info = getGson().fromJson(response, ExpInfoResult.class);
                // The balance check runs only on a successful result that carries a score; any
                // other reply is ignored without a message.
                if (info != null && info.isResponseOk() && info.data != null && info.data.score != null) {
                    try {
                        // The score is cut at the decimal point, so "120.50" becomes 120, and is
                        // then compared with the integer coin price; a price of "100" would pass.
                        int score = Integer.parseInt(info.data.score.split("\\.")[0]);
                        int golds = Integer.parseInt(mInfo.integral);
                        if (score >= golds) {
                            buyByGold();
                        } else {
                            showMoreGoldDialog();
                        }
                    } catch (NumberFormatException e) {
                        // Either a malformed score or a non-integer coin price ends up here.
                        showToastSHORT("金币数量有误");
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    private void buyByGold() {
        ApiParams params = new ApiParams();
        // Buys by itemId, the id from the launching intent, while toOrderVerify sends mInfo.id.
        params.with("id", itemId);
        params.with("token", getToken());
        VolleyUtil.get(VolleyUtil.buildGetUrl(VIDEO_API + "buy", params), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On status "200", the event makes onPayCallBack reload the details, so the
                    // page redraws with the server's new bought state.
                    if ("200".equals(json.optString("status"))) {
                        showToastSHORT("购买成功");
                        EventBus.getDefault().post("", "PayCallBack");
                    } else {
                        showToastSHORT(json.optString("msg", "购买失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    private void showMoreGoldDialog() {
        moreGoldDialog = new PayVideoDialog(this, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
            @Override
            public void cancel() {
                moreGoldDialog.dismiss();
            }

            @Override
            public void pay() {
                moreGoldDialog.dismiss();
            }
        });
        moreGoldDialog.show();
        moreGoldDialog.SetShowTitle("温馨提示");
        moreGoldDialog.SetShowContent("您的金币余额不足，是否需要了解如何赚取金币");
        moreGoldDialog.SetShowButton("取消", "去了解");
    }

    private void addCollection() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("recordId", itemId);
        // Only the create request sends a module; remove sends just the record id and token.
        params.with("module", "doc_video");
        VolleyUtil.get(VolleyUtil.buildGetUrl(HOST + "/api/collection/create", params), false, new CollectionCallback("1", "收藏成功"));
    }

    private void removeCollection() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("recordId", itemId);
        VolleyUtil.get(VolleyUtil.buildGetUrl(HOST + "/api/collection/remove", params), false, new CollectionCallback("0", "已取消收藏"));
    }

    /**
     * Applies the new favourite state once the server accepted it.
     */
    private class CollectionCallback implements VolleyUtil.HttpCallback {
        /**
         * The state and toast text to apply once the server accepts: "1" for added and "0" for
         * removed.
         */
        private final String collected;
        private final String okText;

        CollectionCallback(String collected, String okText) {
            this.collected = collected;
            this.okText = okText;
        }

        @Override
        public void onResponse(String url, String response) {
            try {
                JSONObject json = new JSONObject(response);
                // Local state and the icon change only on status "200", so a refused request
                // leaves both as they were.
                if ("200".equals(json.optString("status"))) {
                    showToastSHORT(okText);
                    if (mInfo != null) {
                        mInfo.collected = collected;
                    }
                    baseTitle.getRightImage2().setSelected("1".equals(collected));
                } else if (!TextUtils.isEmpty(json.optString("msg"))) {
                    showToastSHORT(json.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    }

    //分享
    private void share() {
        if (mInfo == null) {
            return;
        }
        // Built once from the first loaded details and reused by later shares.
        if (shareContent == null) {
            String shareUrl = VIDEO_API + "share/" + mInfo.id;
            shareContent = new ShareContent();
            shareContent.shareTitle = mInfo.subject;
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            shareContent.text = "主讲人：" + nullToEmpty(mInfo.doctorName) + "   " + nullToEmpty(mInfo.doctorPosition)
                    + "\n医院：" + nullToEmpty(mInfo.hospitalName);
            shareContent.site = "示例平台";
            shareContent.siteUrl = shareUrl;
            // A literal "null" logo counts as missing, so no image URL is set.
            if (!TextUtils.isEmpty(mInfo.miniLogo) && !"null".equals(mInfo.miniLogo)) {
                shareContent.setImageUrl(HOST + mInfo.miniLogo);
            }
        }
        ShareDialogFragment.newInstance(this, "取消", shareContent).show();
    }

    /**
     * Negative input shows as zero, and hours appear only from one hour on; 125 gives "02:05" and
     * 3725 gives "01:02:05".
     */
    private static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hh = seconds / 3600;
        int mm = seconds % 3600 / 60;
        int ss = seconds % 60;
        if (hh > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
        }
        return String.format(Locale.CHINA, "%02d:%02d", mm, ss);
    }

    private static String nullToEmpty(String s) {
        // Also blanks the literal string "null", which this class treats as a missing value
        // throughout.
        return s == null || "null".equals(s) ? "" : s;
    }

    @Subscriber(tag = "PayCallBack")
    public void onPayCallBack(String msg) {
        // Reloads the details so the page picks up the new bought state.
        getVideoDetails();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, back returns to portrait instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandscape) {
            onShrink();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses a running video and shows the play icon; nothing in this class resumes it, so the
        // user restarts it with the pause button.
        if (mVV.isPlaying()) {
            mVV.pause();
            btn_pause.setImageDrawable(biz_video_play);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending progress and hide messages, so no handler code touches views after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        mVV.stopPlayback();
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }

    /**
     * Episodes of the course; the current one is drawn in the theme colour.
     */
    private class SeriesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There are no rows until details with an episode list arrive.
            return mInfo == null || mInfo.series == null ? 0 : mInfo.series.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfo.series.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                convertView = LayoutInflater.from(VideoListDetailsActivity.this).inflate(R.layout.item_video_series, parent, false);
            }
            tv = (TextView) convertView.findViewById(R.id.item_series_tv);
            VideoDemandDetailsResult.Series series = mInfo.series.get(position);
            // Episodes without a subject are named by their 1-based position, so position 0 shows
            // "第1集".
            tv.setText(TextUtils.isEmpty(series.seriesSubject) ? "第" + (position + 1) + "集" : series.seriesSubject);
            // Row colours follow currentSeries, which is why every change to it is followed by
            // notifyDataSetChanged.
            if (position == currentSeries) {
                tv.setTextColor(theme_color);
                tv.setBackgroundResource(R.drawable.custom_round_normal_theme);
            } else {
                tv.setTextColor(tvColor808080);
                tv.setBackgroundResource(R.drawable.shape_row3_circle_border);
            }
            return convertView;
        }
    }
}
