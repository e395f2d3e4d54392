/*
 * Drives the online classroom tab of the main activity, where four independent GET requests fill
 * an image banner, a pager of literature fragments, a single expert-interview card and a
 * recommended-video list. Each response callback clears its own section and rebuilds it from the
 * parsed JSON, leaving the other sections untouched. The two pagers auto-advance through
 * fixed-rate tasks on a shared scheduled executor; those tasks post message codes 1 and 2 to a
 * main-looper handler, which moves the pages on the UI thread. All four requests run in initWeight
 * and again whenever the fragment is un-hidden, while the video list alone is also reloaded when
 * the fragment becomes current again and on a PayCallBack event. Un-hiding the fragment and
 * destroying its view both shut down the executor and replace it with a new one.
 */
package com.lorvetro.doctor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.DocumentLibraryActivity;
import com.lorvetro.doctor.activitys.InteractiveListActivity;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.VideoListActivity;
import com.lorvetro.doctor.activitys.VideoListDetailsActivity;
import com.lorvetro.doctor.adapter.VideoListAdapter;
import com.lorvetro.doctor.bean.DocLibBean;
import com.lorvetro.doctor.bean.LiveContList;
import com.lorvetro.doctor.bean.MarqueeImageBean;
import com.lorvetro.doctor.bean.VideoRecommendResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.common_class.CommonVPagerAdapter;
import com.lorvetro.doctor.widget.common_class.CommonVPagerAdapter2;
import com.lorvetro.doctor.widget.common_class.MyPageChangeListener;
import com.lorvetro.doctor.widget.view.ViewPagerForScrollView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 在线课堂
 */
