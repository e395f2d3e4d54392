/*
 * Shows one discussion circle: a header with the circle's picture, counts, name and pinned posts
 * sits above a paged list of posts, and three radio tabs (all, cream, mine) switch that list.
 * initWeight builds the header and list, and checking a tab goes through setCurrParams, which
 * picks the tab's URL and page counter, then getInitNetData. getInitNetData requests the posts
 * and, until the pinned-post adapter exists, also the circle detail, pinned posts and attention
 * state. Responses arrive in the HttpCallback fields, which fill the shared LetterDatas list and
 * the header views. isRefresh is set before a reload and cleared when posts arrive, and it decides
 * whether results replace or extend the list. Pull-to-refresh, load-more, the ACTION_REFRESH
 * broadcast and the join/quit button all feed back into this same request path.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.android.volley.extra.ImageParam.Type;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CircleTopBbsAdapter;
import com.lorvetro.doctor.adapter.GroupDetailBbsAdapter;
import com.lorvetro.doctor.bean.CircleDetailResult;
import com.lorvetro.doctor.bean.CircleDetailResult.CircleDetailData;
import com.lorvetro.doctor.bean.CircleTopLetterResult;
import com.lorvetro.doctor.bean.CircleTopLetterResult.TopLetterData;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.bean.LetterResult.LetterData;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.http.VolleyUtil.HttpCallback;
import com.lorvetro.doctor.patientcircle.PatientLetterDetailActivity;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and item-click listener: initWeight passes this twice to
 * Utils.commonSetEasyRecyclerViewInfo for the post list and registers onItemClick on the post
 * adapter.
 */
