/*
 * Drives the doctor's home screen, which has two switchable panels. The conversation panel shows a
 * list of paid text inquiries and unsigned prescriptions, fetched over HTTP into a ListView. It
 * also has a conversation RecyclerView that incoming XML chat messages reorder, and a fanned menu
 * that filters that list. The clinic panel lists today's appointments grouped morning, afternoon,
 * then other, under a sticky time header. From it a visit can be closed or its prescriptions
 * signed through a certificate-signing SDK, whose outcome arrives in onActivityResult and triggers
 * a delayed reload. resultsLists is the full conversation list the filter menu reads, while
 * consultAdapter holds what is shown. mQuesBean is the same list object the question adapter
 * renders. Pull-to-refresh and load-more restart an 8-second Timer whose message 2 empties the
 * conversation adapter.
 */
package com.lorvetro.doctor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.AliPayAnswerActivity;
import com.lorvetro.doctor.activitys.ChartActivity;
import com.lorvetro.doctor.activitys.ConsultSettingActivity;
import com.lorvetro.doctor.activitys.CreateGroupChatMessageActivity;
import com.lorvetro.doctor.activitys.DoctorTopActivity;
import com.lorvetro.doctor.activitys.GroupChartActivity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.activitys.ScheduleDetailActivity;
import com.lorvetro.doctor.activitys.SearchDoctorActivity;
import com.lorvetro.doctor.adapter.ConsultAdapter;
import com.lorvetro.doctor.adapter.HomeDiacrisisAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.DiacrisisItemBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.QuesBean;
import com.lorvetro.doctor.bean.jpushExtraBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.rongcloud.MyConnectionStatusListener;
import com.lorvetro.doctor.utils.BadgeUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.AlarmNotificationManager;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.LoginJoinDialogFragment;
import com.lorvetro.doctor.widget.fannedMenu.ArcMenu;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshListener;
import com.lorvetro.doctor.widget.view.CustomListView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.widget.zxing.android.CaptureActivity;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.bean.DelConversationInfo;
import com.lorvetro.doctor.xmpp.elment.Group;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as its own listener for swipe refresh, load-more, RecyclerView row clicks and ListView row
 * clicks, so there are two onItemClick overloads: the int one serves the conversation
 * RecyclerView, and the AdapterView one is registered on the header list.
 */
