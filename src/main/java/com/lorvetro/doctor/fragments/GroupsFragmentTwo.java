/*
 * Builds a circle home screen with three parts: a looping image carousel header, a subscription
 * header that shows two circles collapsed or all of them expanded, and a paged list of hot letters
 * below. The data loads as a chain. initWeight requests the carousel, the carousel response
 * requests subscriptions, and the subscription step then requests hot letters. onResume,
 * pull-to-refresh and the refresh broadcast restart the chain at the subscription step. pageNo,
 * onRefresh and TotalPageNumBer decide whether a hot-letter response replaces or extends the list.
 * A scheduled executor and the handler together advance the carousel.
 */
package com.lorvetro.doctor.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.AddLetterTwoActivity;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.activitys.LetterDetailActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.SubscribeCircleActivity;
import com.lorvetro.doctor.adapter.GroupDetailHotLetterBbsAdapter;
import com.lorvetro.doctor.adapter.ViewPagerForViewAdapter;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.bean.MarqueeResultInfo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.lorvetro.doctor.widget.MyGroupHomePageChangeListener;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 圈子
 */
public class GroupsFragmentTwo extends BaseFragment<MainActivity> implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,RecyclerArrayAdapter.OnItemClickListener {

    /*返回碼---返回执行轮播*/
    public static final int executorServiceStart = 0X11;
    /**
     * Hosts both header views and the hot-letter rows, and is wired to this fragment for refresh
     * and load-more in initWeight.
     */
    @BindView(R.id.CircleRecyclerView)EasyRecyclerView mCircleRecyclerView;
    /**
     * Inflated once in initWeight and returned by the header ItemViews in addHeadView, so later
     * updates change these same instances in place.
     */
    private View subscrideView,lunBoView;
    /**
     * Holds the last full subscription list from a successful response. The expand and collapse
     * rows rebuild from it without a network call; it is null until the first success.
     */
    private List<CircleDataResult.CircleRealData> CircleRealList;
    private GroupDetailHotLetterBbsAdapter mAdapter;
    @BindColor(R.color.commonLineColor)int commonLineColor;
    /**
     * Set back to 1 by onResume and onRefresh, and raised by one on each load-more before it is
     * checked against TotalPageNumBer.
     */
    private int pageNo = 1;//热点信件页码,默认是1
    /**
     * With 1000 per page, a total of 2500 letters gives 3 pages and a total of 800 gives 1.
     */
    private int pageSize = 1000;//热点信件每页大小
    /**
     * Set only when a response carries totals. It starts at 0, so a load-more before any such
     * response moves pageNo to 2, which is greater than 0 and counts as past the last page.
     */
    private int TotalPageNumBer;//热点信件总页数
    /*数据源*/
    private List<LetterResult.LetterData> sourceDatas = new ArrayList<>();
    /*轮播相关控件*/
    private ViewPager groupHomeViewPager;
    private RadioGroup groupHomeRadioGroup;
    /**
     * Replaced in fillLunBoData with the instance returned by startExecutorService, which receives
     * the previous one. onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /*订阅相关控件*/
    private LinearLayout subscrLin,to_tent_more_ly;
    private TextView subNum;/*订阅*/
    /**
     * Each executorServiceStart message moves the carousel forward one page. The padded page list
     * in fillLunBoData gives a copy of the first item after the last real one to move onto.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case executorServiceStart://变化Runnable里面的图片
                    if (groupHomeViewPager != null)
                        groupHomeViewPager.setCurrentItem(groupHomeViewPager.getCurrentItem() + 1);
                    break;
            }
        }
    };
    /**
     * Refilled in collapsed mode with at most the first two subscriptions, so the full list in
     * CircleRealList is not cut down.
     */
    private List<CircleDataResult.CircleRealData> templist;//收起时复用的集合,最多存放2个对象
    private boolean complete = true;
    /**
     * Total hot-letter count parsed from the last response that carried one, and used to compute
     * TotalPageNumBer.
     */
    private int totals;
    /**
     * Set to true by the expand row and to false by the collapse row, and read by
     * autoCreateSubscripationUI to pick all rows or two.
     */
    private boolean isShowAll = false;//订阅是否点击更多
    /**
     * Registered for Constant.ACTION_REFRESH_FRAGMENT in initWeight. Each broadcast reloads
     * subscriptions, and hot letters after them.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getSubscription();
        }
    };
    /**
     * Padded copy of the carousel data: the last item, then every item, then the first item.
     */
    private List<MarqueeResultInfo.MarqueeData> adInfoList = new ArrayList<>();
    /**
     * One image view per adInfoList entry, so it has two more pages than there are real items;
     * ViewPagerForViewAdapter pages through it.
     */
    public List<View> mL_views;//轮播