public class GroupDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * True while the user belongs to this circle. It is set from the circle detail and attention
     * checks and flipped by the join/quit callbacks, it picks which request addToCircle sends, and
     * it is passed on to the post detail screen.
     */
    public boolean isAttend = false;
    @BindView(R.id.leftImage)
    ImageView mIv_back;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.rightImage)
    ImageView mIb_search;
    @BindView(R.id.rg_head_buttons)
    RadioGroup mRg_buttons;
    @BindView(R.id.rb_all)
    RadioButton mRb_all;
    @BindView(R.id.rb_cream)
    RadioButton mRb_cream;
    @BindView(R.id.rb_mine)
    RadioButton mRb_mine;
    @BindView(R.id.lv_letter_all)
    EasyRecyclerView allLetterLv;
    @BindView(R.id.lv_letter_great)
    EasyRecyclerView gLetterLv;
    @BindView(R.id.lv_letter_me)
    EasyRecyclerView myLetterLv;
    /**
     * Backing list for the posts of whichever tab is shown; every update clears the adapter and
     * re-adds this whole list.
     */
    ArrayList<LetterResult.LetterData> LetterDatas = new ArrayList<LetterResult.LetterData>();
    private ListView mLv_topLetter;
    private CircleTopBbsAdapter mTopLetterAdapter;
    private String MYTitle;
    private ExpandNetworkImageView mEnIv;
    private TextView mTv_attention_count;
    private TextView mTv_comment_count;
    private ImageButton mIb_add_circle;
    private View view1;
    private TextView mTv_subject;
    private TextView mTv_content;
    private View view2;
    /**
     * Posts per page. It goes into each post URL and drives paging: a page shorter than this stops
     * load-more.
     */
    private int mOtherPageSize = 20;
    private int mTopPageNumber = 1;
    private int mTopTotalPage = 2;
    private int mTopPageSize = 20;
    /**
     * Pinned posts, shared by reference with CircleTopBbsAdapter, so the list is cleared and
     * refilled in place rather than replaced.
     */
    private List<CircleTopLetterResult.TopLetterData> mTopLetterList = new ArrayList<CircleTopLetterResult.TopLetterData>();
    /**
     * Join result: on success it greys the button, marks the user as attending and broadcasts both
     * refresh actions. Errors and non-OK replies change nothing.
     */
    private final HttpCallback mAddToCircleCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            // A response that JsonParser cannot turn into ResultInfoTwo yields null and is ignored.
            ResultInfoTwo result = new JsonParser(response)
                    .parse(ResultInfoTwo.class);
            if (result != null && result.isResponseOk()) {
                mIb_add_circle.setBackgroundResource(R.mipmap.btn_add_gray);
                isAttend = true;
                showToastSHORT("圈子添加成功");
                Intent intent = new Intent(Constant.ACTION_REFRESH_ACTIVITY);
                sendBroadcast(intent);
                Intent intent2 = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                sendBroadcast(intent2);
            }

        }
    };
    /**
     * Mirror of the join callback: on success the button turns green again and isAttend becomes
     * false.
     */
    private final HttpCallback mQuitCircleCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            ResultInfoTwo result = new JsonParser(response)
                    .parse(ResultInfoTwo.class);
            if (result != null && result.isResponseOk()) {
                mIb_add_circle.setBackgroundResource(R.mipmap.btn_add_green);
                isAttend = false;
                showToastSHORT("成功退出圈子");
                Intent intent = new Intent(Constant.ACTION_REFRESH_ACTIVITY);
                sendBroadcast(intent);
                Intent intent2 = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                sendBroadcast(intent2);
            }
        }
    };

    /**
     * Divider colour for the post list, injected by ButterKnife.
     */
    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * The list and adapter that initWeight sets up; every tab shows its posts through this one
     * adapter, and only the URL and page counters change.
     */
    private EasyRecyclerView currLetterLv;
    private GroupDetailBbsAdapter currLetterAdapter;
    /**
     * Selected tab: 0 all, 1 cream, 2 mine. The switches on this value pick the per-tab page
     * counter and URL.
     */
    private int mlettertype = 0;
    /**
     * Null until a tab is selected; setCurrParams fills it when the first tab is checked, before a
     * post request is built.
     */
    private String currLetterUrl = null;

    /**
     * Broadcast action that makes mAttentionReceiver reload the current tab from page 1.
     */
    public static final String ACTION_REFRESH = "com.wishcloud.health.CircleDetailFragment_refresh";

    /**
     * Page counter and page total of the shown tab. setCurrParams copies them from the per-tab
     * fields below, and setCurrLetterPageNo writes the page back.
     */
    private int currLetterPageno = 1;
    private int currLetterTotalPage = 2;
    /**
     * Per-tab state kept so that switching tabs restores that tab's page; each tab starts at page
     * 1 with a total of 2.
     */
    private String allLetterUrl = null;
    private GroupDetailBbsAdapter allLetterAdapter = null;
    private int allLetterPageno = 1;
    private int allLetterTotalPage = 2;
    private String gLetterUrl = null;
    private GroupDetailBbsAdapter gLetterAdapter = null;
    private int gLetterPageno = 1;
    private int gLetterTotalPage = 2;
    //我
    private String myLetterUrl = null;
    private GroupDetailBbsAdapter myLetterAdapter = null;
    private int myLetterPageno = 1;
    private int myLetterTotalPage = 2;
    /**
     * Set before a reload and cleared when the post response or its error arrives. While it is
     * set, posts replace LetterDatas instead of being appended, setTopLetters builds a fresh
     * adapter, and onRefresh starts no second reload.
     */
    private boolean isRefresh = false;
    /**
     * Pinned-post reply; only a successful, OK parse updates the header list.
     */
    private final HttpCallback mTopCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            final CircleTopLetterResult result = new JsonParser(response)
                    .parse(CircleTopLetterResult.class);
            if (result != null && result.isResponseOk()) {
                // Integer.parseInt throws on a non-numeric total inside this Runnable, so
                // setTopLetters is then skipped.
                MainWorker.post(new Runnable() {

                    @Override
                    public void run() {
                        mTopTotalPage = (Integer.parseInt(result.getTotals()) + mTopPageNumber)
                                / mTopPageNumber;
                        setTopLetters(result.getTopLetterDatas());
                    }
                });
            }
        }
    };

    //列表
    private final HttpCallback mOtherCallback = new AbshttpCallback() {
        // A network failure toasts a message and clears isRefresh so pull-to-refresh can start
        // again.
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT("网络异常");
            isRefresh = false;

        }

        @Override
        public void onResponse(String url, String response) {

            Log.v("link", response);
            LetterResult result = new JsonParser(response)
                    .parse(LetterResult.class);
            if (result != null && result.isResponseOk()) {
                // Pages are derived as (totals + pageSize) / pageSize with integer division: 45
                // posts give 65 / 20 = 3.
                currLetterTotalPage = (Integer.parseInt(result.getTotals()) + mOtherPageSize)
                        / mOtherPageSize;
                setLetterList(result.getLetterDatas());
            } else {
                // A failed or unparsable reply empties the list and stops load-more.
                LetterDatas.clear();
                currLetterAdapter.clear();
                currLetterAdapter.addAll(LetterDatas);
                currLetterAdapter.stopMore();
            }

        }
    };
    /**
     * Receiver registered in initWeight for ACTION_REFRESH.
     */
    private BroadcastReceiver mAttentionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_REFRESH.equals(action)) {
                isRefresh = true;
                // Resets both the shared page and the current tab's own counter to 1, and sets
                // isRefresh so the reply replaces the list instead of extending it.
                currLetterPageno = 1;
                switch (mlettertype) {
                    case 0:
                        allLetterPageno = currLetterPageno;
                        break;
                    case 1:
                        gLetterPageno = currLetterPageno;
                        break;
                    case 2:
                        myLetterPageno = currLetterPageno;
                        break;
                }
                // getInitNetData requests header data only while no pinned-post adapter exists, so
                // after the first load this reloads the posts alone.
                getInitNetData();
            }
        }
    };
    /**
     * Guards setCircleDetail so the header view is added to the adapter once, even though circle
     * detail is fetched on many loads.
     */
    private boolean addHeaderView = false;
    /**
     * Circle detail reply fills the header; errors and non-OK replies leave it as it was.
     */
    private final HttpCallback mCircleDetailCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            CircleDetailResult result = new JsonParser(response)
                    .parse(CircleDetailResult.class);
            if (result != null && result.isResponseOk()) {
                setCircleDetail(result);
            }
        }
    };
    private String mCircleId;
    private boolean First = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    public void initWeight() {
        // Circle id from the launching Intent; every request in this class is keyed by it.
        mCircleId = getIntent().getStringExtra(Constant.KEY_TEXT);
        // Defaults to 10 (doctor circle) when the extra is absent.
        come_from_where = getIntent().getIntExtra("come_from_where", 10);

        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        // Registered through XmppReceiversManager and released in onDestroy.
        XmppReceiversManager.registerAppReceiver(this, mAttentionReceiver, filter);

        setBackLinstener(mIv_back);
        // The header is inflated with no parent because setCircleDetail later hands it to the
        // adapter as a header item. initLetterTop must run after this to find its child views.
        mInclude_circle_top = View.inflate(GroupDetailActivity.this, R.layout.include_circle_top,
                null);
        initLetterTop();
        mTv_title.setText("");
        mIb_search.setVisibility(View.VISIBLE);
        // The post list is shown through allLetterLv for every tab.
        currLetterLv = allLetterLv;

        currLetterAdapter = new GroupDetailBbsAdapter(this);
        Utils.commonSetEasyRecyclerViewInfo(currLetterLv, currLetterAdapter, this, this);
        // Half-dp divider with no side insets, drawn below the last item too.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        currLetterLv.addItemDecoration(itemDecoration);
        currLetterAdapter.addAll(LetterDatas);
        currLetterLv.setAdapter(currLetterAdapter);
        currLetterAdapter.setOnItemClickListener(this);
        // Tab switch: colours only the chosen button, loads that tab's URL and page state, then
        // forces a reload from page 1. Checking rb_all below triggers this listener too when
        // rb_all was not already checked, which makes the first load.
        mRg_buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        setDefaultValue();
                        mRb_all.setTextColor(getResources().getColor(R.color.theme_color));
                        mlettertype = 0;
                        setCurrParams(mlettertype);
                        break;
                    case R.id.rb_cream:
                        setDefaultValue();
                        mRb_cream.setTextColor(getResources().getColor(R.color.theme_color));
                        mlettertype = 1;
                        setCurrParams(mlettertype);
                        break;
                    case R.id.rb_mine:
                        setDefaultValue();
                        mRb_mine.setTextColor(getResources().getColor(R.color.theme_color));
                        mlettertype = 2;
                        setCurrParams(mlettertype);
                        break;

                }
                // A tab switch always starts at page 1 with isRefresh set, so the new tab's posts
                // replace the old ones in LetterDatas.
                isRefresh = true;
                currLetterPageno = 1;
                setCurrLetterPageNo(currLetterPageno);
                currLetterLv = allLetterLv;
                Log.e("ss", "changed");
                getInitNetData();
            }
        });

        ((RadioButton) mRg_buttons.findViewById(R.id.rb_all)).setChecked(true);
        setLvClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The mine tab needs a token, so it is hidden while there is none and shown again once one
        // exists.
        if (Utils.getToken() == null) {
            if (mRb_mine.getVisibility() == View.VISIBLE)
                mRb_mine.setVisibility(View.GONE);
        } else {
            if (mRb_mine.getVisibility() == View.GONE)
                mRb_mine.setVisibility(View.VISIBLE);
        }
        // Re-queries the attention state on every resume.
        initIFAddCircle();

        if (First) {
            First = !First;
        }
    }


    private View mInclude_circle_top;

    /**
     * Looks up the header's views inside the inflated include; the join button toggles membership
     * through addToCircle.
     */
    private void initLetterTop() {
        mLv_topLetter = (ListView) mInclude_circle_top.findViewById(R.id.lv_top_letter);
        view1 = mInclude_circle_top.findViewById(R.id.view1);
        view2 = mInclude_circle_top.findViewById(R.id.view2);
        mEnIv = (ExpandNetworkImageView) mInclude_circle_top.findViewById(R.id.eniv);
        mTv_subject = (TextView) mInclude_circle_top.findViewById(R.id.tv_subject);
        mTv_content = (TextView) mInclude_circle_top.findViewById(R.id.tv_content);
        mTv_attention_count = (TextView) mInclude_circle_top.findViewById(R.id.tv_attention_count);
        mTv_comment_count = (TextView) mInclude_circle_top.findViewById(R.id.tv_comment_count);
        mIb_add_circle = (ImageButton) mInclude_circle_top.findViewById(R.id.ib_add_circle);
        mIb_add_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addToCircle();
            }
        });
    }

    private void setLvClick() {
        mLv_topLetter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pinned posts open the same detail screen as regular posts.
                TopLetterData data = (TopLetterData) mTopLetterAdapter.getItem(position);
                jump2LetterDetail(data.getId());
            }
        });
    }

    /**
     * Sends the current token with the circle id. A reply saying the user attends greys the button
     * and sets isAttend; any other reply leaves both unchanged.
     */
    private void initIFAddCircle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), true);
        VolleyUtil.get(UrlConfig.getCircleDetailUrl(mCircleId, getToken()),
                true, new HttpCallback() {

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                    }

                    @Override
                    public void onResponse(String url, String response) {
                        CircleDetailResult result = new JsonParser(response)
                                .parse(CircleDetailResult.class);
                        if (result != null && result.isResponseOk()) {
                            if (result.getCircleDetailData().isAttentioned()) {
                                isAttend = true;
                                mIb_add_circle
                                        .setBackgroundResource(R.mipmap.btn_add_gray);
                            }
                        }

                    }
                });
    }

    /**
     * Passes the post id and the membership flag; come_from_where 10 opens LetterDetailActivity,
     * and any other value opens PatientLetterDetailActivity.
     */
    private void jump2LetterDetail(String postId) {
        Bundle b = new Bundle();
        b.putString(Constant.KEY_POST_ID, postId);
        b.putBoolean("isAdded", isAttend);
        if (come_from_where == 10) {
            launchActivity(LetterDetailActivity.class, b);
        } else {
            launchActivity(PatientLetterDetailActivity.class, b);
        }

    }

    // 10 opens the doctor circle; any other value the patient circle
    private int come_from_where = 10;

    /**
     * Toggles membership: it quits when attending and joins otherwise. The matching callback
     * updates the button and isAttend only after a successful reply.
     */
    public void addToCircle() {
        if (isAttend) {
            VolleyUtil.get(UrlConfig.getCircleQuitUrl(mCircleId, getToken()),
                    true, mQuitCircleCallback);
        } else {
            VolleyUtil.get(UrlConfig.getCircleAddUrl(mCircleId, getToken()),
                    true, mAddToCircleCallback);
        }

    }

    /**
     * Resets all three tab labels to white before the chosen one is recoloured.
     */
    private void setDefaultValue() {
        mRb_all.setTextColor(getResources().getColor(R.color.white));
        mRb_cream.setTextColor(getResources().getColor(R.color.white));
        mRb_mine.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Pull-to-refresh: if no reload is in flight, after 200 ms it resets the current tab to page
     * 1, sets isRefresh and reloads posts plus header data through getInitData. If a reload is in
     * flight it only pauses load-more.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            DoctorApplication.mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currLetterPageno = 1;
                    switch (mlettertype) {
                        case 0:
                            allLetterPageno = currLetterPageno;
                            break;
                        case 1:
                            gLetterPageno = currLetterPageno;
                            break;
                        case 2:
                            myLetterPageno = currLetterPageno;
                            break;
                    }
                    isRefresh = true;
                    getInitData();
                }
            }, 200);
        } else {
            onLoad();
        }

    }

    /**
     * Full reload used by pull-to-refresh: it clears the shown posts and the pinned list, then
     * requests posts, pinned posts, circle detail and attention state again. Exceptions are
     * printed and swallowed.
     */
    private void getInitData() {
        try {
            if (currLetterAdapter != null)
                currLetterAdapter.clear();
            // For example, tab 0 on page 1 gives currLetterUrl?snsId=<id>&pageSize=20&pageNo=1;
            // only the mine tab appends the token, and only when one exists.
            String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
            if (mlettertype == 2 && Utils.getToken() != null) {
                letterUrl += "&token=" + Utils.getToken();
            }
            VolleyUtil.get(letterUrl, false, mOtherCallback);
            if (mTopLetterList != null)
                mTopLetterList.clear();
            VolleyUtil.get(UrlConfig.getCircleTopLetterUrl(mCircleId, mTopPageNumber, mTopPageSize), false, mTopCallback);
            VolleyUtil.get(UrlConfig.getCircleDetailUrl(mCircleId, Utils.getToken()), false, mCircleDetailCallback);
            initIFAddCircle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lighter load used by tab switches and the refresh broadcast: it always requests the current
     * tab's posts, and requests the header data only before the first pinned-post adapter is
     * built.
     */
    private void getInitNetData() {
        Log.e("xxss", currLetterAdapter + ":" + mTopLetterAdapter);
        String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
        if (mlettertype == 2 && Utils.getToken() != null) {
            letterUrl += "&token=" + Utils.getToken();
        }
        VolleyUtil.get(letterUrl, false, mOtherCallback);
        if (mTopLetterAdapter == null) {
            VolleyUtil.get(UrlConfig.getCircleDetailUrl(mCircleId, Utils.getToken()), false, mCircleDetailCallback);
            VolleyUtil.get(UrlConfig.getCircleTopLetterUrl(mCircleId, mTopPageNumber, mTopPageSize), false, mTopCallback);
            initIFAddCircle();
        }
    }


    /**
     * Load-more: at or past the last page it toasts that there is no more data and pauses.
     * Otherwise, after 200 ms, it advances the page, stores it for the tab and requests that page,
     * which mOtherCallback appends because isRefresh is false.
     */
    @Override
    public void onLoadMore() {
        // With 45 posts currLetterTotalPage is 3, so pages 2 and 3 can still be requested, and at
        // page 3 this branch stops.
        if (currLetterPageno >= currLetterTotalPage) {
            Toaster.show(this, "亲，没数据啦！");
            onLoad();
        } else {
            DoctorApplication.mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrLetterPageNo(++currLetterPageno);
                    String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
                    if (Utils.getToken() != null && mlettertype == 2) {
                        letterUrl += "&token=" + Utils.getToken();
                    }
                    VolleyUtil.get(letterUrl, true, mOtherCallback);
                }
            }, 200);
        }

    }


    /**
     * Values outside 0 to 2 write nothing.
     */
    protected void setCurrLetterPageNo(int pageno) {
        // Each branch writes the page counter of its own tab.
        switch (mlettertype) {
            case 0:
                allLetterPageno = pageno;
                break;
            case 1:
                gLetterPageno = pageno;
                break;
            case 2:
                myLetterPageno = pageno;
                break;
        }
    }


    /**
     * Pauses load-more on the post adapter and does nothing before the adapter exists.
     */
    private void onLoad() {
        if (currLetterAdapter != null)
            currLetterAdapter.pauseMore();
    }

    /**
     * Shows the two header dividers only while there is at least one pinned post, and hides them
     * for an empty or null list.
     */
    protected void setTopLetters(List<CircleTopLetterResult.TopLetterData> listtop) {
        if (listtop != null && listtop.size() >= 1) {
            if (view2.getVisibility() == View.GONE)
                view2.setVisibility(View.VISIBLE);
            if (view1.getVisibility() == View.GONE)
                view1.setVisibility(View.VISIBLE);
        } else {
            if (view2.getVisibility() == View.VISIBLE)
                view2.setVisibility(View.GONE);
            if (view1.getVisibility() == View.VISIBLE)
                view1.setVisibility(View.GONE);
        }
        // A new CircleTopBbsAdapter is built on first load and whenever isRefresh is still set.
        // Otherwise the existing adapter is notified. Both paths share mTopLetterList, and a null
        // listtop leaves it empty.
        if (mTopLetterAdapter != null && !isRefresh) {
            mTopLetterList.clear();
            if (listtop != null)
                mTopLetterList.addAll(listtop);
            mTopLetterAdapter.notifyDataSetChanged();
        } else {
            mTopLetterList.clear();
            if (listtop != null)
                mTopLetterList.addAll(listtop);
            mTopLetterAdapter = new CircleTopBbsAdapter(this,
                    mTopLetterList);
            mLv_topLetter.setAdapter(mTopLetterAdapter);
        }
    }

    /**
     * Merges a page of posts into LetterDatas, replacing the list on refresh and appending
     * otherwise, then rebuilds the adapter from the whole list. A page of 20 pauses load-more so
     * the next page can be requested, while a page of 7 stops it. A null list empties everything.
     */
    protected void setLetterList(List<LetterResult.LetterData> result) {
        Log.e("xx", "setLetterList");
        if (result != null) {
            if (isRefresh) {
                LetterDatas.clear();
                LetterDatas.addAll(result);
                isRefresh = false;
            } else {
                LetterDatas.addAll(result);
            }
            currLetterAdapter.clear();
            currLetterAdapter.addAll(LetterDatas);
            if (result.size() < mOtherPageSize) {
                currLetterAdapter.stopMore();
            } else {
                currLetterAdapter.pauseMore();
            }
        } else {
            isRefresh = false;
            LetterDatas.clear();
            currLetterAdapter.clear();
            currLetterAdapter.addAll(LetterDatas);
            currLetterAdapter.stopMore();
        }
    }

    /**
     * Fills the header from the circle detail and syncs the join button and isAttend with the
     * server's attention flag; unlike initIFAddCircle, this can also turn the button back to
     * green.
     */
    protected void setCircleDetail(CircleDetailResult result) {
        CircleDetailData data = result.getCircleDetailData();
        // Circular image with a default icon; the photo path is appended to a fixed base URL.
        ImageParam param = new ImageParam(0, Type.Circle);
        param.defaultImageResId = R.mipmap.icon_circle_default;
        VolleyUtil.loadImage("http://www.circle-host.example:8686/sns_doctor" + data.getPhotoUrl(), mEnIv, param);
        mTv_attention_count.setText(data.getAttentionCount()+"");
        mTv_comment_count.setText(data.getLetterCount() + "");
        mTv_subject.setText(data.getSubject());
        mTv_content.setText(data.getCircleName());
        MYTitle = data.getCircleName();
        mIb_add_circle
                .setBackgroundResource(data.isAttentioned() ? R.mipmap.btn_add_gray
                        : R.mipmap.btn_add_green);

        isAttend = data.isAttentioned();
        // The header item returns the same inflated view each time, so it is added only once.
        if (!addHeaderView) {
            currLetterAdapter.addHeader(
                    new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            return mInclude_circle_top;
                        }

                        @Override
                        public void onBindView(View headerView) {
                        }
                    });
            addHeaderView = true;
        }


    }

    /**
     * Points currLetterUrl at the tab's endpoint, choosing the doctor or patient variant by
     * come_from_where, and restores that tab's stored page and total. An unknown type leaves all
     * three unchanged.
     */
    public void setCurrParams(int type) {
        switch (type) {
            case 0:
                currLetterUrl = come_from_where == 10 ? UrlConfig.BaseCircleAllLetterUrl
                        : UrlConfig.Patient_BaseCircleAllLetterUrl;
                currLetterPageno = allLetterPageno;
                currLetterTotalPage = allLetterTotalPage;
                break;
            case 1:
                currLetterUrl = come_from_where == 10 ? UrlConfig.BaseCircleMarrowLetterUrl
                        : UrlConfig.Patient_BaseCircleMarrowLetterUrl;
                currLetterPageno = gLetterPageno;
                currLetterTotalPage = gLetterTotalPage;
                break;
            case 2:
                currLetterUrl = come_from_where == 10 ? UrlConfig.BaseCircleMyLetterUrl
                        : UrlConfig.Patient_BaseCircleMyLetterUrl;
                currLetterPageno = myLetterPageno;
                currLetterTotalPage = myLetterTotalPage;
                break;
        }
    }

    /**
     * Unregisters the receiver registered in initWeight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAttentionReceiver != null) {
            unregisterReceiver(mAttentionReceiver);
        }
    }

    /**
     * The compose button opens AddLetterActivity with the circle id and token and a bottom slide
     * animation; the search icon opens GroupHotWordsSearchActivity.
     */
    @OnClick({R.id.ib_add_letter, R.id.rightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_add_letter:
                Bundle b = new Bundle();
                b.putString(Constant.KEY_TEXT, mCircleId);
                b.putString(Constant.KEY_TOKEN, getToken());
                launchActivity(AddLetterActivity.class, b);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.rightImage:
                launchActivity(GroupHotWordsSearchActivity.class);
                break;

        }
    }

    /**
     * Post rows open the post detail screen for the id of the item the adapter returns at the
     * tapped position.
     */
    @Override
    public void onItemClick(int position) {
        LetterData data = currLetterAdapter.getItem(position);
        jump2LetterDetail(data.getId());
    }
}
