/*
 * Runs the screen for one interactive live session. It fetches the session's details by id and
 * fills the title, host, doctor, intro and price views from them, then switches between a
 * signed-up layout and a not-signed-up layout. initWeight sizes the video and tab areas from the
 * screen and adds the notes fragment. Each onResumeFragments call, and each "PayCallBack" event,
 * calls getLiveDetailData; its callback stores the parsed result in mResultBaen and calls
 * setViewData. Sign-up, payment, collection, sharing and the player callbacks all read
 * mResultBaen, so they do nothing useful until a detail response has arrived.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ExpInfoResult;
import com.lorvetro.doctor.bean.LiveResultBaen;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.fragments.LiveChartFragment;
import com.lorvetro.doctor.fragments.TeachNoteFragment;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.PayVideoDialog;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.BVideoPlayView;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *互动直播间
 */

public class InteractiveLiveActivity extends BaseActivity implements BVideoPlayView.MediaPlayerImpl {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.rel_viewpager1)
    RelativeLayout RelViewpager;
    @BindView(R.id.chart_sendLL)
    LinearLayout Linchart;
    @BindView(R.id.m_baidu_video)
    BVideoPlayView mBaiduVideo;
    @BindView(R.id.tv_vpager_title2)
    TextView tvVpagerTitle2;
    @BindView(R.id.tv_vpager_title3)
    TextView tvVpagerTitle3;
    @BindView(R.id.line_2)
    TextView line2;
    @BindView(R.id.line_3)
    TextView line3;
    @BindView(R.id.rel_doctor_info)
    RelativeLayout relDoctorInfo;
    @BindView(R.id.doctor_live_info_detail)
    RelativeLayout doctorLiveInfoDetail;
    @BindView(R.id.rel_fragment_contents)
    RelativeLayout relFragmentContents;
    @BindView(R.id.sv_live)
    MyScrollView svLive;
    @BindView(R.id.commitContent)
    EditText ChartEdit;
    @BindView(R.id.sendCommit)
    TextView ChartSend;


    @BindView(R.id.lin_sign_up)
    LinearLayout linSignUp;
    @BindView(R.id.lin_viewpager_title)
    LinearLayout linViewpagerTitle;


    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    //视频图片
    @BindView(R.id.picture_layout)
    RelativeLayout pictureLayout;
    @BindView(R.id.img_info_pic)
    ExpandNetworkImageView imgInfoPic;
    @BindView(R.id.rel_live_d_intro)
    RelativeLayout relLiveDIntro;
    @BindView(R.id.tv_live_detail_intro)
    TextView tvLiveDetailIntro;

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.tv_red_flag1)
    TextView tvRedFlag1;
    @BindView(R.id.lin_clas_intr)
    LinearLayout linClasIntr;
    @BindView(R.id.lin_doc_intr)
    LinearLayout linDocIntr;
    @BindView(R.id.tv_red_flag2)
            TextView tvRedFlag2;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_live_info)
    TextView tvLiveInfo;

    @BindView(R.id.live_state_tv)
    TextView liveStateTv;


    @BindView(R.id.author)
    TextView author;                 //主持人

    @BindView(R.id.fl_alignParentBottom)
    FrameLayout flAlignParentBottom;

    @BindView(R.id.live_day_time)
    TextView liveDayTime;             //直播时间
    @BindView(R.id.live_clock_time)
    TextView liveClockTime;

    @BindView(R.id.selected_line)
    LinearLayout selectedLine;

    @BindView(R.id.rel_price)
    RelativeLayout relPrice;

    @BindView(R.id.title)
    TextView livename;


    @BindView(R.id.rel_intro)
    RelativeLayout relIntro;
    @BindView(R.id.img_doctor_photo)
    ExpandNetworkImageView imgDoctorPhoto;          //医生头像
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;            //医生名
    @BindView(R.id.tv_doctor_technical_title)
    TextView tvDoctorTechnicalTitle;  //医生职称
    @BindView(R.id.tv_doctor_company)
    TextView tvDoctorCompany;         //医生所在单位及科室
    @BindView(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    @BindView(R.id.tv_doctor_intro)
    TextView tvDoctorIntro;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.img_doctor_more)
    ImageView imgDoctorMore;              //医生简介展开收起

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    /**
     * Set in initFragments and used by switchContent for every tab change.
     */
    private FragmentManager fm;
    /**
     * The fragment currently shown in rel_fragment_contents. switchContent compares against it,
     * and setViewData shows the chat input only while it is lcFragment.
     */
    private Fragment mContent;
    private InputMethodManager imm;

    /**
     * Chat tab fragment. setViewData gives it the join state and the chat room id, and sendCommit
     * passes text to it.
     */
    private LiveChartFragment lcFragment;
    private TeachNoteFragment TNFragment;
    private String liveId = "";

    /**
     * Fallback sizes that initWeight replaces with real metrics. They feed the tab-area height and
     * the video sizes in portrait and full-screen.
     */
    private int StatusbarHight = 50;
    private int screenWidht = 1080;
    private int screenHeight = 1920;
    /**
     * True while the configuration is landscape. The back key and playback completion use it to
     * return to portrait instead of finishing.
     */
    private boolean isOrientation_landscape = false;

    private ImageParam param;

    /**
     * True means the doctor detail and live intro panels are expanded. initIntroduction applies it
     * to the views.
     */
    private boolean isliveMoreShows = true;
    /**
     * The last parsed detail response. It is null until the first response, so callers check it
     * and its data before reading.
     */
    private LiveResultBaen mResultBaen;

    /**
     * Mirrors data.joined == 1 from the latest response. Tab clicks use it to decide whether the
     * chat input bar is shown.
     */
    private boolean isJoined = false;
    private PayVideoDialog mDialog;

    /**
     * Built once by getShareContent and then reused for later shares.
     */
    private ShareContent shareContent;
    private PayVideoDialog WIFIDialog = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_live;
    }

    @Override
    public void initWeight() {
        // Registers for EventBus so updataList receives "PayCallBack" events.
        EventBus.getDefault().register(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // These values are later treated as the portrait width and height; onExpend swaps them to
        // size the full-screen video.
        screenWidht = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }

        StatusbarHight = Utils.getStatusBarHeight(this);

        // liveId keys the detail, sign-up and collection requests and is handed to
        // TeachNoteFragment, so it must be read before initFragments runs.
        liveId = getIntent().getStringExtra("id");

        Bundle bundle = getIntent().getExtras();
        if (bundle.getString(getString(R.string.detailsId), "").length() > 0)
            detailsId = bundle.getString(getString(R.string.detailsId), "");

        // Gives the video area a 2:1 shape; for example, a width of 1080 gives 1080 by 540.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidht, screenWidht / 2));
        initIntroduction();

        // Must run before any detail response arrives, because setViewData passes the join state
        // and room id to lcFragment.
        initFragments();
        mBaiduVideo.setMediaPlayerListenr(this);
        backScollTop();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        getLiveDetailData();
    }

    private String detailsId;


    /**
     * Applies isliveMoreShows: expanded shows the down arrow and both intro panels, collapsed
     * shows the up arrow and hides them.
     */
    private void initIntroduction() {
        if (isliveMoreShows) {
            imgDoctorMore.setImageResource(R.mipmap.icon_arrow_down);
            doctorLiveInfoDetail.setVisibility(View.VISIBLE);
            relLiveDIntro.setVisibility(View.VISIBLE);
        } else {
            imgDoctorMore.setImageResource(R.mipmap.icon_arrow_up);
            doctorLiveInfoDetail.setVisibility(View.GONE);
            relLiveDIntro.setVisibility(View.GONE);
        }
    }

    /**
     * type and Url are passed unchanged to the player. Callers use type 1 with a two-URL live
     * array and type 2 with a single replay URL.
     */
    private void initmPlayer(final int type, final String[] Url) {


        // Any network type other than 1 first shows a data-cost warning. Playback starts only from
        // the dialog's continue button; cancel just dismisses it.
        if (Utils.getNetType(this) != 1) {
            WIFIDialog = new PayVideoDialog(this, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
                @Override
                public void cancel() {
                    WIFIDialog.dismiss();
                }

                @Override
                public void pay() {
                    WIFIDialog.dismiss();
                    pictureLayout.setVisibility(View.GONE);
                    mBaiduVideo.setUrl(type,Url);
                }
            });
            // Sizes the dialog to 4/5 of the window width and 3/5 of its height; for example, a
            // 1080 by 1920 window gives 864 by 1152.
            WIFIDialog.getWindow().setLayout(Utils.getWindowWidth(this)*4/5, Utils.getWindowHeigh(this)*3/5);
            WIFIDialog.show();
            WIFIDialog.SetShowTitle("温馨提示");
            WIFIDialog.SetShowContent("您当前为非wifi网络，可能产生流量费用，土豪可继续");
            WIFIDialog.SetShowButton("取消","继续");
        } else {
            pictureLayout.setVisibility(View.GONE);
            mBaiduVideo.setUrl(type,Url);
        }
    }

    private void initFragments() {
        // The tab area fills what is left under the video, status bar, a 10 px gap and a 44 dp
        // bar. With 1080 by 1920, a status bar of 50 and 44 dp equal to 132 px, the height is
        // 1920-540-50-10-132 = 1188.
        RelViewpager.setLayoutParams(new LinearLayout.LayoutParams(screenWidht, screenHeight - screenWidht / 2 - (StatusbarHight) - 10 - Utils.dip2px(this, 44)));

        newFragmentInstance(svLive, liveId);


        fm = getSupportFragmentManager();


        // The notes tab starts as the content, and mContent must point at it so the first
        // switchContent hides the right fragment.
        mContent = TNFragment;
        fm.beginTransaction().add(R.id.rel_fragment_contents, TNFragment).commit();

        // Highlights the notes title to match the initially shown fragment, as onPageSelected(0)
        // would.
        tvVpagerTitle2.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        tvVpagerTitle3.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * Both fragments get the parent scroll view. Only the notes fragment receives the session id,
     * under "LIVE_ID"; the chat fragment gets its room id later from setViewData.
     */
    public void newFragmentInstance(ScrollView parentScrollView, String liveRoomId) {
        lcFragment = new LiveChartFragment();
        lcFragment.SetparentScrollView(parentScrollView);
        TNFragment = new TeachNoteFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("LIVE_ID", liveRoomId);
        TNFragment.setArguments(bdl);
        TNFragment.SetparentScrollView(parentScrollView);
    }

    /**
     * Does nothing when the target is already current. mContent is updated before the transaction
     * is committed.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();
            // The first visit adds the fragment and later visits only show it, so each fragment
            // keeps its state across tab switches. State loss is tolerated so a commit after
            // onSaveInstanceState does not throw.
            if (!to.isAdded()) { //先判断是否被add过
                transaction.hide(from).add(R.id.rel_fragment_contents, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("InteractiveLive", "onConfigurationChanged: ");
        if (mBaiduVideo != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOrientation_landscape = true;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // In landscape the video height is the display height minus the top of the visible
                // frame, which removes the status bar from the full screen.
                videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() - rect.top));
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isOrientation_landscape = false;
                // Portrait goes back to the stored portrait width halved, the same 2:1 size set in
                // initWeight.
                videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidht / 2));
            }
        }

    }


    /**
     * 从服务器获取直播详情数据
     */
    private void getLiveDetailData() {
        // The token is added only when one exists, so details load for users who are not logged in
        // too.
        ApiParams params = new ApiParams();
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
        }
        String url = VolleyUtil.buildGetUrl("https://www.clinic-live.example:8686/doctor/api/doc/zhuanJiaInteract/detial/" + liveId, params);

        // The response is handled by LiveDetailCallback, which parses it and calls setViewData.
        VolleyUtil.get(url, false, LiveDetailCallback);
    }

    private void setViewData(LiveResultBaen.Data data) {

        // Runs on every detail response, so each branch below sets every view it touches again
        // rather than relying on earlier state.
        baseTitle.getTitleTv().setText(data.subject);

        initVideoLayout(data);

        initInfoShows(data);

        relPrice.setVisibility(View.VISIBLE);

        // The chat fragment learns whether the user joined, and gets the room id only when the
        // response carries a non-empty one.
        if (lcFragment != null) {
            lcFragment.SetJoinState((1 == data.joined));
            if (!TextUtils.isEmpty(data.roomId)) {
                lcFragment.SetChartRoomid(data.roomId);
            }
        }
        //记录所在的聊天室ID
        SPHelper.putString("key_live_chart_room_id", data.roomId);

        //用户已收藏状态
        if ("1".equals(data.collected)) {
            // This only turns the collected mark on; RemovCollectionConsult's success path turns
            // it off.
            baseTitle.getRightImage2().setSelected(true);
        }

        //显示 用户是否 报名
        if (1 == data.joined) {
            //declare join flag
            RelViewpager.setVisibility(View.VISIBLE);
            // Joined: the tabs are shown, the intro collapses, the price becomes a non-clickable
            // label reading signed up, and the sign-up bar is hidden.
            isJoined = true;
            isliveMoreShows = false;
            initIntroduction();
            tvBuy.setVisibility(View.GONE);
            price.setCompoundDrawables(null, null, null, null);
            price.setText("已报名");
            price.setTextColor(getResources().getColor(R.color.tvColorRow3));
            price.setBackgroundResource(R.drawable.round_btn_bg_black);
            relPrice.setClickable(false);

            linSignUp.setVisibility(View.GONE);
            flAlignParentBottom.setVisibility(View.VISIBLE);

            // Status "3" disables the chat box with an ended hint. Any other status re-enables it,
            // which also undoes an earlier disable after a refresh.
            if ("3".equals(data.status)) {
                ChartEdit.setHint("活动结束，停止讨论");
                ChartEdit.setEnabled(false);
                ChartSend.setClickable(false);
            } else {
                ChartEdit.setHint("在这里输入聊天内容");
                ChartEdit.setEnabled(true);
                ChartSend.setClickable(true);
            }
            // The chat input bar appears only if the chat tab is current; otherwise the tab click
            // handler shows it later.
            if (mContent==lcFragment){
                Linchart.setVisibility(View.VISIBLE);
            }


        } else {
            //declare join flag
            isJoined = false;
            // Not joined: the tabs are hidden and the sign-up bar and price are shown. The intro
            // is expanded for logged-in users and collapsed for anonymous ones.
            RelViewpager.setVisibility(View.GONE);

            if (Utils.getToken() != null) {
                isliveMoreShows = true;
                initIntroduction();
            } else {
                isliveMoreShows = false;
                initIntroduction();
            }
            flAlignParentBottom.setVisibility(View.VISIBLE);
            linSignUp.setVisibility(View.VISIBLE);
            Linchart.setVisibility(View.GONE);
            tvBuy.setVisibility(View.VISIBLE);
            // payType "1" shows a coin price, "2" shows a price in yuan with "￥", and any other
            // value shows the session as free.
            if ("1".equals(data.payType)) {
                tvBuy.setTextColor(ContextCompat.getColor(this, R.color.tvColor_yellow));
                tvBuy.setBackgroundResource(R.drawable.custom_round_normal_yellow);


                // The image span replaces the first four characters, "icon". For example, integral
                // "50" gives "icon 50", which shows the coin image followed by " 50".
                ImageSpan imgSpan = new ImageSpan(this, R.mipmap.icon_gold);
                SpannableString spanString = new SpannableString("icon " + data.integral);
                spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(spanString);
                price.setTextColor(ContextCompat.getColor(this, R.color.tvColor_yellow));
                price.setBackgroundResource(R.drawable.round_btn_bg_yellow);


            } else if ("2".equals(data.payType)) {
                tvBuy.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                tvBuy.setBackgroundResource(R.drawable.custom_round_normal_theme);

                price.setCompoundDrawables(null, null, null, null);
                price.setText("￥" + data.rmb);
                price.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                price.setBackgroundResource(R.drawable.round_btn_bg_theme);


            } else {
                tvBuy.setVisibility(View.GONE);
                price.setCompoundDrawables(null, null, null, null);
                price.setText("免费");
                price.setTextColor(ContextCompat.getColor(this, R.color.tvColor_green));
                price.setBackgroundResource(R.drawable.round_btn_bg_green);
            }
            // Clickable only when not joined; a click on rel_price then goes through the login
            // check to doSignUp.
            relPrice.setClickable(true);

        }

    }

    private void initVideoLayout(LiveResultBaen.Data data) {
        // The cover image is shown again on every refresh; it is hidden only when playback
        // actually starts.
        pictureLayout.setVisibility(View.VISIBLE);
        showVideoImage(data.logo);
    }


    private void setDocPhoto(String docPhotoUrl) {
        //初始化参数
        if (param == null) {
            // Created once and reused: a circular image with the same placeholder used as both
            // default and error image.
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.mipmap.icon_woman_doctor;
            param.errorImageResId = R.mipmap.icon_woman_doctor;
        }

        // The avatar field is a relative path that is appended to the server base before loading.
        VolleyUtil.loadImage("http://www.clinic-live.example:8686/doctor" + docPhotoUrl, imgDoctorPhoto, param);
    }

    //直播简介部分
    private void initInfoShows(LiveResultBaen.Data data) {
        setDocPhoto(data.doctorAvatarUrl);
        livename.setText(data.subject);
        author.setText("主持人：" + data.anchorman);
        // Converts the session date from "yyyy-MM-dd" text to the "MM月dd日" pattern.
        liveDayTime.setText(TimeFormatUtil.ExchangeTimeformat(data.sessionDate, "yyyy-MM-dd", "MM月dd日"));
        liveClockTime.setText(data.startTime + "-" + data.endTime);
        tvDoctorName.setText(data.doctorName);
        tvDoctorTechnicalTitle.setText(data.doctorPosition);
        // An empty hospital name hides the company line. Otherwise the departments from
        // getDoctTech are appended to the hospital name.
        if (TextUtils.isEmpty(data.hospitalName)) {
            tvDoctorCompany.setVisibility(View.GONE);
        } else {
            tvDoctorCompany.setVisibility(View.VISIBLE);
            tvDoctorCompany.setText(data.hospitalName + getDoctTech(data.doctorDepartments));
        }
        SpannableString spanString1 = new SpannableString("擅长：" + data.doctorGood);
        SpannableString spanString2 = new SpannableString("介绍：" + data.doctorDescription);
        tvGoodAt.setText(spanString1);
        tvDoctorIntro.setText(spanString2);

        // The intro is HTML text, rendered with no image getter or tag handler, so image tags are
        // not fetched.
        tvLiveDetailIntro.setText(Html.fromHtml(data.introduce, null, null));
    }

    /**
     * Returns "" for a null or empty list. For example, two departments A and B give "  A B ",
     * with two leading spaces and a trailing space.
     */
    private String getDoctTech(List<LiveResultBaen.DoctorDepartments> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            sb.append("  ");
            for (LiveResultBaen.DoctorDepartments departments : list) {
                sb.append(departments.departmentName).append(" ");
            }
        }

        return sb.toString();
    }

    private ImageParam videoParam;

    private void showVideoImage(String imageurl) {
        if (videoParam == null) {
            // Created once: rounded corners with a banner placeholder. No error image is set,
            // unlike the avatar.
            videoParam = new ImageParam(0, ImageParam.Type.Round);
            videoParam.defaultImageResId = R.mipmap.bg_banner1;
        }

        VolleyUtil.loadImage("http://www.clinic-live.example:8686/doctor" + imageurl, imgInfoPic, videoParam);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape sets player state 1 and returns to portrait instead of leaving, the
        // same pair of steps OnCompleted uses. Back in portrait finishes; other keys go to the
        // superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOrientation_landscape) {
                if (mBaiduVideo != null) {
                    mBaiduVideo.setScreenStates(1);
                }
                onShrik();
            } else {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @OnClick({R.id.baseLeftImage,R.id.rel_price, R.id.img_doctor_more, R.id.tv_vpager_title2, R.id.tv_vpager_title3, R.id.sendCommit, R.id.btn_sign_up
            , R.id.baseRightImage2,R.id.baseRightImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseLeftImage:
                finish();
                break;
            case R.id.rel_price:
                // rel_price and btn_sign_up behave the same: doSignUp when a token exists,
                // otherwise the login screen.
                if (Utils.getToken() != null) {
                    doSignUp();
                } else {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.img_doctor_more:
                isliveMoreShows = isliveMoreShows ? false : true;
                initIntroduction();
                break;

            case R.id.tv_vpager_title2:

                // After switching, onPageSelected recolours the titles. For joined users the chat
                // input bar is hidden on the notes tab and shown on the chat tab.
                switchContent(mContent, TNFragment);
                onPageSelected(0);
                if (isJoined) {
                    flAlignParentBottom.setVisibility(View.VISIBLE);
                    Linchart.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_vpager_title3:
                switchContent(mContent, lcFragment);
                onPageSelected(1);
                if (isJoined) {
                    flAlignParentBottom.setVisibility(View.VISIBLE);
                    Linchart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sendCommit:
                if (lcFragment!=null) {
                    // Sends the trimmed text, then clears the box and hides the keyboard; empty
                    // text is passed to the fragment as well.
                    lcFragment.myrealSendMsg(ChartEdit.getText().toString().trim());
                    ChartEdit.setText("");
                    closeKeyboard();
                }
                break;
            case R.id.btn_sign_up:
                if (Utils.getToken() != null) {
                    doSignUp();
                } else {
                    launchActivity(LoginActivity.class);
                }

                break;

            case R.id.baseRightImage2:


                // Collection needs a login. The current collected value decides between remove and
                // create, and nothing happens before details have loaded.
                if (Utils.getToken() == null) {

                    launchActivity(LoginActivity.class);

                } else {
                    if (mResultBaen != null && mResultBaen.data != null) {
                        if ("1".equals(mResultBaen.data.collected)) {
                            RemovCollectionConsult();
                        } else {
                            CollectionConsult();
                        }
                    }
                }


                break;

            case R.id.baseRightImage:

                share(v);
                break;
        }
    }

    private void doSignUp() {
        // Acts only on a stored response with status "200" and data. payType "1" asks for coins,
        // "2" asks for yuan, and anything else signs up directly through netUserJoin.
        if (mResultBaen != null && "200".equals(mResultBaen.status) && mResultBaen.data != null) {
            if (!"1".equals(mResultBaen.data.joined)) {
                //报名、付费
                if ("1".equals(mResultBaen.data.payType) == true) {
                    showPayDialog(mResultBaen.data.integral, mResultBaen.data.payType);
                } else if ("2".equals(mResultBaen.data.payType) == true) {
                    showPayDialog(mResultBaen.data.rmb, mResultBaen.data.payType);
                } else {
                    netUserJoin();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle step is forwarded to the player view before the superclass runs.
        if (mBaiduVideo != null) {
            mBaiduVideo.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mBaiduVideo != null) {
            mBaiduVideo.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mBaiduVideo != null) {
            mBaiduVideo.onDestroy();
        }
        // Pending Volley requests tied to this activity are cancelled so no callback touches views
        // after destroy.
        VolleyUtil.cancelAll(this);
        //去除聊天室id记录
        SPHelper.putString("key_live_chart_room_id", "");
        super.onDestroy();
    }

    @Override
    public void onError() {
        // A playback error puts the cover image back, using the latest logo when details exist.
        pictureLayout.setVisibility(View.VISIBLE);
        if (mResultBaen != null && mResultBaen.data != null)
            showVideoImage(mResultBaen.data.logo);
        showToastSHORT("播放失败，地址无效");
    }

    @Override
    public void onExpend() {
        if (mBaiduVideo != null) {
            // Requests landscape and swaps the stored portrait sizes; for example, 1080 by 1920
            // becomes a 1920 by 1080 video area. The title and bottom bar are hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenHeight, screenWidht));
            baseTitle.setVisibility(View.GONE);
            if (flAlignParentBottom.getVisibility() == View.VISIBLE) {
                flAlignParentBottom.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onShrik() {
        if (mBaiduVideo != null) {
            // Returns to portrait with the 2:1 video size and shows the title again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidht, screenWidht / 2));
            baseTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnCompleted() {
        // The isFinishing guard stops a late completion callback from updating views on a closing
        // screen.
        if (!isFinishing()) {
            pictureLayout.setVisibility(View.VISIBLE);
            if (mResultBaen != null && mResultBaen.data != null)
                showVideoImage(mResultBaen.data.logo);
            if (isOrientation_landscape) {
                if (mBaiduVideo != null) {
                    mBaiduVideo.setScreenStates(1);
                }
                onShrik();
            }
        }
    }

    @Override
    public void OnStartPlay() {
        // Requires details with a non-empty status. A user who has not joined only gets a toast:
        // one text for status "3", another text otherwise.
        if (mResultBaen != null && mResultBaen.data != null && !TextUtils.isEmpty(mResultBaen.data.status)) {
            if (1 != mResultBaen.data.joined) {
                if ("3".equals(mResultBaen.data.status)) {
                    showToastSHORT("尚未报名，无法收看精彩回顾");
                } else
                    showToastSHORT("尚未报名，无法收看直播");
            } else {
                if ("2".equals(mResultBaen.data.status)) {
                    //直播中
                    pictureLayout.setVisibility(View.GONE);
                    // Status "2" starts type 1 playback with the RTMP and HLS URLs.
                    initmPlayer(1,new String[]{mResultBaen.data.rtmpPlayUrl, mResultBaen.data.hlsPlayUrl});


                } else if (!("0".equals(mResultBaen.data.status)) && !("1".equals(mResultBaen.data.status))) {
                    //播放精彩回顾
                    pictureLayout.setVisibility(View.GONE);
                    // Any status other than "0", "1" or "2" plays type 2 with storyUrl, and falls
                    // back to hlsPlayUrl when storyUrl is null.
                    initmPlayer(2,new String[]{mResultBaen.data.storyUrl == null ? mResultBaen.data.hlsPlayUrl : mResultBaen.data.storyUrl,});
                } else {
                    //直播未开始,展示图片，播放无效
                    pictureLayout.setVisibility(View.VISIBLE);
                    // Statuses "0" and "1" keep the cover image visible and show a not-started
                    // toast.
                    showVideoImage(mResultBaen.data.logo);
                    showToastSHORT("直播还未开始");
                }
            }
        }
    }

    /**
     * Position 0 highlights the notes title and underline, 1 highlights the chat ones; other
     * values change nothing.
     */
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tvVpagerTitle2.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                tvVpagerTitle3.setTextColor(ContextCompat.getColor(this, R.color.black));
                line2.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color));
                line3.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case 1:
                tvVpagerTitle2.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvVpagerTitle3.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                line2.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                line3.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color));
                break;

        }

    }


    //网络部分
    VolleyUtil.HttpCallback LiveDetailCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // The whole response is parsed with Gson. A result without data leaves the screen
            // unchanged, and request errors are ignored, so earlier content stays.
            mResultBaen = new Gson().fromJson(response, LiveResultBaen.class);
            if (mResultBaen != null && mResultBaen.data != null) {
                setViewData(mResultBaen.data);
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    private void netUserJoin() {
        ApiParams params = new ApiParams();


        // Sends the session id and token. The token comes from getToken() here, while other checks
        // use Utils.getToken().
        params.with("id", liveId);
        params.with("token", getToken());

        String url = VolleyUtil.buildGetUrl("https://www.clinic-live.example:8686/doctor/api/doc/zhuanJiaInteract/apply", params);

        VolleyUtil.get(url, false, UserJoinCallback);
    }

    VolleyUtil.HttpCallback UserJoinCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.d("InteractiveLive", "onResponse: 用户报名 " + response);
            // The response body is not inspected; reloading the details lets the server's joined
            // flag drive the layout.
            getLiveDetailData();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A failed request shows the Volley error message as a toast.
            showToastSHORT(error.getMessage());
        }
    };

    private void closeKeyboard() {
        // imm is obtained in initWeight, so this relies on initWeight having run.
        imm.hideSoftInputFromWindow(ChartEdit.getWindowToken(), 0);
    }


    private void backScollTop() {
        // Scrolls the outer scroll view back near its top after setup.
        svLive.scrollTo(10, 10);
    }

    private void showPayDialog(String paynum, String payType) {
        mDialog = new PayVideoDialog(this, R.style.MyDialog2, "", paynum, mListener);
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        // The unit text is coins ("金币") for payType "1" and yuan ("元") otherwise. For example,
        // paynum "9.9" with payType "2" reads 9.9元.
        mDialog.SetShowContent("收听直播需要支付收取" + paynum + ("1".equals(payType) ? "金币" : "元"));
    }


    PayVideoDialog.PayVideoListener mListener = new PayVideoDialog.PayVideoListener() {
        @Override
        public void cancel() {
            mDialog.dismiss();
        }

        @Override
        public void pay() {
            // Coin payment dismisses the dialog and checks the balance before joining. Yuan
            // payment opens the order screen instead of joining here.
            if ("1".equals(mResultBaen.data.payType)) {
                mDialog.dismiss();
                checkScore();
            } else {
                mDialog.dismiss();
                try {
                    // rmb must parse as a number. For example, "9.9" fills amount and item price
                    // with 9.9 at quantity 1; text that cannot be parsed lands in the catch and
                    // shows a toast.
                    Double price = Double.parseDouble(mResultBaen.data.rmb);

                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.fromActivity), 2);

                    bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getString(R.string.orderItems0_recordId), mResultBaen.data.id);
                    bundle.putString(getString(R.string.currency), "RMB");
                    bundle.putDouble(getString(R.string.amount), price);
                    bundle.putDouble(getString(R.string.orderItems0_price), price);
                    bundle.putString(getString(R.string.module), "500");//订单模块

                    bundle.putString(getString(R.string.subject), mResultBaen.data.subject);
                    bundle.putString(getString(R.string.description), mResultBaen.data.doctorDescription);

                    // The order screen's result reaches this screen through the refetch in
                    // onResumeFragments or the "PayCallBack" event.
                    launchActivity(OrderVerifyActivity.class, bundle);
                } catch (Exception e) {
                    showToastSHORT("定额有误不能创建订单");
                }
            }

        }
    };


    private void CollectionConsult() {
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", liveId);
        collecparams.with("module", "doc_zhuanjia_interact");
        VolleyUtil.get(VolleyUtil.buildGetUrl("https://www.clinic-live.example:8686/doctor/api/collection/create", collecparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    // JSONObject.get throws JSONException when "status" or "msg" is missing. That
                    // is caught below and gives no toast.
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    if ("200".equals(statusValue)) {
                        showToastSHORT("收藏成功");
                        // The local collected flag is updated so the next click on the same button
                        // removes the collection.
                        mResultBaen.data.collected = "1";
                        baseTitle.getRightImage2().setSelected(true);
                    } else {
                        if (msg != null) {
                            showToastSHORT(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    private void RemovCollectionConsult() {
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", liveId);
        // Same flow as CollectionConsult without the module parameter. On success the flag becomes
        // "0" and the mark is cleared.
        VolleyUtil.get(VolleyUtil.buildGetUrl("https://www.clinic-live.example:8686/doctor/api/collection/remove", collecparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    if ("200".equals(statusValue)) {
                        showToastSHORT("已取消收藏");
                        mResultBaen.data.collected = "0";
                        baseTitle.getRightImage2().setSelected(false);
                    } else {
                        if (msg != null) {
                            showToastSHORT(msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }


    //分享
    public void share(View view) {

        // Nothing happens before details load, because getShareContent reads mResultBaen.data.
        if (mResultBaen != null && mResultBaen.data != null) {
            ShareDialogFragment.newInstance(this, "取消", getShareContent())
                    .show();
        }
    }

    private ShareContent getShareContent() {
        // Built only on the first share, so later detail refreshes do not change the shared title,
        // text or image.
        if (shareContent == null) {
            shareContent = new ShareContent();

            String shareUrl = "http://www.clinic-live.example:8686/doctor/api/doc/zhuanJiaInteract/share/" + mResultBaen.data.id;

            shareContent.shareTitle = mResultBaen.data.subject;
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            shareContent.text = "主讲人：" + mResultBaen.data.doctorName + "   " + mResultBaen.data.doctorPosition + "\n医院：" + mResultBaen.data.hospitalName;
            shareContent.site = "示例平台";
            shareContent.siteUrl = shareUrl;
            // The share image is set only when miniLogo is non-empty and is not the literal text
            // "null".
            if (mResultBaen.data.miniLogo != null && !TextUtils.isEmpty(mResultBaen.data.miniLogo) && !"null".equals(mResultBaen.data.miniLogo)) {
                shareContent.setImageUrl("http://www.clinic-live.example:8686/doctor" + mResultBaen.data.miniLogo);
            }
        }

        return shareContent;
    }


    /**
     * 检查积分
     */
    private void checkScore() {
        if (Utils.getToken() != null) {
            // The balance request needs a token; without one the login screen opens instead.
            VolleyUtil.get("https://www.clinic-live.example:8686/UserPlatform/api/integral?token=" + getToken(), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ExpInfoResult info = getGson().fromJson(response, ExpInfoResult.class);
                        if (info.isResponseOk()) {
                            // Only the integer part of the score is compared. For example, score
                            // "120.50" becomes 120; with integral "100" the user joins, while
                            // "150" opens the not-enough-coins dialog.
                            int mscore = Integer.parseInt(info.data.score.split("\\.")[0]);
                            int grolds = Integer.parseInt(mResultBaen.data.integral);
                            if (mscore >= grolds) {
                                //执行下一步网络请求
                                netUserJoin();
                            } else {
                                //提示金币不足
                                ShowMoreGoldDialog();
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        } else {
            launchActivity(LoginActivity.class);
        }

    }


    private PayVideoDialog MoreGold = null;

    private void ShowMoreGoldDialog() {
        // Same 4/5 by 3/5 sizing as the network warning. Both buttons only dismiss the dialog.
        MoreGold = new PayVideoDialog(this, R.style.MyDialog2, "", "", moreGoldLinsenner);
        MoreGold.getWindow().setLayout(Utils.getWindowWidth(this)*4/5, Utils.getWindowHeigh(this)*3/5);
        MoreGold.show();
        MoreGold.SetShowTitle("温馨提示");
        MoreGold.SetShowContent("您的金币余额不足，是否需要了解如何赚取金币");
        MoreGold.SetShowButton("取消","去了解");
    }

    private PayVideoDialog.PayVideoListener moreGoldLinsenner = new PayVideoDialog.PayVideoListener() {
        @Override
        public void cancel() {
            MoreGold.dismiss();
        }

        @Override
        public void pay() {
            MoreGold.dismiss();
        }
    };

    /**
     * The event's string content is ignored; any "PayCallBack" post refetches the details so the
     * join state updates after payment.
     */
    @Subscriber(tag = "PayCallBack")
    public void updataList(String newItem)
    {
        getLiveDetailData();
    }

}