    /*圈子首页回调*/
    private GroupFragmentRoot.groupRootCallback mRootCallback;

    /*设置圈子首页回调*/
    public void SetCallBack(GroupFragmentRoot.groupRootCallback mRootCallback) {
        this.mRootCallback = mRootCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pregnancy_two;
    }

    @Override
    public void initWeight(View root) {
        //register receiver to refresh the subscription ui
        IntentFilter filter=new IntentFilter();
        filter.addAction(Constant.ACTION_REFRESH_FRAGMENT);
        // Registers for refresh broadcasts before any data loads, so a broadcast arriving during
        // startup already triggers a subscription reload.
        XmppReceiversManager.registerAppReceiver(getActivity(), refreshReceiver, filter);
        // Both header views must exist before addHeadView, because the header ItemViews return
        // these fields as their views.
        initLunboView();
        initSubscrideView();
        mAdapter = new GroupDetailHotLetterBbsAdapter(mActivity);
        Utils.commonSetEasyRecyclerViewInfo(mCircleRecyclerView,mAdapter,this,this);
        // A half-dp divider in the common line color, also drawn below the last item because of
        // setDrawLastItem.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(getActivity(), 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        mCircleRecyclerView.addItemDecoration(itemDecoration);
        addHeadView();//添加头部
        // The adapter is attached after its headers are added. sourceDatas is empty on first
        // creation, so the list starts with the headers only.
        mCircleRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(sourceDatas);//热点数据
        // Starts the load chain: carousel first, then subscriptions, then hot letters.
        getCicorMarquee();
    }
    /*初始化轮播的view*/
    private void initLunboView() {
        // Inflated with no parent; the recycler adapter attaches it later as the first header.
        lunBoView = View.inflate(getActivity(), R.layout.include_layout_lunbo, null);
        groupHomeViewPager= (ViewPager) lunBoView.findViewById(R.id.groupHomeViewPager);
        groupHomeRadioGroup= (RadioGroup) lunBoView.findViewById(R.id.groupHomeRadioGroup);
    }
    /*初始化订阅titile的view*/
    private void initSubscrideView() {
        subscrideView = View.inflate(getActivity(), R.layout.include_layout_subscribe,null);
        subscrLin = (LinearLayout) subscrideView.findViewById(R.id.subscribe_content);
        subNum = (TextView) subscrideView.findViewById(R.id.subNum);
        to_tent_more_ly = (LinearLayout) subscrideView.findViewById(R.id.to_tent_more_ly);
        // The "more" row in the subscription title opens the full subscription screen instead of
        // expanding in place.
        to_tent_more_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SubscribeCircleActivity.class);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        // Stops the carousel timer and drops queued page messages, so no page change reaches views
        // of a destroyed fragment.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to the first page in refresh mode, so the next hot-letter response replaces the
        // list instead of appending to it.
        pageNo = 1;
        onRefresh = true;
        Log.d("chen", "圈子 onResume: ");
        getSubscription();
    }

    /*调接口获取轮播数据*/
    private void getCicorMarquee() {
        ApiParams params = new ApiParams();
        String Url = "http://www.hospital-portal.example:8686/mom/api/marquee";
        // The model parameter selects which carousel set the server returns.
        params.with("model", "sns_doctor");
        VolleyUtil.getForParams(Url,params,true,mMarqueeCallback);
    }
    /*轮播接口回调*/
    VolleyUtil.HttpCallback mMarqueeCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            final MarqueeResultInfo info = new JsonParser(response).parse(MarqueeResultInfo.class);
            // If the response is not OK or has no data, nothing more is requested here.
            // Subscriptions still load through onResume.
            if (info.getMarqueeData() != null && info.isResponseOk()) {
                // The view updates are wrapped in MainWorker.post instead of running directly in
                // the callback.
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.getMarqueeData().size()>0){
                            fillLunBoData(info.getMarqueeData());
                        } else {
                            // With an empty carousel the pages are left as they are, but the chain
                            // still moves on to subscriptions so the rest of the screen loads.
                            getSubscription();
                        }
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A network error only shows a toast, so the chain stops here for this call.
            GroupsFragmentTwo.this.showToast("网络异常");
        }
    };

    /**
     * Pads the pages for looping. For data [A,B,C], adInfoList becomes [C,A,B,C,A], giving 5 pages
     * and 3 dots. The caller passes only non-empty lists, so get(0) and get(size-1) exist.
     */
    private void fillLunBoData(List<MarqueeResultInfo.MarqueeData> datas) {
        adInfoList.clear();
        adInfoList.add(datas.get(datas.size()-1));
        adInfoList.addAll(datas);
        adInfoList.add(datas.get(0));
        // adInfoList is rebuilt before this check, so it is updated even when the fragment is
        // detached, but no views are touched then.
        if (getActivity() == null) {
            return;
        }
        if(groupHomeRadioGroup!=null){
            // Clears the dots left from an earlier fill, because onActivityResult can call this
            // again.
            groupHomeRadioGroup.removeAllViews();
        }
        mL_views = new ArrayList();
        for(int i = 0; i < adInfoList.size(); i++){
            ImageParam param = new ImageParam(0,ImageParam.Type.Round);
            ExpandNetworkImageView img = new ExpandNetworkImageView(DoctorApplication.getInstance());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            final MarqueeResultInfo.MarqueeData marqueeData = adInfoList.get(i);
            // The photo value is appended to the fixed base address; each page opens its own link
            // through CommonTool when clicked.
            VolleyUtil.loadImage("http://www.hospital-portal.example:8686/mom"+marqueeData.getPhoto(),img,param);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = marqueeData.getLink();
                    CommonTool.getInstance().marqueeListClickCallback(mActivity,link);
                }
            });
            mL_views.add(img);
        }
        if(mL_views.size()>0){
            // Sized to the view count, 5 in the example, but only the first adInfoList.size()-2
            // slots are filled, one dot per real item.
            RadioButton[] ivDots = new RadioButton[mL_views.size()];
            for(int i = 0; i < adInfoList.size()-2; i++){
                RadioButton mRB_Image = new RadioButton(DoctorApplication.getInstance());
                // Each dot is 30 by 30 pixels with 4-pixel side margins, not density-scaled.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
                lp.setMargins(4, 0, 4, 0);
                mRB_Image.setLayoutParams(lp);
                mRB_Image.setPadding(6, 6, 6, 6);
                ivDots[i] = mRB_Image;
                mRB_Image.setButtonDrawable(getActivity().getResources().getDrawable(R.drawable.point_style));
                groupHomeRadioGroup.addView(ivDots[i]);
            }
            ViewPagerForViewAdapter mViewPagerAdapter = new ViewPagerForViewAdapter(mL_views);
            groupHomeViewPager.setAdapter(mViewPagerAdapter);
            // The listener receives both the dots and the pager, so it can tie the dot state to
            // page changes.
            groupHomeViewPager.addOnPageChangeListener(new MyGroupHomePageChangeListener(groupHomeRadioGroup,groupHomeViewPager));
            groupHomeViewPager.setCurrentItem(0,false);
            // Keeps three pages on each side of the current one alive, so nearby images are not
            // reloaded while swiping.
            groupHomeViewPager.setOffscreenPageLimit(3);
        }
        //启动线程进行轮播图
        long intervalMilli = 4000;
        // Advances the carousel every 4000 ms through the handler; the old executor is passed in
        // so the helper can handle it.
        scheduledExecutorService = CommonTool.getInstance().startExecutorService(scheduledExecutorService,intervalMilli,handler);
        //得到订阅
        getSubscription();
    }
    /*获取订阅,未登录时直接加载热点信件*/
    private void getSubscription() {
        ApiParams params = new ApiParams();
        // Without a token no request is made. The null list clears the subscription rows and goes
        // straight to hot letters.
        String token = Utils.getToken();
        if(token!=null){
            String Url = "https://www.hospital-portal.example:8686/sns_doctor/api/sns/";
            params.with("token", token);
            params.with("recommend","1");
            // recommend=1 and a page size of 100 are fixed, so at most 100 subscriptions come back
            // in one response.
            params.with("pageSize",100);
            VolleyUtil.getForParams(Url, params, false, mCallback);
        } else {
            autoCreateSubscripationUI(null, true);
        }
    }
    /*创建订阅UI*/
    @SuppressLint("SetTextI18n")
    private void autoCreateSubscripationUI(List<CircleDataResult.CircleRealData> circleRealDataList, boolean isLoadHotLetter) {
        //移除所有的,然后新增
        if (getActivity() == null)
            return;
        // Clears the rows first, so that each rebuild replaces the old rows instead of adding to
        // them.
        subscrLin.removeAllViews();
        if (circleRealDataList != null) {
            // The count shows the full list size even when collapsed: 5 subscriptions show "(5)"
            // above two rows.
            subNum.setText(mActivity.getString(R.string.mysubscribe)+" ("+circleRealDataList.size()+")");
            if(isShowAll){//如果为true,表示展开,显示所有订阅内容
                AddSubscripItems(subscrLin, circleRealDataList,isShowAll,isLoadHotLetter);
            } else {
                if(templist == null){
                    templist = new ArrayList<>();
                }
                templist.clear();
                // Copies at most two entries; a list of one gives one row and an empty list gives
                // none.
                for (int j = 0; j< circleRealDataList.size() && j<2;j++){
                    templist.add(circleRealDataList.get(j));
                }
                AddSubscripItems(subscrLin, templist, isShowAll,isLoadHotLetter);
            }
        } else {
            // For a null list only hot letters are loaded, and only if the caller asked for them.
            if (isLoadHotLetter) {
                getHotLetterNetRequset();
            }
        }
    }
    /**
     * Inflates one row per circle, then one toggle row, then optionally requests hot letters. The
     * toggle rows pass false for isLoadHotLetter, so expanding or collapsing does not request hot
     * letters again.
     */
    private void AddSubscripItems(LinearLayout parent, List<CircleDataResult.CircleRealData> circleRealDataList, boolean ishow,boolean isLoadHotLetter) {

        if(circleRealDataList!=null){
            for (int k = 0; k < circleRealDataList.size(); k++) {
                View childView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_subscribe_item, null, false);
                ExpandNetworkImageView ENIVicon = (ExpandNetworkImageView) childView.findViewById(R.id.ENIV_icon);
                TextView name = (TextView) childView.findViewById(R.id.item_name);
                TextView menber = (TextView) childView.findViewById(R.id.item_menber);
                TextView topics = (TextView) childView.findViewById(R.id.item_topic);
                TextView intro = (TextView) childView.findViewById(R.id.item_intro);
                TextView todaySendLetterNum = (TextView) childView.findViewById(R.id.toadyTotalsLetter);
                ImageView rd = (ImageView) childView.findViewById(R.id.recommend);
                // The counts are joined with "" so that setText receives a String and the int is
                // not read as a resource id.
                menber.setText(circleRealDataList.get(k).getAttentionCount()+"");
                topics.setText(circleRealDataList.get(k).getPostCount()+"");
                intro.setText(circleRealDataList.get(k).getSubject());
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                // The default circle icon shows while the image loads and again if loading fails.
                param.defaultImageResId = R.mipmap.icon_circle_default;
                param.errorImageResId = R.mipmap.icon_circle_default;
                VolleyUtil.loadImage("http://www.hospital-portal.example:8686/sns_doctor" + circleRealDataList.get(k).getPhotoUrl(),ENIVicon,param);
                name.setText(circleRealDataList.get(k).getCircleName());
                // Rows are freshly inflated on every rebuild, so a row that is not recommended
                // keeps the badge visibility from the layout.
                if (circleRealDataList.get(k).isRecommend())
                    rd.setVisibility(View.VISIBLE);
                todaySendLetterNum.setText("今日:" + circleRealDataList.get(k).getTodayPostCount() + "");//今日发言数
                // Each row gets its own listener holding its circle, so a click opens the matching
                // detail page.
                childView.setOnClickListener(new ChilditemClick(circleRealDataList.get(k)));
                parent.addView(childView);
            }
        }
        if(ishow){
            //填充最后一个收起更多条目
            View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_subscribe_bottom, null, false);
            TextView bottv = (TextView) bottomView.findViewById(R.id.item_bottom_tv);
            BaselineImageSpan imgSpan = new BaselineImageSpan(getActivity(), R.mipmap.icon_arrow_green_up_h);
            SpannableString spanString = new SpannableString("收起更多 icon");
            // The image span covers the last four characters of the text, the word icon, so the
            // arrow is drawn in its place.
            spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottv.setText(spanString);
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAll = false;
                    // Rebuilds from CircleRealList in collapsed mode, using the stored list
                    // instead of the list passed to this call.
                    autoCreateSubscripationUI(CircleRealList, false);
                    parent.scrollTo(10,10);
                }
            });
            parent.addView(bottomView);
        } else {
            //填充最后一个显示更多条目
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_subscribe_bottom, null, false);
            TextView bottv = (TextView) childView.findViewById(R.id.item_bottom_tv);
            BaselineImageSpan imgSpan = new BaselineImageSpan(getActivity(), R.mipmap.icon_arrow_green_down_h);
            SpannableString spanString = new SpannableString("展开更多 icon");
            spanString.setSpan(imgSpan, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottv.setText(spanString);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAll = true;
                    autoCreateSubscripationUI(CircleRealList, false);
                }
            });
            parent.addView(childView);
        }
        // Hot letters are requested only after the subscription rows are built, which keeps the
        // chain's order.
        if (isLoadHotLetter){
            getHotLetterNetRequset();
        }
    }
    VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
            // On success the list is stored before the UI is built, so later toggle clicks rebuild
            // from this response.
            if (info.isResponseOk() && info.getReallyCircleData()!=null) {
                CircleRealList =  info.getReallyCircleData();
                autoCreateSubscripationUI(info.getReallyCircleData(), true);
            } else {
                // If the server returns a failure, its message is shown and hot letters are not
                // requested by this response.
                GroupsFragmentTwo.this.showToast(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            GroupsFragmentTwo.this.showToast("网络异常");
        }
    };
    /**
     * Left empty because row clicks are handled by the listener set in setHotLetterUI, which
     * replaces this one on the adapter.
     */
    @Override
    public void onItemClick(int position) {
    }

    /*接下来是加载热点信件的热点分页数据*/
    public void getHotLetterNetRequset(){
        ApiParams params = new ApiParams();
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        VolleyUtil.getForParams("http://www.hospital-portal.example:8686/sns_doctor/api/post/hotPosts", params, false, hotLetterCallback);
    }
    /*热点信件接口回调*/
    VolleyUtil.HttpCallback hotLetterCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.d("chen", "onResponse: "+"url="+
                    url+"response="+response);
            // The load-more footer is stopped first, so it stops whether or not the data can be
            // used.
            mAdapter.stopMore();
            LetterResult result = new JsonParser(response).parse(LetterResult.class);
            if(!TextUtils.isEmpty(result.getTotals())){
                totals = Integer.parseInt(result.getTotals());
                // Rounds up: 2500 letters at 1000 per page gives 2 + 1 = 3 pages, and 0 letters
                // gives 0 pages.
                TotalPageNumBer = (totals / pageSize) + ((totals % pageSize) > 0 ? 1 : 0);
                if (result.isResponseOk() && result.getLetterDatas() != null) {
                    setHotLetterUI(result.getLetterDatas());
                }
            } else {
                // Without totals, the letters are still shown, but TotalPageNumBer keeps its
                // earlier value.
                if (result.isResponseOk() && result.getLetterDatas() != null) {
                    setHotLetterUI(result.getLetterDatas());
                }
            }
        }
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            GroupsFragmentTwo.this.showToast("网络异常");
            // Stops the footer on failure as well, so it does not stay in the loading state.
            mAdapter.stopMore();
        }
    };
    /**
     * True means the next hot-letter response replaces sourceDatas; false means it is appended. It
     * is set by onResume, onRefresh and onLoadMore.
     */
    private boolean onRefresh = true;//是否是下拉刷新标记
    /*热点信件数据UI*/
    private void setHotLetterUI(List<LetterResult.LetterData> datas) {
        if(onRefresh){
            sourceDatas.clear();
            sourceDatas.addAll(datas);
        } else {
            sourceDatas.addAll(datas);
        }
        // The adapter is cleared and refilled with the whole merged list on every response, not
        // only the new page.
        mAdapter.clear();
        mAdapter.addAll(sourceDatas);
        //跳转到信件详情
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LetterResult.LetterData data = sourceDatas.get(position);
                Bundle b = new Bundle();
                b.putString(Constant.KEY_POST_ID, data.getId());
                launchActivity(LetterDetailActivity.class,b);
            }
        });
    }

    /*添加head*/
    public void addHeadView(){
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return  lunBoView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                    return subscrideView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        onRefresh = true;
        getSubscription();
    }
    @Override
    public void onLoadMore() {
        // pageNo is raised before the check. With 3 pages and pageNo at 3 it becomes 4, the toast
        // is shown, and pageNo stays 4 until a refresh resets it to 1.
        pageNo = pageNo + 1;
        onRefresh = false;
        if(pageNo>TotalPageNumBer){
            GroupsFragmentTwo.this.showToast("已经是最后一页了");
            mAdapter.stopMore();
        }else{
            getHotLetterNetRequset();
        }
    }


    /**
     * Opens the group detail screen for one circle and passes its id under Constant.KEY_TEXT.
     */
    public class ChilditemClick implements View.OnClickListener{
        public CircleDataResult.CircleRealData mCircleRealData;
        public ChilditemClick(CircleDataResult.CircleRealData one){
            mCircleRealData = one;
        }
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_TEXT,mCircleRealData.getCircleId());
            launchActivity(GroupDetailActivity.class,bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新轮播图
        getCicorMarquee();
    }

    @OnClick({R.id.ib_add_letter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_add_letter:
                launchActivity(AddLetterTwoActivity.class);
                break;
        }
    }
}