public class OnlineClassroomFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.classroomListvItemPayTypeTv)
    TextView classroomListvItemPayTypeTv;

    @BindView(R.id.classroomListvItemPayTypeLlay)
    LinearLayout classroomListvItemPayTypeLlay;

    @BindView(R.id.classroomListvItemRmbTv)
    TextView classroomListvItemRmbTv;

    @BindView(R.id.onlineClassroomScv)
    ScrollView onlineClassroomScv;

    @BindView(R.id.onlineClassroomDetailsLlay1)
    LinearLayout onlineClassroomDetailsLlay1;//专家访谈 item 布局

    @BindView(R.id.onlineClassroomVpager1)
    ViewPager onlineClassroomVpager1;

    @BindView(R.id.onlineClassroomPointRg1)
    RadioGroup onlineClassroomPointRg1;

    @BindView(R.id.onlineClassroomVpager2)
    ViewPagerForScrollView onlineClassroomVpager2;

    /**
     * pagerAdapter1 is created on the first successful banner response; pagerAdapter2 is created
     * in initVpager2 only while the literature pager has no adapter.
     */
    private CommonVPagerAdapter2 pagerAdapter1;
    private CommonVPagerAdapter pagerAdapter2;
    @BindView(R.id.onlineClassroomPointRg2)
    RadioGroup onlineClassroomPointRg2;

    @BindView(R.id.interaction_pic)
    ImageView interactionPic;//专家访谈二级item图片

    @BindView(R.id.item_name)
    TextView itemName;// 课程标题

    @BindView(R.id.item_author)
    TextView itemAuthor; // 医生姓名 + 职称

    @BindView(R.id.item_commpany)
    TextView itemCommpany;// 医院名称 + 科室

    @BindView(R.id.item_starttime)
    TextView itemStarttime;

    @BindView(R.id.tv_yg_tip)
    TextView tvYgTip;


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private VideoListAdapter videoListAdapter;


    /**
     * Page views of the banner; this same list instance is passed to pagerAdapter1 when it is
     * first created, then cleared and refilled on every response before notifyDataSetChanged.
     */
    private List<View> vpager_views1 = new ArrayList<>();
    /**
     * Absolute image addresses, each built by prefixing the server base address to a photoUrl from
     * the banner response.
     */
    private ArrayList<String> vpagerImgUrls = new ArrayList<>();

    /**
     * Maps page index to its OnlineClassroomVpFragment; keys run 0..n-1 in response order,
     * matching the point buttons added to onlineClassroomPointRg2 in the same loop.
     */
    private ArrayMap<Integer, Fragment> vpager2_fragments = new ArrayMap<>();

    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * Last value passed to SetIscurrentFragment; starts as true.
     */
    private boolean IscurrentF = true;
    /**
     * Counts the calls to SetIscurrentFragment(true); only calls after the first one reload the
     * video list, because initWeight has already loaded it.
     */
    private int incomTimes = 0;
    /**
     * Bound to the main looper so page changes requested from executor threads run on the UI
     * thread; what 1 moves the banner and what 2 moves the literature pager.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The move is skipped while the bound view field is null.
                    if (onlineClassroomVpager1 != null) {
                        onlineClassroomVpager1.setCurrentItem(onlineClassroomVpager1.getCurrentItem() + 1);
                    }
                    break;
                case 2:
                    if (onlineClassroomVpager2 != null) {
                        // Wraps to the first page: with 3 children and current item 2, 2 + 1 >= 3
                        // selects page 0; otherwise the pager advances by one.
                        if (onlineClassroomVpager2.getCurrentItem() + 1 >= onlineClassroomVpager2.getChildCount()) {
                            onlineClassroomVpager2.setCurrentItem(0);
                        } else {
                            onlineClassroomVpager2.setCurrentItem(onlineClassroomVpager2.getCurrentItem() + 1);
                        }
                    }
                    break;
            }
        }
    };

    private List<VideoRecommendResult.VideoInfo> videoInfos = new ArrayList<>();

    /**
     * Holds the fixed-rate auto-advance tasks of both pagers; it is replaced rather than reused
     * after shutdownNow because a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(2);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_classroom;
    }

    @Override
    public void initWeight(View view) {
        // Paired with the unregister in onDestroyView; required for RefreshList to receive events.
        EventBus.getDefault().register(this);
        initVpager1();
        initVpager2();

        // Loads the expert-interview card; the same call with the shared callback is repeated in
        // onHiddenChanged.
        VolleyUtil.get1("http://www.doctor-portal.example:8686/doctor/api/doc/zhuanJiaInteract/home", false, zhuanjiaInteractCallback);

        // The list stays hidden until a video response yields at least one item.
        recyclerView.setVisibility(View.GONE);

        // The adapter is created once per fragment instance and reused if the view is rebuilt, so
        // its click listener is attached only once.
        if (videoListAdapter == null) {
            videoListAdapter = new VideoListAdapter(mActivity);
            videoListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // Passes the clicked video's id to the details screen under
                    // Constant.KEY_ITEM_ID.
                    bundle.putString(Constant.KEY_ITEM_ID, videoListAdapter.getItem(position).id);
                    launchActivity(VideoListDetailsActivity.class, bundle);
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(videoListAdapter.getContext()));
        recyclerView.setAdapterWithProgress(videoListAdapter);
        // Draws dividers in commonLineColor using 0.5dp and two 5dp values converted to pixels;
        // setDrawLastItem also draws one after the final row.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(mActivity, 0.5f), Utils.dip2px(mActivity, 5f), Utils.dip2px(mActivity, 5f));
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);


        // Runs after the adapter is attached, because its callback writes straight into
        // videoListAdapter.
        initTopViewHotRecommend();

    }

    /**
     * A true value only reloads the videos from the second time on and only while the view is
     * bound; for example, the first true call raises incomTimes from 0 to 1 without a request, and
     * the next true call reloads. A false value only records the flag.
     */
    public void SetIscurrentFragment(Boolean Iscurrent) {
        this.IscurrentF = Iscurrent;
        if (Iscurrent) {
            if (incomTimes > 0 && recyclerView != null) {
                initTopViewHotRecommend();
            }
            incomTimes++;
        }
    }

    /**
     * Last parsed expert-interview entry; it is null until the first response arrives and is read
     * by onClick to open the live screen.
     */
    private LiveContList.ListEntity interactBean;

    /**
     * @api {get} /api/doc/zhuanJiaInteract/home 专家访谈
     * @apiSuccess {String} doctorName 医生名称
     * @apiSuccess {String} doctorPosition 职称
     * @apiSuccess {String} status 状态
     * @apiSuccess {String} sessionDate 日期
     * @apiSuccess {String} startTime 上课开始时间
     * @apiSuccess {String} endTime 结束时间
     * @apiSuccess {String} hospitalName 医院名称
     * @apiSuccess {String} doctorDepartments 科室
     * @apiSuccess {String} subject 课程标题
     */
    private final VolleyUtil.HttpCallback zhuanjiaInteractCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            // The whole response body is parsed as a single ListEntity, not as a list.
            interactBean = DoctorApplication.getInstance().getGson().fromJson(response, LiveContList.ListEntity.class);
            if (interactBean != null) {
                onlineClassroomDetailsLlay1.setVisibility(View.VISIBLE);//显示布局
                //显示布局内容
                ImageLoader.getInstance().displayImage("http://www.doctor-portal.example:8686/doctor" + interactBean.logo, interactionPic, CommonTool.getInstance().getRadiusPicOptions());
                itemName.setText(interactBean.subject);
                itemAuthor.setText(interactBean.doctorName + " " + interactBean.doctorPosition);
                // The hospital line is hidden when hospitalName is null or empty; otherwise it
                // reads hospital name, a dash, then the departments.
                if (TextUtils.isEmpty(interactBean.hospitalName)) {
                    itemCommpany.setVisibility(View.GONE);
                } else {
                    itemCommpany.setVisibility(View.VISIBLE);
                    itemCommpany.setText(interactBean.hospitalName + "-" + interactBean.getDoctorDepartments());
                }
                // The session date is converted from yyyy-MM-dd to the MM月dd日 form by
                // TimeFormatUtil, followed by two spaces and the start-end time range.
                SpannableString spanString = new SpannableString(TimeFormatUtil.ExchangeTimeformat(interactBean.sessionDate, "yyyy-MM-dd", "MM月dd日") + "  "
                        + interactBean.startTime + "-" + interactBean.endTime);
                itemStarttime.setText(spanString);
                // Only status "1" shows tvYgTip; any other value, including null, hides it, since
                // TextUtils.equals accepts null.
                if (TextUtils.equals(interactBean.status, "1")) {
                    tvYgTip.setVisibility(View.VISIBLE);
                } else {
                    tvYgTip.setVisibility(View.GONE);
                }

                // payType selects the price badge; a null payType hides the whole card, as a null
                // bean does.
                if (interactBean.payType != null) {
                    switch (interactBean.payType) {
                        // "2" shows the rmb amount after a yuan sign in theme colors and hides the
                        // points layout.
                        case "2":
                            classroomListvItemPayTypeLlay.setVisibility(View.GONE);
                            classroomListvItemRmbTv.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setText("￥" + interactBean.rmb);
                            classroomListvItemRmbTv.setBackgroundResource(R.drawable.round_btn_bg_theme);
                            classroomListvItemRmbTv.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                            break;
                        // "1" shows the integral amount in the pay-type layout and hides the price
                        // text.
                        case "1":
                            classroomListvItemPayTypeTv.setText(interactBean.integral);
                            classroomListvItemPayTypeLlay.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setVisibility(View.GONE);
                            break;
                        // Every other payType value is shown as free, with green text and border.
                        default:
                            classroomListvItemPayTypeLlay.setVisibility(View.GONE);
                            classroomListvItemRmbTv.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setText("免费");
                            classroomListvItemRmbTv.setBackgroundResource(R.drawable.shape_green_circle_border);
                            classroomListvItemRmbTv.setTextColor(getContext().getResources().getColor(R.color.tvColor_green));
                            break;
                    }
                } else {
                    onlineClassroomDetailsLlay1.setVisibility(View.GONE);
                }
            } else {
                onlineClassroomDetailsLlay1.setVisibility(View.GONE);
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * ButterKnife routes clicks from the three entry rows and the expert card to this method.
     */
    @OnClick({R.id.onlineClassroomLlay1, R.id.onlineClassroomLlay2, R.id.onlineClassroomLlay3, R.id.onlineClassroomDetailsLlay1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onlineClassroomLlay1://专家访谈
                launchActivity(InteractiveListActivity.class);
                break;
            case R.id.onlineClassroomDetailsLlay1://看专家访谈
                // Until a response with a non-null id has been parsed, tapping the card does
                // nothing.
                if (interactBean != null && interactBean.id != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", interactBean.id);
                    launchActivity(InteractiveLiveActivity.class, bundle);
                }
                break;
            case R.id.onlineClassroomLlay2://文献库
                launchActivity(DocumentLibraryActivity.class);
                break;
            case R.id.onlineClassroomLlay3:
                launchActivity(VideoListActivity.class);
                break;
        }
    }

    /**
     * @api {get} /api/onlineClassMarquee/findList 今日推荐
     */
    private void initVpager1() {
        // Loads the banner items; every response fully rebuilds the pages, points, listeners and
        // click targets.
        VolleyUtil.get1("http://www.doctor-portal.example:8686/doctor/api/onlineClassMarquee/findList", true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // tempItems stays null when the JSON is malformed, which skips the rebuild and
                // leaves the previous banner in place.
                ArrayList<MarqueeImageBean> tempItems = null;
                try {
                    tempItems = mActivity.getGson().fromJson(response, new TypeToken<ArrayList<MarqueeImageBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (tempItems != null) {
                    // Views, points and page listeners are cleared first so that repeated loads
                    // from onHiddenChanged don't stack listeners or duplicate points.
                    vpagerImgUrls.clear();
                    vpager_views1.clear();
                    onlineClassroomVpager1.removeAllViews();
                    onlineClassroomPointRg1.removeAllViews();
                    onlineClassroomVpager1.clearOnPageChangeListeners();
                    for (int i = 0; i < tempItems.size(); i++) {
                        vpagerImgUrls.add("http://www.doctor-portal.example:8686/doctor" + tempItems.get(i).photoUrl);
                    }
                    // The adapter is built once from vpager_views1; later loads refill that list
                    // and rely on the notifyDataSetChanged at the end.
                    if (pagerAdapter1 == null) {
                        pagerAdapter1 = new CommonVPagerAdapter2(vpager_views1);
                    }
                    onlineClassroomVpager1.setAdapter(pagerAdapter1);
                    // With a single image, one page view is added, and the listener checks the
                    // point whose index equals the selected page.
                    if (vpagerImgUrls.size() == 1) {
                        vpager_views1.add(Utils.getIv(vpagerImgUrls.get(0)));
                        onlineClassroomVpager1.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                onlineClassroomPointRg1.check(onlineClassroomPointRg1.getChildAt(position).getId());
                            }
                        });
                    } else {
                        // With several images, Utils.getViewPagerDatas supplies the page views and
                        // adds point buttons to onlineClassroomPointRg1; MyPageChangeListener
                        // receives both the point group and the pager.
                        vpager_views1.addAll(Utils.getViewPagerDatas(onlineClassroomPointRg1, vpagerImgUrls));
                        onlineClassroomVpager1.addOnPageChangeListener(new MyPageChangeListener(onlineClassroomPointRg1, onlineClassroomVpager1));
                        if (vpagerImgUrls.size() > 1) {
                            onlineClassroomPointRg1.check(onlineClassroomPointRg1.getChildAt(0).getId());
                        }
                    }

                    // 首尾页为循环用的副本，分别对应最后一项和第一项
                    for (int i = 0; i < vpager_views1.size(); i++) {
                        // Maps each page to its item under the copy scheme described above; with
                        // three items and five pages, page 0 gets item 2, pages 1-3 get items 0-2
                        // and page 4 gets item 0. With one item and one page, i == 0 picks index
                        // size - 1 = 0.
                        final MarqueeImageBean bean;
                        if (i == 0) {
                            bean = tempItems.get(tempItems.size() - 1);
                        } else if (i == vpager_views1.size() - 1) {
                            bean = tempItems.get(0);
                        } else {
                            bean = tempItems.get(i - 1);
                        }

                        vpager_views1.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each page's click hands that item's link to
                                // CommonTool.marqueeListClickCallback together with the hosting
                                // activity.
                                CommonTool.getInstance().marqueeListClickCallback(mActivity, bean.link);
                            }
                        });
                    }


                    // The first point is checked. Auto-advance starts only with more than one
                    // point, first after 1 second and then every 4 seconds, each tick posting
                    // message 1.
                    if (onlineClassroomPointRg1.getChildCount() > 0) {
                        onlineClassroomPointRg1.check(onlineClassroomPointRg1.getChildAt(0).getId());
                        if (onlineClassroomPointRg1.getChildCount() > 1) {
                            scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(1);
                                }
                            }, 1, 4, TimeUnit.SECONDS);
                        }
                    }
                    pagerAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Errors are only logged; the previously shown banner remains.
                LogUtils.e(url);
            }
        });
    }

    /**
     * @api {get} /api/literature/findList 热门推荐
     * @apiParam {String} pageNo 当前页
     */
    private void initVpager2() {
        // Requests only the first page of home-recommended literature.
        ApiParams params = new ApiParams();
        params.with("pageNo", 1);
        params.with("homeRecommend", 1);
        VolleyUtil.getForParams("http://www.doctor-portal.example:8686/doctor/api/literature/findList", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // The old pages and points are cleared before the null check, so a response
                // without data leaves no points shown.
                DocLibBean bean = mActivity.getGson().fromJson(response, DocLibBean.class);
                vpager2_fragments.clear();
                onlineClassroomVpager2.removeAllViews();
                onlineClassroomPointRg2.removeAllViews();
                if (bean != null && bean.data != null) {

                    for (int i = 0; i < bean.data.size(); i++) {
                        // One fragment and one point button are added per item, so point i always
                        // corresponds to page i, which the page listener below relies on.
                        vpager2_fragments.put(i, OnlineClassroomVpFragment.newInstance(VerifyUtil.notNullBean(bean.data.get(i))));
                        Utils.addPoint(onlineClassroomPointRg2);
                    }

                    // The adapter and page listener are created only while the pager has no
                    // adapter; later reloads reuse pagerAdapter2 over the refilled map without
                    // adding a second listener.
                    if (onlineClassroomVpager2.getAdapter() == null) {
                        pagerAdapter2 = new CommonVPagerAdapter(mActivity.getSupportFragmentManager(), vpager2_fragments);
                        onlineClassroomVpager2.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                onlineClassroomPointRg2.check(onlineClassroomPointRg2.getChildAt(position).getId());
                            }
                        });
                    }
                    onlineClassroomVpager2.setAdapter(pagerAdapter2);
                    pagerAdapter2.notifyDataSetChanged();

                    // Same timing as the banner: 1 second initial delay, 4 second period, posting
                    // message 2, and only when more than one point exists.
                    if (onlineClassroomPointRg2.getChildCount() > 0) {
                        onlineClassroomPointRg2.check(onlineClassroomPointRg2.getChildAt(0).getId());
                        if (onlineClassroomPointRg2.getChildCount() > 1) {
                            scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(2);
                                }
                            }, 1, 4, TimeUnit.SECONDS);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                // After an earlier success, an error empties the pages and notifies the adapter;
                // before any success, nothing changes.
                if (pagerAdapter2 != null) {
                    vpager2_fragments.clear();
                    onlineClassroomVpager2.removeAllViews();
                    pagerAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * @api {get} /api/doc/video/list 本月推荐
     */
    private void initTopViewHotRecommend() {

        ApiParams params = new ApiParams();
        // Asks for recommended videos only; the token is attached only when Utils.getToken returns
        // a non-null value.
        params.put("recommend", "1");
        if (Utils.getToken() != null) {
            params.put("token", Utils.getToken());
        }
        VolleyUtil.get1ForParams("https://www.doctor-portal.example:8686/doctor/api/doc/video/list", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);

                // The response is ignored while the view isn't bound.
                if (recyclerView != null) {

                    VideoRecommendResult bean = mActivity.getGson().fromJson(response, VideoRecommendResult.class);
                    // Both the backing list and the adapter are cleared, so only the latest
                    // response is shown; a null or empty list leaves the adapter empty, and
                    // visibility is only ever set to VISIBLE here.
                    videoInfos.clear();
                    videoListAdapter.clear();
                    if (bean != null) {
                        if (bean.list != null && bean.list.size() > 0) {
                            videoInfos.addAll(VerifyUtil.notNullListBean(bean.list));
                        }
                    }
                    videoListAdapter.addAll(videoInfos);

                    if (videoListAdapter.getCount() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // With existing items the list shows its error state; otherwise an empty list is
                // added. In both cases the list is then hidden.
                if (recyclerView != null) {
                    if (videoListAdapter.getCount() > 0) {
                        recyclerView.showError();
                    } else {
                        videoInfos.clear();
                        videoListAdapter.addAll(videoInfos);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps the live state to an icon: "1" to the not-started icon, "2" to the live icon, and any
     * other value, null included, to the review icon.
     */
    private int getliveStateImage(String liveState) {
        int state;
        if ("1".equals(liveState)) {//未开始
            state = R.mipmap.icon_start;
        } else if ("2".equals(liveState)) {//直播
            state = R.mipmap.icon_is_live;
        } else {//回看
            state = R.mipmap.icon_review;
        }
        return state;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtils.e(hidden);

        // Runs each time the fragment becomes visible again.
        if (hidden == false) {
            //重新new开始
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = Executors.newScheduledThreadPool(2);
            initVpager1();
            initVpager2();
            VolleyUtil.get1("http://www.doctor-portal.example:8686/doctor/api/doc/zhuanJiaInteract/home", false, zhuanjiaInteractCallback);
            initTopViewHotRecommend();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-advance tasks and drops any queued 1 or 2 messages, so no pending page
        // moves reach views that are being torn down.
        scheduledThreadPool.shutdownNow();
        scheduledThreadPool = Executors.newScheduledThreadPool(2);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives events posted with tag PayCallBack and reloads the video list, but only while the
     * view is bound.
     */
    @Subscriber(tag = "PayCallBack")
    public void RefreshList(String Refresh) {

        if (recyclerView != null) {
            initTopViewHotRecommend();
        }

    }

}