public class HomeFragment1 extends BaseFragment<MainActivity> implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "HomeFragment1";
    /**
     * Passed as the application identifier to every call into the signing SDK: signRecipe,
     * signBatch, startDoctor and startUrl.
     */
    private static final String AUTOGRAPH_APPID = "YOUR_BJCA_CLIENT_ID";
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Prescription ids from the latest getPrescriptionByYuyueId response; each successful parse
     * replaces it.
     */
    private List<String> Autographlist;
    /**
     * Inflated once in initWeight and returned by the conversation adapter's header every time the
     * header is created, so the header always holds this same view and its customListView.
     */
    private View Headerview;

    @BindView(R.id.rel_net_diacrisis)
    RelativeLayout relNetDiacrisis;
    @BindView(R.id.diacrisis_recyclerView)
    RecyclerView diacrisisRecyclerView;
    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.noNetworkLlay)
    LinearLayout noNetworkLlay;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    @BindView(R.id.tv_title_open)
    TextView tvTitleOpen;
    @BindView(R.id.tv_title_close)
    TextView tvTitleClose;
    @BindView(R.id.diacrisis_notice)
    RelativeLayout diacrisisNotice;
    @BindView(R.id.rel_conversation)
    RelativeLayout relConversation;
    @BindView(R.id.top_notice)
    RelativeLayout topNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.tv_diacrisis_notice)
    TextView tvDiacrisisNotice;
    @BindView(R.id.rel_sticky)
    RelativeLayout relSticky;
    @BindView(R.id.sticky_time)
    TextView stickyTime;
    private HomeDiacrisisAdapter homeDiacrisisAdapter;
    /**
     * Today's appointments; GetDiacrisisData swaps in a freshly built list on each successful load
     * instead of editing this one in place.
     */
    private List<DiacrisisItemBean> netRoomDatas;
    private DoctorDetailsInfoBean docinfo;
    private CustomListView customListView;
    /**
     * Counts how many times SetIscurrentFragment was called with true.
     */
    private int incomTimes = 0;
    private ConsultAdapter consultAdapter;
    private String mUsername = null;
    private String mPwd = null;
    private CustomDialog dialog = null;

    /**
     * When false, RecevNewmsg drops incoming messages entirely; they are not queued for later.
     */
    private boolean IscurrentF = true;
    private DividerDecoration itemDecoration;
    /**
     * Target id of the conversation last opened; onResume uses it to look up a saved draft under
     * the key "cg" + id.
     */
    private String selectTarget = "";
    /**
     * Conversation row whose target has an unsent draft; onRefresh and onResume (when no draft
     * exists) reset it to null.
     */
    private ConsultBean.ResultsList chaageInfo = null;
    /**
     * Unfiltered conversation list; the filter menu builds each filtered view from it, and
     * RecevNewmsg and long-click deletion replace it.
     */
    private List<ConsultBean.ResultsList> resultsLists;
    /**
     * Parallel to menuscolors: initBoom pairs label i with background i, and i is also the filter
     * case in the click switch, so both arrays must keep the same length and order.
     */
    private String[] menus = new String[]{"私人", "医生", "未读", "咨询", "全部"};
    private int[] menuscolors = new int[]{R.drawable.custom_cricle_theme, R.drawable.custom_cricle_theme_red, R.drawable.custom_cricle_blue, R.drawable.custom_cricle_yellow, R.drawable.custom_cricle_red};
    @BindView(R.id.Lv_question)
    ListView mLv_question;
    private QuestonListAdapter mQuestonListAdapter;
    /**
     * After addData this exact list object is the question adapter's data, so clear and addAll
     * here change what the ListView shows once notified.
     */
    private List<QuesBean> mQuesBean = new ArrayList<>();
    /**
     * onRefresh and onResume set pageNum to 1 and totalpages is never reassigned, so the first
     * onLoadMore makes pageNum 2, which exceeds 1 and stops loading more after 500 ms.
     */
    int pageNum = 0;
    int totalpages = 1;
    /**
     * "1" shows the conversation panel; any other value, including the initial empty string, shows
     * the clinic panel.
     */
    private String whichOne = "";
    /**
     * Records which filter menu entry was chosen last.
     */
    private ChatEnum SELECTENUM = ChatEnum.CHAT_ALL;//枚举默认为全部
    @BindView(R.id.bmb)
    ArcMenu bmb;

    @BindView(R.id.iv_reddot_left)
    ImageView ivReddotLeft;
    @BindView(R.id.iv_reddot_right)
    ImageView ivReddotRight;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * Timer thread's message 2 runs there. Codes: -2 pauses and -1 stops load-more, 0 hides and 1
     * shows the top notice, 2 empties the conversation list and cancels its notification, and 10
     * commits completion of a visit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    consultAdapter.pauseMore();
                    break;
                case -1:
                    consultAdapter.stopMore();
                    break;
                case 0:
                    topNotice.setVisibility(View.GONE);
                    break;
                case 1:
                    topNotice.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // initInfo already clears the adapter when it is non-null; stopMore afterwards
                    // makes sure the footer does not keep asking for more rows.
                    initInfo();
                    consultAdapter.clear();
                    consultAdapter.stopMore();
                    break;
                case 10:
                    // Reads completedYYID when the message is handled, not when it is sent, so the
                    // value set by the latest confirmation or reset is the one used.
                    CommitDiacrisis(completedYYID);
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Hides the top notice when the "state" extra is "1" and shows it for any other value,
     * including a missing extra; the change goes through the handler.
     */
    private BroadcastReceiver noticeRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_refresh_notice_tips".equals(intent.getAction())) {
                String state = intent.getStringExtra("state");
                if ("1".equals(state)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };
    /**
     * For each conversation whose target id equals the broadcast room id, stores the new last
     * message and marks the row read by setting extension3 to "0". The adapter is refreshed once
     * per matching row.
     */
    private BroadcastReceiver refreshLastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.ACTION_REFRESH_LAST_MESSAGE)) {
                String roomId = intent.getStringExtra(Constant.KEY_GROUP_ROOM_ID);
                String lastMessage = intent.getStringExtra(Constant.KEY_LAST_MESSAGE);
                for (int i = 0; i < consultAdapter.getAllData().size(); i++) {
                    if (consultAdapter.getAllData().get(i).getTargetId().equals(roomId)) {
                        consultAdapter.getAllData().get(i).setLastMessage(lastMessage);
                        consultAdapter.getAllData().get(i).setExtension3("0");
                        consultAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Replaced with a new Timer on every timerTask call, because a cancelled java.util.Timer
     * throws IllegalStateException if asked to schedule again.
     */
    private Timer mtimer = new Timer();
    private TimerTask mTimerTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binding happens after the base class has built the root view; it fills every @BindView
        // and @BindColor field and wires the @OnClick handler.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Set to 1 after the notification-permission toast, so that toast appears at most once per
     * fragment instance.
     */
    private int one = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home1;
    }

    /**
     * Receives push beans through EventBus. A null bean is ignored. For data type "60" it only
     * changes whichOne and the panel styling; it loads nothing.
     */
    @Subscriber
    public void onPushBeanEvent(jpushExtraBean pushBean) {
        //收到类型为60的推送时切换到会话页
        if (pushBean != null) {
            if ("60".equals(pushBean.getDataType())) {
                whichOne = "1";
                showWhichOne();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initWeight(View view) {
        // Both plain and sticky registration are used, so sticky events already posted, such as
        // the "noNetworkLlay" visibility, are delivered right away. initBoom runs in between to
        // build the filter menu.
        EventBus.getDefault().register(this);
        initBoom();
        EventBus.getDefault().registerSticky(this);
        // A missing saved doctor record means no one is logged in. That path opens login, finishes
        // the host activity and skips all adapter and receiver setup, so consultAdapter stays
        // null.
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);

        if (docinfo == null) {
            launchActivity(LoginActivity.class);
            mActivity.finish();
        } else {
            if (docinfo.data != null) {
                SPHelper.putString("nickName", docinfo.data.doctorName);
            }
            // A free-clinic setting of "1" hides the prompt that asks the doctor to set one up.
            if (docinfo.data != null && docinfo.data.doctorZxSetting != null && "1".equals(docinfo.data.doctorZxSetting.freeClinic)) {
                topNotice.setVisibility(View.GONE);
            }
            resultsLists = new ArrayList<>();
            consultAdapter = new ConsultAdapter(mActivity);
            // Must exist before getAliPayData runs below, since that callback hands data to this
            // adapter.
            mQuestonListAdapter = new QuestonListAdapter();
            tvNotice.setText(Html.fromHtml("<font color=0x373737>设置</font><font color=0xC1C1C1> 免费义诊，体现医者关怀</font>"));
            tvDiacrisisNotice.setText(Html.fromHtml("<font color=0x373737>设置</font><font color=0xC1C1C1> 网络门诊</font>"));
            // A half-dp divider that skips the last item. It is built here because
            // InitDiacrisisView reuses the same decoration on the appointment list.
            itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(mActivity, 0.5f), 0, 0);
            itemDecoration.setDrawLastItem(false);
            recyclerView.addItemDecoration(itemDecoration);
            Utils.commonSetEasyRecyclerViewInfo(recyclerView, consultAdapter, this, this);
            InitDiacrisisView();
            showWhichOne();
            getAliPayData();
            Headerview = mActivity.getLayoutInflater().inflate(R.layout.home_layout_taijian_, null);
            customListView  = (CustomListView)Headerview.findViewById(R.id.head_taijian_list);
            customListView.setOnItemClickListener(this);
            // The header view is created once; onBindView has nothing to refresh, because the
            // header's contents come from its own list.
            consultAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return Headerview;
                }

                @Override
                public void onBindView(View headerView) {

                }
            });
            // resultsLists was just created empty, so this adds no rows; the list fills later
            // through RecevNewmsg.
            consultAdapter.addAll(resultsLists);
            consultAdapter.setOnItemClickListener(this);
            // Long-pressing a conversation asks for confirmation before deleting. The single
            // CustomDialog is reused, and its buttons get new listeners on every press.
            consultAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemClick(final int position) {
                    if (dialog == null) {
                        dialog = new CustomDialog(mActivity);
                    }
                    dialog.show();
                    dialog.setTitle("确认删除此会话？");
                    dialog.setSubGone();
                    dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int v) {
                            dialog.dismiss();
                            // Works on a copy so that the adapter's data is untouched until the
                            // rebuilt list is added back.
                            List<ConsultBean.ResultsList> tempdatas = new ArrayList<>(consultAdapter.getAllData());
                            String dialogueId = consultAdapter.getItem(position).getDialogueId();
                            // Walks backwards so a removal never shifts an index not yet visited.
                            // Example: dialogue ids [A, B, A] with A chosen: i=2 is removed, i=1
                            // is kept, i=0 is removed, leaving [B].
                            for (int i = tempdatas.size() - 1; i >= 0; i--) {
                                if (tempdatas.get(i).getDialogueId().equals(dialogueId)) {
                                    tempdatas.remove(i);
                                }
                            }
                            // The chat service is asked to delete the conversation, but the local
                            // list is updated right away without waiting for it.
                            deleteChatitem(dialogueId);
                            resultsLists = tempdatas;
                            consultAdapter.clear();
                            consultAdapter.addAll(tempdatas);
                            consultAdapter.notifyDataSetChanged();
                            // Restarts the 8-second timer, so the list rebuilt here is cleared
                            // again when message 2 arrives.
                            onRefresh();
                        }
                    });
                    return false;
                }
            });
            IntentFilter filter = new IntentFilter("action_refresh_notice_tips");
            XmppReceiversManager.registerAppReceiver(mActivity, noticeRecever, filter);

            IntentFilter filterLastMessage = new IntentFilter(Constant.ACTION_REFRESH_LAST_MESSAGE);
            XmppReceiversManager.registerAppReceiver(mActivity, refreshLastMessageReceiver, filterLastMessage);

            // The toast is shown only when app notifications are switched off and it has not yet
            // been shown by this instance.
            if (!Utils.isNotificationEnabled(getActivity()) && one == 0) {
                showToast("请在app权限管理设置通知栏打开权限，否者收不到消息推送");
                one = 1;
            }

            //系统版本大于等于23
            if (Build.VERSION.SDK_INT >= 23) {
                showContacts();
            }

        }

    }

    /**
     * Applies the panel chosen by whichOne: the active title gets the theme text color and the
     * highlight background, the other gets white text on a transparent background, and only the
     * matching container is visible.
     */
    private void showWhichOne() {
        if ("1".equals(whichOne)) {
            tvTitleOpen.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
            tvTitleClose.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tvTitleOpen.setBackgroundResource(R.drawable.custom_bg5);
            tvTitleClose.setBackgroundColor(Color.TRANSPARENT);
            relConversation.setVisibility(View.VISIBLE);
            relNetDiacrisis.setVisibility(View.GONE);
        } else {
            tvTitleClose.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
            tvTitleOpen.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tvTitleClose.setBackgroundResource(R.drawable.custom_bg5);
            tvTitleOpen.setBackgroundColor(Color.TRANSPARENT);
            relConversation.setVisibility(View.GONE);
            relNetDiacrisis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests each missing permission in its own call with request code 200.
     * onRequestPermissionsResult does not handle 200, so those results go to the superclass.
     */
    private void showContacts() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限。
                ActivityCompat.requestPermissions(getActivity(), new String[]{p}, 200);
            }
        }
    }

    /**
     * 网络门诊相关
     */
    private void InitDiacrisisView() {
        // Starts with an empty list; GetDiacrisisData later supplies rows through setDatas.
        netRoomDatas = new ArrayList<>();
        homeDiacrisisAdapter = new HomeDiacrisisAdapter(mActivity, netRoomDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        diacrisisRecyclerView.setLayoutManager(linearLayoutManager);
        diacrisisRecyclerView.addItemDecoration(itemDecoration);
        diacrisisRecyclerView.setAdapter(homeDiacrisisAdapter);
        homeDiacrisisAdapter.addAllData(netRoomDatas);
        homeDiacrisisAdapter.setOnItemClickListener(new HomeDiacrisisAdapter.ItemClickListener() {
            @Override
            public void onItemViewClick(View view, int postion) {
                // Opens a private conversation with the patient, passing appointment and signature
                // fields in the bundle. The user-info cache is updated first so the patient's name
                // and avatar appear. The avatar URL is used only if it starts with "http";
                // otherwise an empty Uri is passed.
                DiacrisisItemBean diacrisisItemBean = homeDiacrisisAdapter.getItem(postion);
                if (diacrisisItemBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("yuyueId", diacrisisItemBean.getOrderId());
                    bundle.putString("patientsId", diacrisisItemBean.getUserId());
                    bundle.putString("yyStatus", diacrisisItemBean.getYyStatus());
                    bundle.putString("communicationStartTime", diacrisisItemBean.getCommunicationStartTime());
                    bundle.putString("caStatus", diacrisisItemBean.getRecipeDoctorImg());
                    bundle.putString("caJianCha", diacrisisItemBean.getYuyueCheckDoctorImg());
                    String url = "";
                    if (!TextUtils.isEmpty(diacrisisItemBean.getUserAvatarUrl()) && diacrisisItemBean.getUserAvatarUrl().startsWith("http")) {
                        url = diacrisisItemBean.getUserAvatarUrl();
                    }
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(diacrisisItemBean.getUserId(),
                            diacrisisItemBean.getUserName(),
                            Uri.parse(url)));

                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            diacrisisItemBean.getUserId(), diacrisisItemBean.getUserName(), bundle);

                }
            }

            // Picks the text for the end-visit dialog. With no check id and no recipe id, the
            // plain text is used. If either exists but both signature images are null, the
            // unsigned-prescription warning is used. Example: recipeId "R1" with both images null
            // gives the warning; with the recipe image set, the plain text is used.
            @Override
            public void onItemButtonClick(View view, int postion) {
                DiacrisisItemBean diacrisisItemBean = homeDiacrisisAdapter.getItem(postion);
                if (diacrisisItemBean != null) {
                    String caStatus = diacrisisItemBean.getRecipeDoctorImg();
                    String chuFangStatus = diacrisisItemBean.getRecipeId();
                    String checkId = diacrisisItemBean.getYuyueCheckId();
                    String caCheck = diacrisisItemBean.getYuyueCheckDoctorImg();
                    if (checkId == null && chuFangStatus == null) {
                        CompleteDiagnsis(diacrisisItemBean.getOrderId(), "请确认是否结束网络门诊服务?");
                    } else {
                        if (caStatus == null && caCheck == null) {
                            CompleteDiagnsis(diacrisisItemBean.getOrderId(),  "您还有未签名的处方，请确认是否结束网络门诊服务?");
                        } else {
                            CompleteDiagnsis(diacrisisItemBean.getOrderId(),  "请确认是否结束网络门诊服务?");
                        }
                    }
                }
            }

            // Acts only when either signature image is null or the literal text "null". It then
            // fetches the prescription ids that still need signing for this appointment.
            @Override
            public void onItemButtonClickChuFang(View view, int postion) {
                DiacrisisItemBean diacrisisItemBean = homeDiacrisisAdapter.getItem(postion);
                if (diacrisisItemBean != null) {
                    String caStatus = diacrisisItemBean.getRecipeDoctorImg();
                    String checkDoctorImg = diacrisisItemBean.getYuyueCheckDoctorImg();
                    if ("null".equals(caStatus) || caStatus == null || "null".equals(checkDoctorImg) || checkDoctorImg == null) {
                        if (diacrisisItemBean.getComplete()) {
                        }
                        getPrescriptionByYuyueId(diacrisisItemBean.getOrderId());
                    }
                }
            }


        });

        // Keeps the sticky time bar in step with scrolling. It first looks for the child under the
        // bar's horizontal center at y=5 and copies that child's content description as the shown
        // time.
        diacrisisRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View stickyInfoView = recyclerView.findChildViewUnder(
                        relSticky.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    stickyTime.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // A second probe just below the bar's height finds the row that may push the bar
                // upward.
                View transInfoView = recyclerView.findChildViewUnder(
                        relSticky.getMeasuredWidth() / 2, relSticky.getMeasuredHeight() + 1);

                // 根据条目标记的状态移动吸顶栏
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // The cast assumes the tag is an Integer; rows are marked with status 2 or 3.
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: bar height 40 and a status-2 row whose top is 25 gives dealtY =
                    // -15, lifting the bar 15 px as that row nears the top. Once the row's top is
                    // 0 or less, the bar returns to 0.
                    int dealtY = transInfoView.getTop() - relSticky.getMeasuredHeight();
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            relSticky.setTranslationY(dealtY);
                        } else {
                            relSticky.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        relSticky.setTranslationY(0);
                    }
                }
            }
        });
        // Pull-to-refresh on the appointment list reloads today's appointments.
        InitRefresh();
    }

    private void InitRefresh() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                GetDiacrisisData();
            }
        });
    }


    /**
     * Adds one colored label per entry in menus to the fanned menu. Each click empties the
     * adapter, builds a subset of resultsLists for the chosen case, sets the menu hint to that
     * label, shows the subset and pauses load-more.
     */
    private void initBoom() {
        final int itemCount = menus.length;
        for (int i = 0; i < itemCount; i++) {
            TextView item = new TextView(mActivity);
            item.setText(menus[i]);
            item.setBackground(ContextCompat.getDrawable(mActivity, menuscolors[i]));
            item.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            item.setGravity(Gravity.CENTER);
            // Copied into a final local so each anonymous listener keeps its own index.
            final int position = i;
            bmb.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ConsultBean.ResultsList> tempdata1 = new ArrayList<>();
                    if (consultAdapter != null) {
                        consultAdapter.clear();
                    }
                    switch (position) {
                        case 0:
                            SELECTENUM = ChatEnum.CHAT_PERSONAL_DOC;
                            // Private entries: extension4 equal to "11".
                            for (ConsultBean.ResultsList bean : resultsLists) {
                                if (TextUtils.equals(bean.getExtension4(), "11")) {
                                    tempdata1.add(bean);
                                }
                            }
                            break;
                        case 1:
                            SELECTENUM = ChatEnum.CHAT_DOCTORS;
                            // Keeps a row when its targetType is "1" or its extension4 is not one
                            // of 6, 7, 10, 11. Example: targetType "2" with "7" is dropped;
                            // targetType "1" with "7" is kept.
                            for (ConsultBean.ResultsList bean : resultsLists) {
                                if (!TextUtils.equals(bean.getTargetType(), "1") && (TextUtils.equals(bean.getExtension4(), "6") ||
                                        TextUtils.equals(bean.getExtension4(), "7") ||
                                        TextUtils.equals(bean.getExtension4(), "10") ||
                                        TextUtils.equals(bean.getExtension4(), "11"))) {

                                } else {
                                    tempdata1.add(bean);
                                }
                            }
                            // This choice also opens the schedule screen on top of the filtered
                            // list.
                            launchActivity(ScheduleDetailActivity.class);
                            break;
                        case 2:
                            SELECTENUM = ChatEnum.CHAT_NOTREDS;
                            for (ConsultBean.ResultsList bean : resultsLists) {
                                // Unread entries are those whose extension3 flag is "1".
                                if (TextUtils.equals(bean.getExtension3(), "1")) {
                                    tempdata1.add(bean);
                                }
                            }
                            break;
                        case 3:
                            SELECTENUM = ChatEnum.CHAT_CONSULT;
                            for (ConsultBean.ResultsList bean : resultsLists) {
                                // Consult entries: extension4 of "6", "7" or "10".
                                if (TextUtils.equals(bean.getExtension4(), "6") ||
                                        TextUtils.equals(bean.getExtension4(), "7") ||
                                        TextUtils.equals(bean.getExtension4(), "10")) {
                                    tempdata1.add(bean);
                                }
                            }
                            break;
                        case 4:
                            SELECTENUM = ChatEnum.CHAT_ALL;
                            // Shows the master list itself rather than a copy.
                            tempdata1 = resultsLists;
                            break;
                        default:
                            break;
                    }
                    bmb.setHintView(menus[position]);
                    consultAdapter.addAll(tempdata1);
                    consultAdapter.pauseMore();
                }
            });
        }
    }


    /**
     * Stores whether this fragment is the one on screen, which RecevNewmsg checks. incomTimes
     * counts every activation.
     */
    public void SetIscurrentFragment(Boolean Iscurrent) {
        this.IscurrentF = Iscurrent;
        if (Iscurrent) {
            if (incomTimes > 0) {
            }
            incomTimes++;
        }
    }

    /**
     * Resets paging to the first page and forgets the draft conversation. It then replaces any
     * running countdown with a fresh 8-second one; a Timer IllegalStateException is caught and
     * logged.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        chaageInfo = null;

        try {
            if (mtimer != null) {
                mtimer.cancel();
            }
            timerTask();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    //收到新消息后更新对应会话的最后一条消息并置顶
    public void RecevNewmsg(String xml, boolean redDotFlag) {
        // Ignored unless this fragment is current. The message type comes from the first matching
        // subject tag in the raw XML. Group removal and join messages return early without
        // touching the list.
        if (IscurrentF) {
            String contentType = "";
            if (xml.contains("<subject>sound</subject>")) {
                contentType = "sound";
            } else if (xml.contains("<subject>image</subject>")) {
                contentType = "image";
            } else if (xml.contains("<subject>message</subject>")) {
                contentType = "message";
            } else if (xml.contains("<subject>svideo</subject>")) {
                contentType = "video";
            } else if (xml.contains("<subject>divider</subject>")) {
                contentType = "divider";
            } else if (xml.contains("<subject>removeGroup</subject>")) {
                contentType = "removed";
            } else if (xml.contains("<subject>joinGroup</subject>")) {
                contentType = "join";
            } else if (xml.contains("<subject>other</subject>")) {
                contentType = "other";
            }

            if ("removed".equals(contentType) || "join".equals(contentType)) {
                return;
            }

            final XmlReader xmlReader = new XmlReader();
            XmlReader.Element root = xmlReader.parse(xml);
            // Only a root element named message is processed; a body that parses as null leaves
            // the list unchanged.
            if (root.getName().equals("message")) {//取第一个标签 message
                Group gce = new Group();
                gce.parse(root);

                if (gce.getmBody() != null) {//判空
                    if (consultAdapter == null) {
                        // Created lazily here in case a message arrives before initWeight has
                        // built the adapter.
                        consultAdapter = new ConsultAdapter(mActivity);

                    }
                    List<ConsultBean.ResultsList> datas = consultAdapter.getAllData();
                    String lastMSG = "";
                    // Text messages show their body; other kinds show a fixed bracketed label. An
                    // unmatched type leaves the empty string.
                    switch (contentType) {
                        case "sound":
                            lastMSG = "【语音】";
                            break;
                        case "image":
                            lastMSG = "【图片】";
                            break;
                        case "message":
                            lastMSG = gce.getmBody();
                            break;
                        case "video":
                            lastMSG = "【视频】";
                            break;
                        case "divider":
                            lastMSG = "【咨询结束】";
                            break;
                        case "other":
                            lastMSG = "【检查报告】";
                            break;
                        default:
                            break;
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        String groupID = "";
                        try {
                            // The XML is parsed again with dom4j on each pass to read the sender.
                            // The part of the "from" attribute before "@" is the room id compared
                            // with each row's target id; a value of the form id@domain yields id.
                            Document document = DocumentHelper.parseText(xml);
                            Element rootElement = document.getRootElement();
                            Attribute attribute = rootElement.attribute("from");
                            groupID = attribute.getValue();
                            groupID = groupID.split("@")[0];
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        if (datas.get(i).getTargetId().equals(groupID)) {
                            datas.get(i).setLastMessage(lastMSG);//获取最新的消息
                            consultAdapter.getAllData().get(i).setLastMessage(lastMSG);
                            // redDotFlag decides whether the updated row is marked unread ("1") or
                            // read ("0").
                            if (redDotFlag) {
                                consultAdapter.getAllData().get(i).setExtension3("1");//标记该数据未读
                            } else {
                                consultAdapter.getAllData().get(i).setExtension3("0");//标记该数据已读
                            }
                            final ConsultBean.ResultsList bean = consultAdapter.getAllData().get(i);//获取该数据
                            // Moves the matching row to index 0 so the latest conversation is at
                            // the top, then rebuilds the adapter from the reordered list.
                            datas.remove(i);//删除该数据
                            datas.add(0, bean);//将数据放到顶部
                            consultAdapter.clear();
                            consultAdapter.addAll(datas);//并重新显示数据到recyclerview
                        }
                    }

                    // The filter menu reads resultsLists, so this keeps its source in the new
                    // order.
                    resultsLists = datas;
                }
            }
        }

    }

    /**
     * Advances the page. Past totalpages it stops the load-more footer after 500 ms; otherwise it
     * restarts the 8-second timer the same way onRefresh does.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        if (pageNum > totalpages) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    consultAdapter.stopMore();
                }
            }, 500);
        } else {//加载更多
            try {
                if (mtimer != null) {
                    mtimer.cancel();
                }
                timerTask();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Marks the row read and remembers its target for the draft check in onResume. It then routes
     * by type: targetType "1" opens the one-to-one chat; extension4 6, 7, 10 or 11 opens the group
     * consult chat, where "10" adds from=Fhr; anything else opens the group message screen.
     * Negative positions are ignored.
     */
    @Override
    public void onItemClick(int position) {
        if (position >= 0) {

            consultAdapter.getItem(position).setExtension3("0");
            selectTarget = consultAdapter.getItem(position).getTargetId();//点击该聊天室再次标记
            if ("1".equals(consultAdapter.getItem(position).getTargetType())) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", consultAdapter.getItem(position).getTargetId());
                bundle.putString("fname", consultAdapter.getItem(position).getExtension1());
                bundle.putString("hadbeanremoved", consultAdapter.getItem(position).getRemoved());
                launchActivity(ChartActivity.class, bundle);
            } else {
                if ("6".equals(consultAdapter.getItem(position).getExtension4()) || "7".equals(consultAdapter.getItem(position).getExtension4())
                        || "10".equals(consultAdapter.getItem(position).getExtension4()) || "11".equals(consultAdapter.getItem(position).getExtension4())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", consultAdapter.getItem(position).getUserId());
                    bundle.putString("targetId", consultAdapter.getItem(position).getTargetId());
                    bundle.putString("state", consultAdapter.getItem(position).getExtension4());
                    bundle.putString("groupname", consultAdapter.getItem(position).getExtension1());
                    bundle.putString("sessionId", consultAdapter.getItem(position).getDialogueId());
                    if ("10".equals(consultAdapter.getItem(position).getExtension4())) {
                        bundle.putString("from", "Fhr");
                    }
                    launchActivity(GroupChartActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", consultAdapter.getItem(position).getTargetId());
                    bundle.putString("groupname", consultAdapter.getItem(position).getExtension1());
                    bundle.putString("removed", consultAdapter.getItem(position).getRemoved());
                    launchActivity(CreateGroupChatMessageActivity.class, bundle);
                }
            }

        }
    }

    /**
     * The add button opens its popup only when the "newHospitalRecipeUse" preference is "1".
     * Choosing the clinic title also runs showNetDiagnosis, which checks the doctor's setup and
     * starts a refresh.
     */
    @OnClick({R.id.noNetworkLlay, R.id.btn_right, R.id.top_notice, R.id.btn_add, R.id.tv_title_open, R.id.tv_title_close, R.id.tv_diacrisis_notice})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.noNetworkLlay:

                Utils.gotoWifi(mActivity);
                break;
            case R.id.btn_right:
                launchActivity(DoctorTopActivity.class);
                break;

            case R.id.top_notice:
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasData", DoctorApplication.hasOrder);
                launchActivity(ConsultSettingActivity.class, bundle);
                break;

            case R.id.btn_add:
                if (SPHelper.getString("newHospitalRecipeUse").equals("1")) {
                    showPopupWindow(view);
                }
                break;
            case R.id.tv_title_open:
                whichOne = "1";
                showWhichOne();
                tvTitleOpen.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
                tvTitleClose.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                tvTitleOpen.setBackgroundResource(R.drawable.custom_bg5);
                tvTitleClose.setBackgroundColor(Color.TRANSPARENT);
                relConversation.setVisibility(View.VISIBLE);
                relNetDiacrisis.setVisibility(View.GONE);
                if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
                    getAliPayData();
                }
                break;
            case R.id.tv_title_close:
                whichOne = "2";
                showWhichOne();
                showNetDiagnosis("");
                break;
            case R.id.tv_diacrisis_notice:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("hasData", DoctorApplication.hasOrder);
                launchActivity(ConsultSettingActivity.class, bundle1);
                break;
        }
    }

    /**
     * Also an EventBus subscriber for the "rongyun_message_arrivals" tag; its argument is not
     * read. With no doctor record it sends the user to login. With no data it only warns. With no
     * consult settings it shows the join dialog and stays on the current panel. Otherwise it shows
     * the join dialog when zxVideo is not "1", then switches to the clinic panel and refreshes.
     * whichOne is not changed here, so onResume restores whatever whichOne says.
     */
    @Subscriber(tag = "rongyun_message_arrivals")
    public void showNetDiagnosis(String s) {
        String unResonpeMsg;
        if (docinfo == null) {
            unResonpeMsg = "请重新登录";
            Toast.makeText(DoctorApplication.getInstance(), unResonpeMsg, Toast.LENGTH_LONG).show();
            launchActivity(LoginActivity.class);
            mActivity.finish();
        } else if (docinfo.data == null) {
            unResonpeMsg = "注意，代码中 docinfo.data为null";
            Toast.makeText(DoctorApplication.getInstance(), unResonpeMsg, Toast.LENGTH_LONG).show();
        } else if (docinfo.data.doctorZxSetting == null) {
            LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(mActivity);
            joindialog.setNoticeTv("您还未开通网络诊间服务，请联系云杉医疗客服开通");
            joindialog.show();
        } else {
            if (!"1".equals(docinfo.data.doctorZxSetting.zxVideo)) {
                LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(mActivity);
                joindialog.setNoticeTv("您还未开通网络诊间服务，请联系云杉医疗客服开通");
                joindialog.show();
            }
            tvTitleClose.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
            tvTitleOpen.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            tvTitleClose.setBackgroundResource(R.drawable.custom_bg5);
            tvTitleOpen.setBackgroundColor(Color.TRANSPARENT);
            relConversation.setVisibility(View.GONE);
            relNetDiacrisis.setVisibility(View.VISIBLE);
            mRefresh.autoRefresh();
        }

    }

    /**
     * Builds a focusable popup sized to its content under the tapped button; only the pop_tv4
     * entry is wired, and it opens doctor search and closes the popup.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv = (TextView) contentView.findViewById(R.id.pop_tv4);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SearchDoctorActivity.class);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.color.transparent));

        popupWindow.showAsDropDown(view);
    }

    // 初始化消息记录
    private void initInfo() {
        if (consultAdapter != null) {
            consultAdapter.clear();
        }

        AlarmNotificationManager.cancelNotification(mActivity, 23);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancels the pending countdown so message 2 does not fire while the fragment is stopped;
     * onResume does not restart it.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mtimer != null) {
            mtimer.cancel();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as on the login path in initWeight. The catch keeps that from blocking super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            getContext().unregisterReceiver(noticeRecever);
            getContext().unregisterReceiver(refreshLastMessageReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }


    //通知聊天服务删除会话记录
    private void deleteChatitem(String dialogueIds) {
        LoginResultInfo rinfo = (LoginResultInfo) SystemConfig.getObject("login_info");

        if (null == rinfo || TextUtils.isEmpty(rinfo.getUserId())) {
            return;
        } else {
            DelConversationInfo info = new DelConversationInfo(rinfo.getUserId(), dialogueIds);
            Intent intent = new Intent(mActivity, ChatService.class);
            intent.setAction("action_conversation_del");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            mActivity.startService(intent);

        }
    }

    /**
     * Request 102 opens the QR scanner for result 107 whenever any result comes back, granted or
     * not. Every other code, including the 200 used by showContacts, goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                if (grantResults.length > 0) {
                    Intent qrintent = new Intent(mActivity, CaptureActivity.class);
                    startActivityForResult(qrintent, 107);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    /**
     * Each return to the screen reapplies the panel, resets paging, reloads today's appointments
     * and installs a new chat connection-status listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        showWhichOne();
        pageNum = 1;
        GetDiacrisisData();
        RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener(mActivity));
        //如果有未发送的草稿，记录对应的会话
        if (!TextUtils.isEmpty(selectTarget)) {
            // If the last opened conversation has a saved draft, the first matching row is kept in
            // chaageInfo and the method returns. With no draft, both the target and chaageInfo are
            // cleared.
            String draft = SPHelper.getString("cg" + selectTarget, "");
            if (!TextUtils.isEmpty(draft)) {
                for (int i = 0; i < consultAdapter.getAllData().size(); i++) {
                    if (consultAdapter.getAllData().get(i).getTargetId().equals(selectTarget)) {
                        chaageInfo = consultAdapter.getAllData().get(i);
                        return;
                    }
                }
            } else {
                selectTarget = "";
                chaageInfo = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the sticky visibility event so the next sticky registration in initWeight does
        // not replay a stale value.
        EventBus.getDefault().removeStickyEvent(Integer.class, "noNetworkLlay");
    }

    //网络诊间相关方法
    private void GetDiacrisisData() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_TODAY_ORDERED_LIST, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!TextUtils.isEmpty(response) && homeDiacrisisAdapter != null) {
                    if (netRoomDatas != null && netRoomDatas.size() != 0) {
                        netRoomDatas.clear();
                    }
                    List<DiacrisisItemBean> tempData1 = new ArrayList<>();
                    List<DiacrisisItemBean> tempDiacrData = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<DiacrisisItemBean>>() {
                    }.getType());
                    if (tempDiacrData != null) {
                        if (tempDiacrData.size() > 0) {
                            List<DiacrisisItemBean> tempDataam = new ArrayList<>();
                            List<DiacrisisItemBean> tempDatapm = new ArrayList<>();
                            List<DiacrisisItemBean> tempDatant = new ArrayList<>();
                            for (DiacrisisItemBean bean : tempDiacrData) {
                                if (TextUtils.equals("am", bean.getDayPart())) {
                                    tempDataam.add(bean);
                                } else if (TextUtils.equals("pm", bean.getDayPart())) {
                                    tempDatapm.add(bean);
                                } else {
                                    tempDatant.add(bean);
                                }
                            }
                            tempData1.addAll(tempDataam);
                            tempData1.addAll(tempDatapm);
                            tempData1.addAll(tempDatant);
                            ivReddotRight.setVisibility(View.VISIBLE);
                        } else {
                            ivReddotRight.setVisibility(View.GONE);
                        }
                        netRoomDatas = tempData1;
                        homeDiacrisisAdapter.setDatas(tempData1);
                        // hasOrder is true only when at least one appointment was returned.
                        DoctorApplication.hasOrder = tempData1.size() > 0 ? true : false;
                    } else {
                        ivReddotRight.setVisibility(View.GONE);
                    }
                    // Every response path, error included, ends the pull-to-refresh animation.
                    mRefresh.finishRefresh();
                } else {
                    mRefresh.finishRefresh();

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                mRefresh.finishRefresh();


            }
        });
        // Ends the refresh animation after 1 second whether or not the request has answered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefresh.finishRefresh();
            }
        }, 1000);
    }


    /**
     * The posted int is applied directly as a View visibility, so senders must post VISIBLE,
     * INVISIBLE or GONE.
     */
    @Subscriber(tag = "noNetworkLlay")
    public void noNetworkLlay(int isvisibility) {
        noNetworkLlay.setVisibility(isvisibility);
    }


    /**
     * Schedules a one-shot task 8 * 1000 = 8000 ms ahead. The task runs on the Timer's own thread,
     * so it reaches the UI only through the handler with message 2, and then cancels its own
     * Timer.
     */
    public void timerTask() {
        mtimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
                mtimer.cancel();
            }
        };
        mtimer.schedule(mTimerTask, 8 * 1000);
    }

    //患者图文问诊数据获取
    public void getAliPayData() {
        ApiParams params1 = new ApiParams();
        params1.with("token", getToken());
        params1.with("page_index", 1);
        params1.with("page_size", Integer.MAX_VALUE);
        VolleyUtil.get3(
                VolleyUtil.buildGetUrl("https://www.hospital.example:8686/hlwyy-new/api/graphic_inquiry/", params1),
                true, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        if (!"".equals(response)) {
                            try {
                                mQuesBean.clear();
                                JSONArray jsonArray = new JSONArray(response);
                                // Only items kept by the paid-status branch add their new-question
                                // flag. Example: one unsigned prescription plus two paid items
                                // flagged true and false gives a badge count of 1.
                                List<Boolean> isNewMsg = new ArrayList<>();
                                List<QuesBean> listQuseBean = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    QuesBean quesBean = DoctorApplication.getInstance().getGson().fromJson(object.toString(), QuesBean.class);
                                    //处方未签名
                                    if (quesBean.getHasRecipeTag() && "UNSIGNED".equals(quesBean.getLatestRecipeAuditStatus())) {
                                        listQuseBean.add(quesBean);
                                    } else if (("CREATED".equals(quesBean.getStatus()) || "ANSWERED".equals(quesBean.getStatus())) && "PAYED".equals(quesBean.getOrderStatus())) {
                                        listQuseBean.add(quesBean);
                                        isNewMsg.add(quesBean.isHasNewQuestion());
                                    }
                                }
                                //按创建时间倒序排序
                                DataComparator dataComparator = new DataComparator();
                                Collections.sort(listQuseBean, dataComparator);

                                mQuesBean.addAll(listQuseBean);
                                // The adapter is given mQuesBean itself, and the adapter is set on
                                // the list again after every response.
                                mQuestonListAdapter.addData(mQuesBean);
                                mQuestonListAdapter.notifyDataSetChanged();
                                mLv_question.setAdapter(mQuestonListAdapter);

                                int count = 0;
                                for (boolean isTrue : isNewMsg) {
                                    if (isTrue) {
                                        ++count;
                                    }
                                }
                                BadgeUtil.setBadgeCount(getActivity(), count, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Item listeners are attached only after a non-empty response, even if
                            // parsing failed.
                            mLv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Items with no id are treated as conversations and routed
                                    // like onItemClick(int). Items with an id open the answer
                                    // screen with the patient, order, prescription-audit and
                                    // diagnosis fields.
                                    if (mQuesBean.get(position).getId() == null) {
                                        if (position >= 0) {
                                            mQuesBean.get(position).setExtension3("0");
                                            selectTarget = mQuesBean.get(position).getTargetId();//点击该聊天室再次标记
                                            if ("1".equals(mQuesBean.get(position).getTargetType())) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("targetId", mQuesBean.get(position).getTargetId());
                                                bundle.putString("fname", mQuesBean.get(position).getExtension1());
                                                bundle.putString("hadbeanremoved", mQuesBean.get(position).getRemoved());
                                                launchActivity(ChartActivity.class, bundle);
                                            } else {
                                                if ("6".equals(mQuesBean.get(position).getExtension4()) || "7".equals(mQuesBean.get(position).getExtension4()) ||
                                                        "10".equals(mQuesBean.get(position).getExtension4()) || "11".equals(mQuesBean.get(position).getExtension4())) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("userId", mQuesBean.get(position).getUserId());
                                                    bundle.putString("targetId", mQuesBean.get(position).getTargetId());
                                                    bundle.putString("state", mQuesBean.get(position).getExtension4());
                                                    bundle.putString("groupname", mQuesBean.get(position).getExtension1());
                                                    bundle.putString("sessionId", mQuesBean.get(position).getDialogueId());
                                                    if ("10".equals(mQuesBean.get(position).getExtension4())) {
                                                        bundle.putString("from", "Fhr");
                                                    }
                                                    launchActivity(GroupChartActivity.class, bundle);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("targetId", mQuesBean.get(position).getTargetId());
                                                    bundle.putString("groupname", mQuesBean.get(position).getExtension1());
                                                    bundle.putString("removed", mQuesBean.get(position).getRemoved());
                                                    launchActivity(CreateGroupChatMessageActivity.class, bundle);
                                                }
                                            }
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", mQuesBean.get(position).getId());
                                        bundle.putString("sex", mQuesBean.get(position).getPatientSex());
                                        bundle.putString("age", mQuesBean.get(position).getPatientAge());
                                        bundle.putString("name", mQuesBean.get(position).getPatientName());
                                        bundle.putString("doctorName", mQuesBean.get(position).getDoctorName());
                                        bundle.putString("num", mQuesBean.get(position).getCommunicateTimes());
                                        bundle.putString("ca", mQuesBean.get(position).getLatestRecipeAuditStatus());
                                        bundle.putString("orderId", mQuesBean.get(position).getOrderId());
                                        bundle.putString("diagnose", mQuesBean.get(position).getDiagnose());
                                        bundle.putString("comments", mQuesBean.get(position).getComments());
                                        launchActivity(AliPayAnswerActivity.class, bundle);
                                    }
                                }
                            });

                            // Asks for confirmation and then deletes the pressed item. getAllData
                            // returns a new list, so position indexes that snapshot. The reference
                            // match (==) removes exactly that object from mQuesBean, and only its
                            // first occurrence.
                            mLv_question.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                    if (dialog == null) {
                                        dialog = new CustomDialog(mActivity);
                                    }
                                    dialog.show();
                                    dialog.setTitle("确认删除此会话？");
                                    dialog.setSubGone();
                                    dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                                        @Override
                                        public void Onclick(int v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
                                        @Override
                                        public void Onclick(int v) {
                                            dialog.dismiss();
                                            List<QuesBean> tempdatas = mQuestonListAdapter.getAllData();

                                            deleteChatitem(tempdatas.get(position).getDialogueId());
                                            QuesBean removed = tempdatas.get(position);
                                            for (int i = 0; i < mQuesBean.size(); i++) {
                                                if (mQuesBean.get(i) == removed) {
                                                    mQuesBean.remove(i);
                                                    break;
                                                }
                                            }
                                            mQuestonListAdapter.notifyDataSetChanged();
                                            // Restarts the 8-second timer, as after deleting a
                                            // conversation.
                                            onRefresh();
                                        }
                                    });
                                    return false;
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast("服务器异常");
                    }
                });
    }


    //获取需要签名的处方数组
    private void getPrescriptionByYuyueId(String yyid) {
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_ISNEED_AUTOGRAPH_BY_YUYUEID + yyid, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(final String url, final String response) {
                if (!mActivity.isFinishing() && !TextUtils.isEmpty(response)) {
                    try {
                        Autographlist = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (Autographlist != null && Autographlist.size() != 0) {
                        String RecipesId = Autographlist.get(0);
                        if (Autographlist.size() == 0) {
                            setDiagnosisAutograph(RecipesId);
                        } else {
                            setDiagnosisAutograph(Autographlist);
                        }
                    } else {
                        CommitDiacrisis(yyid);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        });
    }


    //提交诊间完成 按钮
    private String completedYYID;

    /**
     * Clears completedYYID before sending, then reports the visit as finished with its id and
     * token. On success it reloads the appointment list; errors are ignored.
     */
    private void CommitDiacrisis(String yyid) {
        completedYYID = "";
        ApiParams apiParams = new ApiParams();
        apiParams.with("yyid", yyid);
        apiParams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_DOC_COMMIT_DIAGNOSIS_AND_FINISH, apiParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                GetDiacrisisData();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    //对处方进行CA签名
    private void setDiagnosisAutograph(final String uniqueid) {
        boolean isExists = BJCASDK.getInstance().existsCert(mActivity);
        if (isExists) {
            int signResult = BJCASDK.getInstance().signRecipe(mActivity, AUTOGRAPH_APPID, uniqueid);
            switch (signResult) {
                case 1001:
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
                    break;
                case 1002:
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
                    break;
                case 1003:
                    showToast("参数为空");
                    break;
                case 1004:
                    showToast("程序运行缺少权限");
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
        }
    }


    /**
     * Same flow as the single-id version but signs the whole list in one call; code 1006 adds a
     * message about the batch size.
     */
    private void setDiagnosisAutograph(List<String> uniqueidlist) {
        boolean isExists = BJCASDK.getInstance().existsCert(mActivity);
        if (isExists) {
            int signResult = BJCASDK.getInstance().signBatch(mActivity, AUTOGRAPH_APPID, uniqueidlist);
            switch (signResult) {
                case 1001:
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
                    break;
                case 1002:
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
                    break;
                case 1003:
                    showToast("参数为空");
                    break;
                case 1004:
                    showToast("程序运行缺少权限");
                    break;
                case 1006:
                    showToast("批量签名数量错误--不能大于100条");
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(mActivity, AUTOGRAPH_APPID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 equals Activity.RESULT_CANCELED and shows the cancel toast for any request
        // code, before the request code is checked.
        if (resultCode == 0) {
            showToast("SDK签名取消！");
        } else {
            switch (requestCode) {
                // The signBack extra is JSON read into ResultBean. Status "0" counts as success
                // and reloads the appointments after a delay. Anything else, including an
                // unparsable result, shows a failure toast and clears completedYYID; status
                // "004x030" also opens an SDK page with argument 4.
                case 2010:
                    String result = data.getStringExtra("signBack");
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                    if (resultBean == null || !TextUtils.equals(resultBean.getStatus(), "0")) {
                        showToast("签名失败：" + (resultBean != null ? resultBean.getMessage() : ""));
                        completedYYID = "";
                        if (resultBean != null && "004x030".equals(resultBean.getStatus())) {
                            BJCASDK.getInstance().startUrl(mActivity, AUTOGRAPH_APPID, 4);
                        }
                    } else {
                        showToast("签名成功！");
                        waitAndRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * Reuses the shared dialog with a fixed title and the caller's subtitle. Confirming stores the
     * appointment id in completedYYID and commits it at once.
     */
    private void CompleteDiagnsis(final String yyId, String title) {
        if (dialog == null) {
            dialog = new CustomDialog(mActivity);
        }
        dialog.show();
        dialog.setTitle("问诊确认");
        dialog.setSub(title);
        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                dialog.dismiss();
                completedYYID = yyId;
                CommitDiacrisis(completedYYID);
            }
        });
    }


    /**
     * Waits 1000 ms on a background thread before reloading on the UI thread. If the fragment is
     * no longer attached, getActivity returns null and nothing is reloaded.
     */
    private void waitAndRefresh() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            GetDiacrisisData();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 会话筛选类型
     */
    private enum ChatEnum {
        /**
         * Listed in the same order as menus, so ordinal i matches menu index i in initBoom.
         */
        CHAT_PERSONAL_DOC,
        CHAT_DOCTORS,
        CHAT_NOTREDS,
        CHAT_CONSULT,
        CHAT_ALL
    }


    /**
     * Renders the rows of the header question list. addData stores the caller's list reference, so
     * getCount and getView read whatever that list holds at the time.
     */
    class QuestonListAdapter extends BaseAdapter {
        List<QuesBean> mQuesBean;

        public void addData(List<QuesBean> mQuesBean) {
            this.mQuesBean = mQuesBean;
        }

        @Override
        public int getCount() {
            return mQuesBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mQuesBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns a new ArrayList, so callers can keep indexes steady while mQuesBean changes.
         */
        public ArrayList<QuesBean> getAllData() {
            return new ArrayList<>(mQuesBean);
        }

        /**
         * True when any inquiry row (non-null id) has a new question; conversation rows never
         * count.
         */
        private boolean hasNewQuestion() {
            for (QuesBean bean : mQuesBean) {
                if (bean.getId() != null && bean.isHasNewQuestion()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reuses the recycled row through ViewHolder. A null id selects the conversation layout
         * and a non-null id the inquiry layout, and the other layout is hidden.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hoder;
            if (convertView == null) {
                convertView = LayoutInflater.from(HomeFragment1.this.getActivity()).inflate(R.layout.item_consult_list, null);
                hoder = new ViewHolder();
                hoder.tv = (TextView) convertView.findViewById(R.id.Item_item_name);
                hoder.iv = (ImageView) convertView.findViewById(R.id.Item_redIv);
                hoder.itemLiaoTian = (RelativeLayout) convertView.findViewById(R.id.Rl_liaoTian);
                hoder.itemWenTi = (RelativeLayout) convertView.findViewById(R.id.Item_wenTi);
                hoder.itemPhoto = (ExpandNetworkImageView) convertView.findViewById(R.id.item_photo);
                hoder.mGroupPhoto_LL = (LinearLayout) convertView.findViewById(R.id.GroupPhoto_LL);
                hoder.MemberOne = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberOne);
                hoder.MemberTwo = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberTwo);
                hoder.MemberThree = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberThere);
                hoder.MemberFour = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberFour);
                hoder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                hoder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                hoder.itemQuestion = (TextView) convertView.findViewById(R.id.item_question);
                hoder.imgRedDot = (ImageView) convertView.findViewById(R.id.img_red_dot);
                hoder.tv_btn_ca = (TextView) convertView.findViewById(R.id.tv_btn_ca);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHolder) convertView.getTag();
            }
            if (mQuesBean.get(position).getId() == null) {
                hoder.itemLiaoTian.setVisibility(View.VISIBLE);
                hoder.itemWenTi.setVisibility(View.GONE);
                int drable = 0;
                // Picks a type icon from extension4; unmatched values leave drable at 0, and the
                // name is then shown as plain text.
                if ("6".equals(mQuesBean.get(position).getExtension4())) {
                    drable = R.mipmap.icon_clinic;
                } else if ("7".equals(mQuesBean.get(position).getExtension4())) {
                    drable = R.mipmap.icon_consultation;
                } else if ("11".equals(mQuesBean.get(position).getExtension4())) {
                    drable = R.mipmap.icon_private;
                } else if ("10".equals(mQuesBean.get(position).getExtension4())) {
                    drable = R.mipmap.icon_presentation;
                }
                if (drable != 0) {
                    BaselineImageSpan imgSpan3 = new BaselineImageSpan(getContext(), drable);
                    // Appends " icon" and covers its last four characters with the image span.
                    // Example: "Ward" becomes "Ward icon", length 9, so the span covers indexes 5
                    // to 9.
                    SpannableString spanString3 = new SpannableString(mQuesBean.get(position).getExtension1() + " icon");
                    spanString3.setSpan(imgSpan3, spanString3.length() - 4, spanString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hoder.itemName.setText(spanString3);

                } else {
                    hoder.itemName.setText(mQuesBean.get(position).getExtension1());

                }
                if ("1".equals(mQuesBean.get(position).getExtension3())) {//红点
                    hoder.imgRedDot.setVisibility(View.VISIBLE);
                } else {
                    hoder.imgRedDot.setVisibility(View.GONE);
                }
                // A saved draft for this target puts a red draft prefix before the last message.
                String draft = SPHelper.getString("cg" + mQuesBean.get(position).getTargetId(), "");

                if (!TextUtils.isEmpty(draft)) {
                    hoder.itemQuestion.setText(Html.fromHtml("<font color= #b22222>[草稿] </font>" + mQuesBean.get(position).getLastMessage()));
                } else {
                    hoder.itemQuestion.setText(mQuesBean.get(position).getLastMessage());
                }
                hoder.itemTime.setText(TimeFormatUtil.getTimeBeforeCurrentTime(mQuesBean.get(position).getLastTime()));
                // All four member avatars are hidden first because a recycled row may still show
                // them from an earlier bind.
                hoder.MemberOne.setVisibility(View.GONE);
                hoder.MemberTwo.setVisibility(View.GONE);
                hoder.MemberThree.setVisibility(View.GONE);
                hoder.MemberFour.setVisibility(View.GONE);

                // Circular images, with the head-portrait icon as both placeholder and error
                // image.
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.mipmap.icon_head_portrait;
                param.errorImageResId = R.mipmap.icon_head_portrait;

                // Group rows (targetType "2", extension4 "0") show up to four member avatars from
                // the comma-separated extension2; extra entries are ignored. An empty entry loads
                // the bare server prefix, an entry containing "http:" is used as it is, and any
                // other entry is appended to the prefix.
                if ("2".equals(mQuesBean.get(position).getTargetType()) && "0".equals(mQuesBean.get(position).getExtension4())) {
                    hoder.itemPhoto.setVisibility(View.GONE);
                    hoder.mGroupPhoto_LL.setVisibility(View.VISIBLE);
                    String[] url = mQuesBean.get(position).getExtension2().split(",");
                    // String.split drops trailing empty strings, so the length is 0 only when
                    // extension2 holds nothing but commas, such as ",,". In that case all four
                    // slots load the bare prefix but stay hidden.
                    if (url.length > 0) {
                        for (int i = 0; i < url.length; i++) {
                            switch (i) {
                                case 0:
                                    VolleyUtil.loadImage(TextUtils.isEmpty(url[0]) ? "http://www.hospital.example:8686/doctor"
                                                    : url[0].contains("http:") ? url[0] : "http://www.hospital.example:8686/doctor" + url[0],
                                            hoder.MemberOne,
                                            param);
                                    hoder.MemberOne.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    VolleyUtil.loadImage(TextUtils.isEmpty(url[1]) ? "http://www.hospital.example:8686/doctor"
                                                    : url[1].contains("http:") ? url[1] : "http://www.hospital.example:8686/doctor" + url[1],
                                            hoder.MemberTwo,
                                            param);
                                    hoder.MemberTwo.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    VolleyUtil.loadImage(TextUtils.isEmpty(url[2]) ? "http://www.hospital.example:8686/doctor"
                                                    : url[2].contains("http:") ? url[2] : "http://www.hospital.example:8686/doctor" + url[2],
                                            hoder.MemberThree,
                                            param);
                                    hoder.MemberThree.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    VolleyUtil.loadImage(TextUtils.isEmpty(url[3]) ? "http://www.hospital.example:8686/doctor"
                                                    : url[3].contains("http:") ? url[3] : "http://www.hospital.example:8686/doctor" + url[3],
                                            hoder.MemberFour,
                                            param);
                                    hoder.MemberFour.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    } else {

                        VolleyUtil.loadImage
                                ("http://www.hospital.example:8686/doctor", hoder.MemberOne, param);
                        VolleyUtil.loadImage
                                ("http://www.hospital.example:8686/doctor", hoder.MemberTwo, param);
                        VolleyUtil.loadImage
                                ("http://www.hospital.example:8686/doctor", hoder.MemberThree, param);
                        VolleyUtil.loadImage
                                ("http://www.hospital.example:8686/doctor", hoder.MemberFour, param);

                    }
                } else {

                    // Non-group rows show one avatar, using the same URL rule as the group slots.
                    hoder.mGroupPhoto_LL.setVisibility(View.GONE);
                    hoder.itemPhoto.setVisibility(View.VISIBLE);

                    VolleyUtil.loadImage
                            (TextUtils.isEmpty(mQuesBean.get(position).getExtension2()) ?
                                            "http://www.hospital.example:8686/doctor" :
                                            mQuesBean.get(position).getExtension2().contains("http:") ? mQuesBean.get(position).getExtension2()
                                                    :
                                                    "http://www.hospital.example:8686/doctor" +
                                                            mQuesBean.get(position).getExtension2()
                                    ,
                                    hoder.itemPhoto,
                                    param);

                }
            } else {
                hoder.itemLiaoTian.setVisibility(View.GONE);
                hoder.itemWenTi.setVisibility(View.VISIBLE);
                hoder.tv.setText(mQuesBean.get(position).getPatientName());
                // The fragment's left red dot is updated by each bound row. A row without a new
                // question recomputes the dot across all rows, so it does not hide a dot another
                // row needs.
                if (mQuesBean.get(position).isHasNewQuestion()) {
                    hoder.iv.setVisibility(View.VISIBLE);
                    ivReddotLeft.setVisibility(View.VISIBLE);
                } else {
                    hoder.iv.setVisibility(View.INVISIBLE);
                    ivReddotLeft.setVisibility(hasNewQuestion() ? View.VISIBLE : View.GONE);
                }

                // The signing button appears for rows with a prescription or inspection tag.
                // Doctor- or pharmacist-signed statuses show the signed style; any other status
                // shows the sign prompt.
                if (mQuesBean.get(position).getHasRecipeTag() || mQuesBean.get(position).getHasInspectionTag()) {
                    hoder.tv_btn_ca.setVisibility(View.VISIBLE);
                    String var = mQuesBean.get(position).getLatestRecipeAuditStatus();
                    if ("DOCTOR_SIGNED".equals(var) || "PHARMACIST_SIGNED".equals(var)) {
                        hoder.tv_btn_ca.setText("\t已签名  ");
                        hoder.tv_btn_ca.setTextColor(ContextCompat.getColor(mActivity, R.color.ct_color));
                        hoder.tv_btn_ca.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.custom_bg11));
                    } else {
                        hoder.tv_btn_ca.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
                        hoder.tv_btn_ca.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.custom_bg10));
                        hoder.tv_btn_ca.setText("处方签名");
                    }
                } else {
                    hoder.tv_btn_ca.setVisibility(View.INVISIBLE);
                }

                // The listener is set on every bind so that a recycled view acts on its current
                // position. It checks the tags and status again before fetching the ids to sign.
                hoder.tv_btn_ca.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mQuesBean.get(position).getHasRecipeTag() || mQuesBean.get(position).getHasInspectionTag()) {
                            String var = mQuesBean.get(position).getLatestRecipeAuditStatus();
                            if (!"DOCTOR_SIGNED".equals(var) && !"PHARMACIST_SIGNED".equals(var)) {
                                getPrescriptionByYuyueId(mQuesBean.get(position).getOrderId());
                            }
                        }

                    }
                });
            }

            return convertView;
        }
    }

    //时间排序
    private class DataComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            QuesBean quesBean1 = (QuesBean) lhs;
            QuesBean quesBean2 = (QuesBean) rhs;
            return quesBean2.getCreateTime().compareTo(quesBean1.getCreateTime());
        }
    }

    /**
     * Holds the views of both row layouts so getView looks each one up only once per created row.
     */
    class ViewHolder {
        ExpandNetworkImageView MemberOne;
        ExpandNetworkImageView MemberTwo;
        ExpandNetworkImageView MemberThree;
        ExpandNetworkImageView MemberFour;
        ImageView iv, imgRedDot;
        TextView tv;
        TextView itemName;
        TextView itemTime;
        TextView itemQuestion, tv_btn_ca;
        ExpandNetworkImageView itemPhoto;
        RelativeLayout itemLiaoTian;
        RelativeLayout itemWenTi;
        LinearLayout mGroupPhoto_LL;
    }
}
