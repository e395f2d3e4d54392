/*
 * Drives the patient-circle home screen: a looping image carousel, the user's subscribed circles
 * and a paged list of forum posts, all shown in one pull-to-refresh XListView. On creation it
 * requests the carousel. Its response either builds the carousel or skips it, and in both cases
 * continues to getSubscription. That step loads the subscribed circles when a login token exists
 * and then requests posts through getHotLetterNetRequset. The first post response adds the
 * carousel view and the subscription panel as list headers and installs the adapter. The sort,
 * pageNo, pageSize and onRefresh fields decide what each later post request asks for and whether
 * results replace or extend sourceDatas.
 */
package com.lorvetro.doctor.patientcircle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.SubscribeCircleActivity;
import com.lorvetro.doctor.adapter.ViewPagerForViewAdapter;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.MarqueeResultInfo;
import com.lorvetro.doctor.fragments.GroupFragmentRoot;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.zxlv.XListView;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.lorvetro.doctor.widget.MyGroupHomePageChangeListener;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 患者圈
 */

public class PatientCircleFragment extends RefreshFragment
        implements XListView.IXListViewListener,
        GroupDetailHotLetterBbsAdapter.upDataSourceListDataListener {

    /**
     * Last full subscription list from the server, kept so the expand and collapse footers can
     * re-render the panel without a new request.
     */
    private List<CircleDataResult.CircleRealData> CircleRealList;
    /**
     * Reused buffer holding at most the first two circles for the collapsed panel; it is cleared
     * and refilled on each collapsed render.
     */
    private List<CircleDataResult.CircleRealData> templist;

    private LinearLayout to_tent_more_ly;

    /**
     * Page count derived from the server total; onLoadMore compares pageNo against it. It stays at
     * its previous value when a response has no total.
     */
    private int TotalPageNumBer;

    public void SetCallBack(GroupFragmentRoot.groupRootCallback callback) {
        mRootCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patientcircle;
    }

    private GroupFragmentRoot.groupRootCallback mRootCallback;

    public List<View> mL_views;

    private ViewPager groupHomeViewPager;

    private TextView hotTitle;
    @ViewBindHelper.ViewID(R.id.ib_add_letter)
    private ImageButton mAddLetter;// 发表话题
    private View subscrideView;

    @ViewBindHelper.ViewID(value = R.id.hotLetterListView)
    private com.lorvetro.doctor.patientcircle.zxlv.XListView hotLetterListView;

    private LinearLayout subscrLin;
    private TextView subNum;
    private RadioGroup mSubRadioGroup;
    private RadioButton mHot;
    private RadioButton mNew;
    private RadioButton mReply;

    private int totals;
    /**
     * Paging state for post requests. The radio buttons set pageSize to 1000 for hot posts, so
     * that mode usually fits in one page, and to 15 for newest posts and newest replies.
     */
    private int pageNo = 1;
    private int pageSize = 1000;

    /**
     * Backing list shared with GroupDetailHotLetterBbsAdapter, so it is mutated in place and never
     * replaced; the adapter and the item-click mapping both index into it.
     */
    private List<LetterResult.LetterData> sourceDatas = new ArrayList<LetterResult.LetterData>();

    @ViewBindHelper.ViewID(value = R.id.dianZanLoveLayout)
    private com.lorvetro.doctor.widget.LoveLayout dianZanLoveLayout;

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * UI-thread handler also passed to the adapter and to the executor helper; it reacts only to
     * the two message codes below and ignores every other code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Advances the carousel by one page; the null check covers messages that arrive
                // before fillLunBoData has found the pager.
                case 17:
                    if (groupHomeViewPager != null) {
                        groupHomeViewPager.setCurrentItem(groupHomeViewPager.getCurrentItem() + 1);
                    }
                    break;
                // Plays the like animation on the overlay layout.
                case 100:
                    dianZanLoveLayout.addLove();
                    break;
            }
        }
    };
    /**
     * false renders only the first two subscribed circles plus an expand footer; true renders all
     * of them plus a collapse footer.
     */
    private boolean isShowAll = false;// 默认是新界面(false 显示两条) true显示全部
    /**
     * Carousel items padded at both ends; for three items A,B,C it holds C,A,B,C,A.
     */
    private List<MarqueeResultInfo.MarqueeData> adInfoList = new ArrayList<MarqueeResultInfo.MarqueeData>();

    /**
     * Carousel header view, inflated once in onCreateView and reused by every fillLunBoData call.
     */
    private View lunBoView;

    ///////////////////////////////////////////////////////////////////////////
    // 获取轮播条目
    ///////////////////////////////////////////////////////////////////////////
    VolleyUtil.HttpCallback mMarqueeCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            final MarqueeResultInfo info = new JsonParser(response)
                    .parse(MarqueeResultInfo.class);
            // A non-empty carousel list builds the carousel, which then continues to
            // getSubscription itself; an empty or failed result goes straight to getSubscription.
            // Both paths run on the main thread via MainWorker.post because they touch views.
            if (info.getMarqueeData() != null && info.isResponseOk()) {
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.getMarqueeData().size() > 0) {
                            fillLunBoData(info.getMarqueeData());
                        } else {
                            getSubscription();
                        }
                    }
                });
            } else {
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        getSubscription();
                    }
                });
            }
        }

        // On a network error only a toast is shown, so neither the subscription nor the post
        // loading that normally follows is started from here.
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 热门帖子
    ///////////////////////////////////////////////////////////////////////////
    private String sort = "0";
    /**
     * Handles post-list responses. When the server sends a total it recomputes TotalPageNumBer by
     * ceiling division, e.g. totals 31 and pageSize 15 give 2 + 1 = 3 pages, and in both branches
     * the list is updated only if the response is OK.
     */
    VolleyUtil.HttpCallback hotLetterCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LetterResult result = new JsonParser(response)
                    .parse(LetterResult.class);
            if (!CommonTool.nullToEmpty(result.getTotals()).isEmpty()) {
                totals = Integer.parseInt(result.getTotals());
                TotalPageNumBer = totals / pageSize
                        + (totals % pageSize > 0 ? 1 : 0);
                if (result.isResponseOk()) {
                    setHotLetterUI(result.getLetterDatas());
                }
            } else {
                if (result.isResponseOk()) {
                    setHotLetterUI(result.getLetterDatas());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };
    ///////////////////////////////////////////////////////////////////////////
    // 带帖子数量（病友圈列表)
    ///////////////////////////////////////////////////////////////////////////
    private boolean onRefresh = true;

    /**
     * onRefresh is true for a first page or a sort change (setHotLetterUI replaces the list) and
     * false for load-more (it appends). The callback below stores a successful circle list in
     * CircleRealList and renders it with isLoadHotLetter true, which then triggers the post
     * request.
     */
    VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            CircleDataResult info = new JsonParser(response)
                    .parse(CircleDataResult.class);
            // Any non-OK response or missing list shows the server's message and stops the chain
            // here, so posts are not requested.
            if (info.isResponseOk() && info.getReallyCircleData() != null) {
                CircleRealList = info.getReallyCircleData();
                autoCreateSubscripationUI(info.getReallyCircleData(), true);
            } else {
                showToast(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };
    ///////////////////////////////////////////////////////////////////////////
    // 网络请求 结束
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass returns the root view; the ViewID-annotated fields, such as
        // hotLetterListView and mAddLetter, are used right after, so they must be bound by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_REFRESH_FRAGMENT);
        // Subscribes to ACTION_REFRESH_FRAGMENT broadcasts so other screens can make this one
        // reload the subscription panel.
        XmppReceiversManager.registerAppReceiver(mActivity, refreshReceiver, filter);
        // 设置监听器
        CommonTool.initXList(hotLetterListView, this);

        // Restores the last chosen sort mode ("0" hot, "1" newest, "2" replies) saved under
        // "hot_letter_model"; it is applied when the subscription panel is first built.
        recodeSelectedStatues = SPUtils.getSP().getString("hot_letter_model", "0");

        lunBoView = View.inflate(mActivity, R.layout.include_layout_lunbo, null);
        // Starts the load chain: carousel, then subscriptions, then posts.
        getCicorMarquee();
        initSendLetterView();
        return view;
    }

    private void initSendLetterView() {
        mAddLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored login object decides the target: with one, the compose screen opens
                // with its token; without one, the login screen opens.
                LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_TOKEN, info.getToken());
                    launchActivity(mActivity, PatientAddLetterActivity.class, bundle);
                } else {
                    launchActivity(mActivity, LoginActivity.class);
                }
            }
        });
    }

    // 接收异步的登录结果
    @Override
    protected void onLogined(LoginResultInfo info) {
        super.onLogined(info);
        // After login the token now exists, so the subscribed circles can be loaded and shown.
        getSubscription();// 登录成功 获取关注的社区
    }

    /**
     * 销毁接收广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(refreshReceiver);
        // Stops the carousel timer and drops pending page-advance messages so nothing scrolls the
        // pager after destruction; like-animation messages (100) are not removed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeMessages(17);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 轮播接口
    ///////////////////////////////////////////////////////////////////////////
    private void getCicorMarquee() {
        ApiParams params = new ApiParams();
        String Url = "http://api.patientcircle.example:8686/mom/api/marquee";
        params.with("model", "sns");
        VolleyUtil.getForParams(Url, params, true, mMarqueeCallback);
    }

    /**
     * 获取轮播条目
     *
     * @param datas
     */
    private void fillLunBoData(List<MarqueeResultInfo.MarqueeData> datas) {
        //添加数据 收尾巴
        adInfoList.clear();
        // Precondition: datas is non-empty, which the caller checks, otherwise get(size - 1)
        // throws. The copies at both ends give the pager a neighbour on each side of the real
        // items.
        adInfoList.add(datas.get(datas.size() - 1));// 最前面
        adInfoList.addAll(datas);// 中间
        adInfoList.add(datas.get(0));// 最后面

        // Views are looked up on the shared lunBoView each time, and the dot group is emptied
        // first so repeated calls (e.g. from onActivityResult) do not stack dots.
        groupHomeViewPager = (ViewPager) lunBoView.findViewById(R.id.groupHomeViewPager);
        RadioGroup groupHomeRadioGroup = (RadioGroup) lunBoView
                .findViewById(R.id.groupHomeRadioGroup);
        if (groupHomeRadioGroup != null) {
            groupHomeRadioGroup.removeAllViews();
        }

        mL_views = new ArrayList<>();
        for (int i = 0; i < adInfoList.size(); i++) {
            // Each padded entry gets its own rounded image view built with the application
            // context; the photo path is appended to the server base.
            ImageParam param = new ImageParam(0.0f, ImageParam.Type.Round);
            ExpandNetworkImageView img = new ExpandNetworkImageView(DoctorApplication.getInstance());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            final MarqueeResultInfo.MarqueeData marqueeData = adInfoList.get(i);
            String s = "http://api.patientcircle.example:8686/mom" + marqueeData.getPhoto();
            VolleyUtil.loadImage(s, img, param);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler casts mActivity to MainActivity, so this fragment must be
                    // hosted by MainActivity for carousel clicks to work.
                    String link = marqueeData.getLink();
                    // 实现跳转
                    CommonTool.getInstance().marqueeListClickCallback((MainActivity) mActivity, link);
                }
            });
            mL_views.add(img);
        }
        if (mL_views.size() > 0) {
            // One dot per real item: the padded list minus its two copies, e.g. 5 - 2 = 3 dots for
            // three items.
            for (int i = 0; i < adInfoList.size() - 2; i++) {
                CommonTool.getInstance().addPoint3(groupHomeRadioGroup, mActivity.getResources().getDrawable(R.drawable.point_style3));
            }
            if (groupHomeRadioGroup != null && groupHomeRadioGroup.getChildCount() > 0) {
                // Highlights the first dot so the indicator starts in sync with the pager.
                groupHomeRadioGroup.check(groupHomeRadioGroup.getChildAt(0).getId());
            }
            ViewPagerForViewAdapter mViewPagerAdapter = new ViewPagerForViewAdapter(mL_views);
            groupHomeViewPager.setAdapter(mViewPagerAdapter);
            groupHomeViewPager.addOnPageChangeListener(new MyGroupHomePageChangeListener(groupHomeRadioGroup, groupHomeViewPager));
            // Jumps without animation to index 0, which is the copy of the last item.
            groupHomeViewPager.setCurrentItem(0, false);
            groupHomeViewPager.setOffscreenPageLimit(3);
        }
        long intervalMilli = 4000;//轮训间隔时间
        // Restarts the periodic carousel timer every 4000 ms, passing the handler it posts
        // through, and keeps the returned executor so onDestroy can shut it down.
        scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService, intervalMilli, handler);

        // Continues the load chain once the carousel is built.
        getSubscription();
    }

    /**
     * 获取关注过的圈子
     */
    private void getSubscription() {
        ApiParams params = new ApiParams();
        String token = CommonUtil.getToken();
        // Logged-in users get their subscribed circles (recommended ones included, up to 100)
        // fetched. Anonymous users skip the circle request and the panel is built with a null
        // list, which goes straight to the post request.
        if (token != null) {
            String Url = "https://api.patientcircle.example:8686/sns/api/sns/";
            params.with("token", token);
            params.with("recommend", "1");
            params.with("pageSize", 100);
            Bundle b = new Bundle();
            b.putBoolean("isShowDialog", false);

            VolleyUtil.getForParams(Url, params, false,mCallback);
        } else {
            // A null list with isLoadHotLetter true builds the panel on first use and requests
            // posts.
            autoCreateSubscripationUI(null, true);
        }
    }

    /**
     * 创建订阅圈子界面
     *
     * @param circleRealDataList
     */
    @SuppressLint("SetTextI18n")
    private void autoCreateSubscripationUI(final List<CircleDataResult.CircleRealData> circleRealDataList, final boolean isLoadHotLetter) {
        // The panel and its listeners are created only once and reused on later calls;
        // setHotLetterUI later adds this same view as a list header, so it must exist before the
        // first post response.
        if (subscrideView == null) {
            subscrideView = View.inflate(mActivity, R.layout.include_layout_patient_subscribe, null);
            subscrLin = (LinearLayout) subscrideView.findViewById(R.id.subscribe_content);
            hotTitle = (TextView) subscrideView.findViewById(R.id.tv_title_category);
            subNum = (TextView) subscrideView.findViewById(R.id.subNum);
            mSubRadioGroup = (RadioGroup) subscrideView.findViewById(R.id.rg_new_title);
            mHot = (RadioButton) subscrideView.findViewById(R.id.rb_hot);
            mNew = (RadioButton) subscrideView.findViewById(R.id.rb_new);
            mReply = (RadioButton) subscrideView.findViewById(R.id.rb_reply);
            to_tent_more_ly = (LinearLayout) subscrideView.findViewById(R.id.to_tent_more_ly);
            to_tent_more_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("come_from_where", 101);
                    launchActivity(mActivity, SubscribeCircleActivity.class, bundle);
                }
            });
            // Each sort button resets to page 1 in refresh mode, sets the sort code and page size,
            // saves the choice under "hot_letter_model" and reloads posts.
            mSubRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_hot:
                            onRefresh = true;
                            sort = "0";
                            hotTitle.setText("热门帖子");
                            pageSize = 1000;
                            pageNo = 1;
                            recodeSelectedStatues = "0";
                            SPUtils.put(DoctorApplication.getInstance(), "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                        case R.id.rb_new:
                            onRefresh = true;
                            sort = "1";
                            pageSize = 15;
                            pageNo = 1;
                            hotTitle.setText("最新发帖");
                            recodeSelectedStatues = "1";
                            SPUtils.put(DoctorApplication.getInstance(), "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                        case R.id.rb_reply:
                            onRefresh = true;
                            sort = "2";
                            pageNo = 1;
                            hotTitle.setText("最新回复");
                            pageSize = 15;
                            recodeSelectedStatues = "2";
                            SPUtils.put(DoctorApplication.getInstance(), "hot_letter_model", recodeSelectedStatues);
                            getHotLetterNetRequset();
                            break;
                    }
                }
            });
            setDefaultValue();
            // The checked-change listener is attached first, so restoring the saved button here
            // fires it whenever the check state changes, which saves the mode again and sends a
            // post request.
            if (recodeSelectedStatues != null) {
                switch (recodeSelectedStatues) {
                    case "0":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_hot)).setChecked(true);
                        sort = "0";
                        break;
                    case "1":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_new)).setChecked(true);
                        sort = "1";
                        break;
                    case "2":
                        ((RadioButton) subscrideView.findViewById(R.id.rb_reply)).setChecked(true);
                        sort = "2";
                        break;
                }
            }
        }

        // Old circle rows and footer are removed on every call, including the null-list path, so
        // the panel never shows duplicates.
        subscrLin.removeAllViews();
        if (circleRealDataList != null) {
            subNum.setText(mActivity.getString(R.string.mysubscribe) + " (" + circleRealDataList.size() + ")");
            // Collapsed mode copies at most two circles, e.g. five subscriptions show two rows
            // while the header count still reads (5).
            if (isShowAll) {
                AddSubscripItems(subscrLin, circleRealDataList, isShowAll, isLoadHotLetter);
            } else {
                if (templist == null) {
                    templist = new ArrayList<CircleDataResult.CircleRealData>();
                }
                templist.clear();
                for (int j = 0; j < circleRealDataList.size() && j < 2; j++) {
                    templist.add(circleRealDataList.get(j));
                }
                AddSubscripItems(subscrLin, templist, isShowAll, isLoadHotLetter);
            }
        } else {// 此处加载热门动态
            if (isLoadHotLetter) {
                getHotLetterNetRequset();
            }
        }
    }

    private void setDefaultValue() {
        mHot.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
        mNew.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
        mReply.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
    }

    /**
     * Adds one clickable row per circle and then an expand or collapse footer, so with three
     * circles the parent receives four children. It then requests posts only when isLoadHotLetter
     * is true.
     */
    private void AddSubscripItems(final LinearLayout parent, final List<CircleDataResult.CircleRealData> circleRealDataList, boolean ishow, boolean isLoadHotLetter) {
        if (circleRealDataList != null) {
            for (int k = 0; k < circleRealDataList.size(); k++) {
                View childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_patient_item, null, false);
                ExpandNetworkImageView ENIVicon = (ExpandNetworkImageView) childView.findViewById(R.id.ENIV_icon);
                TextView name = (TextView) childView.findViewById(R.id.item_name);
                TextView menber = (TextView) childView.findViewById(R.id.item_menber);
                TextView topics = (TextView) childView.findViewById(R.id.item_topic);
                TextView intro = (TextView) childView.findViewById(R.id.item_intro);
                TextView toadyTotalsLetter = (TextView) childView.findViewById(R.id.toadyTotalsLetter);
                ImageView rd = (ImageView) childView.findViewById(R.id.recommend);

                menber.setText(circleRealDataList.get(k).getAttentionCount() + "");
                topics.setText(circleRealDataList.get(k).getPostCount() + "");
                intro.setText(circleRealDataList.get(k).getSubject());
                //圆角处理
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.mipmap.quanzi_default;
                param.errorImageResId = R.mipmap.quanzi_default;
                VolleyUtil.loadImage("http://api.patientcircle.example:8686/sns" + circleRealDataList.get(k).getPhotoUrl(), ENIVicon, param);
                name.setText(circleRealDataList.get(k).getCircleName());
                // The recommend badge is only ever made visible; rows are freshly inflated each
                // call, so the layout's default applies otherwise.
                if (circleRealDataList.get(k).isRecommend()) {
                    rd.setVisibility(View.VISIBLE);
                }
                toadyTotalsLetter.setText("今日:" + circleRealDataList.get(k).getTodayPostCount() + "");
                childView.setOnClickListener(new ChilditemClick(circleRealDataList.get(k)));
                parent.addView(childView);
            }
        }
        // When everything is shown, the footer offers collapse; tapping it re-renders with two
        // rows from CircleRealList without refetching posts and scrolls the panel to (10,10).
        if (ishow) {// ishow==true显示全部
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null) {
                childView = inflater.inflate(R.layout.layout_subscribe_patient_getmore, null, false);
            }
            childView = LayoutInflater.from(mActivity).inflate(R.layout.layout_subscribe_patient_bottom, null, false);
            TextView bottv1 = (TextView) childView.findViewById(R.id.item_bottom_tv);
            BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity, R.mipmap.btn_jiantou_up_red_h);
            // The span covers the last four characters, the placeholder word "icon", replacing
            // them with the arrow image aligned to the text baseline.
            SpannableString spanString = new SpannableString("收起更多 icon");
            spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottv1.setText(spanString);
            childView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShowAll = false;
                    autoCreateSubscripationUI(CircleRealList, false);
                    parent.scrollTo(10, 10);
                }
            });
            parent.addView(childView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View childView = null;
            if (inflater != null) {
                childView = inflater.inflate(R.layout.layout_subscribe_patient_bottom, null, false);
            }
            if (childView != null) {
                TextView bottv = (TextView) childView
                        .findViewById(R.id.item_bottom_tv);
                BaselineImageSpan imgSpan = new BaselineImageSpan(mActivity,
                        R.mipmap.btn_jiantou_down_red_h);
                SpannableString spanString = new SpannableString("展开更多 icon");
                spanString.setSpan(imgSpan, spanString.length() - 4,
                        spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottv.setText(spanString);
                childView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Expand re-renders from CircleRealList with isLoadHotLetter false, so the
                        // post list is left as is.
                        isShowAll = true;
                        autoCreateSubscripationUI(CircleRealList, false);
                    }
                });
                parent.addView(childView);
            }
        }
        // Only the initial load path passes true here; footer clicks pass false.
        if (isLoadHotLetter) {
            getHotLetterNetRequset();
        }
    }

    /**
     * Row click handler that keeps its circle; it opens the circle detail screen with that
     * circle's id.
     */
    public class ChilditemClick implements View.OnClickListener {
        public CircleDataResult.CircleRealData mCircleRealData;

        public ChilditemClick(CircleDataResult.CircleRealData data) {
            this.mCircleRealData = data;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The circle id travels under KEY_TEXT, and come_from_where is 101 as in the other
            // launches from this screen.
            bundle.putString(Constant.KEY_TEXT, mCircleRealData.getCircleId());
            bundle.putInt("come_from_where", 101);
            launchActivity(mActivity, GroupDetailActivity.class, bundle);
            mActivity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 热门帖子
    ///////////////////////////////////////////////////////////////////////////
    public void getHotLetterNetRequset() {
        // Uses the current pageNo, pageSize and sort fields, so callers set those first; the
        // response goes to hotLetterCallback.
        ApiParams params = new ApiParams();
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        params.with("sort", sort);
        String Url = "http://api.patientcircle.example:8686/sns/api/post2/hotPosts";
        VolleyUtil.getForParams(Url,params,false,hotLetterCallback);
    }

    private GroupDetailHotLetterBbsAdapter mAdapter;

    /**
     * 设置热门帖子数据
     *
     * @param datas
     */
    private void setHotLetterUI(final List<LetterResult.LetterData> datas) {
        // Refresh replaces the contents, load-more appends, and a null list empties it; the list
        // object itself is kept because the adapter holds it.
        if (datas != null) {
            if (onRefresh) {
                sourceDatas.clear();
                sourceDatas.addAll(datas);
            } else {
                sourceDatas.addAll(datas);
            }
        } else {
            sourceDatas.clear();
        }

        // On the first response the adapter is created and both headers are added before
        // setAdapter. Later responses only notify the existing adapter.
        if (mAdapter == null) {
            mAdapter = new GroupDetailHotLetterBbsAdapter(sourceDatas, handler);
            mAdapter.setUpDataSourceListDataListener(this);
            hotLetterListView.addHeaderView(lunBoView, null, false);// 添加header
            hotLetterListView.addHeaderView(subscrideView, null, false);
            hotLetterListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // After a refresh or sort change the list jumps back to the top.
        if (onRefresh) {
            hotLetterListView.setSelection(0);
        }
        // A page shorter than pageSize is treated as the last page, e.g. 9 posts with pageSize 15
        // disables pull-to-load.
        if (datas == null || datas.size() < pageSize) {// 表示最后一页
            hotLetterListView.setPullLoadEnable(false);
        } else {
            hotLetterListView.setPullLoadEnable(true);
        }
        hotLetterListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Positions 0 to 2 are treated as non-post rows, and each later position
                        // maps back by subtracting three, so position 3 opens sourceDatas index 0.
                        if (position > 2) {
                            LetterResult.LetterData data = sourceDatas.get(position - 3);
                            Bundle b = new Bundle();
                            b.putString(Constant.KEY_POST_ID, data.getId());
                            b.putInt("come_from_where", 101);
                            launchActivity(mActivity,
                                    PatientLetterDetailActivity.class, b);
                            mActivity.overridePendingTransition(
                                    R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                });

        onLoder();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down always reloads page 1 and replaces the list.
        pageNo = 1;
        onRefresh = true;
        getHotLetterNetRequset();
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the check. Past the last page it is not requested; only the
        // indicators stop, and the next refresh resets pageNo to 1.
        pageNo++;
        onRefresh = false;
        if (pageNo > TotalPageNumBer) {
            showToast("已经是最后一页了");
            onLoder();
        } else {
            getHotLetterNetRequset();
        }
    }

    /**
     * 上推刷新和下拉刷新控件的隐藏
     */
    private void onLoder() {
        // Ends both pull indicators and stamps the refresh time; it runs after each post response
        // and when load-more finds no further page.
        hotLetterListView.stopRefresh();
        hotLetterListView.stopLoadMore();
        hotLetterListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * Saved sort mode as a string code; it is read in onCreateView and kept in sync by the
     * radio-group listener.
     */
    private String recodeSelectedStatues = "0";

    /**
     * 接收其他界面返回的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child screen restarts the whole chain, so the carousel, subscriptions and
        // posts are all reloaded.
        getCicorMarquee();
    }

    @Override
    public void upDataSourceListData(int position) {
        // Called by the adapter with an index into sourceDatas; removing from the shared list and
        // notifying updates the rows in place.
        sourceDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用于刷新帖子列表数据
    ///////////////////////////////////////////////////////////////////////////
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh broadcast reloads the subscriptions, which re-renders the panel and then
            // reloads posts, or goes straight to posts when no token is stored.
            getSubscription();
        }
    };
}
