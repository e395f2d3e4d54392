/*
 * Shows the message history of one group chat room and keeps it live over XMPP. Setup reads the
 * user and room ids from the intent, attaches an empty adapter and starts the chat service. Once
 * the service reports it is ready, pages of history are requested through the service, and each
 * result arrives in onPullMessageResult, which adds older messages above the current ones.
 * Pull-to-refresh asks for the next page. Incoming room messages and send receipts arrive in
 * onReceiveMessage, and leaving the screen saves the text draft and any unsent outgoing messages
 * to preferences for the next visit.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.reflect.TypeToken;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.GroupChatAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.PationtInfoBean;
import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.bean.sesionStateBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.utils.BeanFactory;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SPHelperForChat;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.AlarmNotificationManager;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.CustomlistDialog;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshListener;
import com.lorvetro.doctor.xmpp.ChatHistoryElement;
import com.lorvetro.doctor.xmpp.ChatInfo;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;
import com.lorvetro.doctor.xmpp.PullMessageInfo;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.lorvetro.doctor.xmpp.elment.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 群聊 --- 其他人聊天历史记录界面
 */
public class GroupChartOthersHistoryActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, ReSendFailedChatMsg {
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    @BindView(R.id.my_listv)
    ListView myListv;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_service_stop)
    TextView ServiceStop;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.bt_press_talk)
    Button btPressTalk;
    @BindView(R.id.lin_1)
    LinearLayout lin1;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.iv_pressed_talk)
    ImageView ivPressedTalk;
    @BindView(R.id.lin_send_more)
    LinearLayout linSendMore;
    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.noNetworkLlay)
    LinearLayout noNetworkLlay;
    /**
     * Both credentials are passed to the chat service as extras on every history pull in
     * getChatInfo.
     */
    private String mUsername = null;
    private String mPwd = null;
    private Handler senfFileHander = null;
    /**
     * The next three fields hold the paging state. Each pull result overwrites them with the
     * pageNo, pageSize and totalResults values the server reports.
     */
    private int index;
    private int totalResults;
    private int mPageNumber = 1;
    private int mPageSize = 10;
    /**
     * Once set to false, later results keep the current scroll position instead of jumping to the
     * bottom.
     */
    private boolean isFirstGetHistory = true;// 首次拉取历史消息的标识
    /**
     * Set to true when a result is processed and back to false before each refresh pull.
     * onPullMessageResult uses it to drop a repeated result.
     */
    private boolean isFinishedPullMsg = false;// 是否完成拉取消息的操作，
    private InputMethodManager imm;
    private LoginResultInfo mLoginResultInfo;
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    private MediaHelper mRecorderHelper = new MediaHelper();
    PationtInfoBean info = null;
    CustomlistDialog mdialog = null;
    String userid = "";
    String targetId = "";
    String Groupname = "";
    sesionStateBean Sesion = null;
    /**
     * Millisecond timestamp of the last message that still shows its time. setChatTimes and
     * getChatTime use it for the five-minute rule.
     */
    long recentlymsgTime = 0;
    private boolean isRepeatSendMessage = false;// 重新请求的标识
    private int messageType = 0;//0普通聊天，1结束会话，2置为无效
    /**
     * Id of the sent message whose receipt should trigger the session action chosen by
     * messageType. Once that action runs, messageType is reset to 0.
     */
    private String finishmsgId = "";
    //视频文件
    String RECORD_VIDEO_PATH;
    //音频文件
    final static String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";
    private GroupChatAdapter mAdapter;
    private CustomDialog dialog;
    //发送文件
    private File sendFile;
    boolean isCameraOk = false, isAudioOk = false;
    String videoPath = "", imagePath = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_other_history_group_chat;
    }

    @Override
    public void initWeight() {
        // Sticky registration delivers the last posted "noNetworkLlay" visibility at once.
        // onDestroy removes that sticky event.
        EventBus.getDefault().registerSticky(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            userid = getIntent().getExtras().getString("userId");
            targetId = getIntent().getExtras().getString("targetId");
            Groupname = getIntent().getExtras().getString("groupname");
        }
        // finish() only schedules the close, so the rest of this method still runs with the empty
        // id.
        if (TextUtils.isEmpty(userid)) {
            showToastSHORT("未获取患者信息");
            finish();
        }
        tvTitle.setText(TextUtils.isEmpty(Groupname) ? "问诊记录" : Groupname);
        btnBack.setVisibility(View.VISIBLE);

        // The adapter starts empty, so the getCount() == 0 check in onInitSuccess triggers the
        // first history pull.
        mAdapter = new GroupChatAdapter(new ArrayList<ChatInfo>(), this, this);
        myListv.setAdapter(mAdapter);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // handle clicks.
        myListv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });
        // The recorder is initialised only in onGranted. Results come back through
        // onRequestPermissionsResult, which forwards them to PermissionsManager.
        InitRefresh();
        initInfo();
        //动态申请录音及存储权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        //权限通过后初始化录音
                        mRecorderHelper.init(RECORD_PATH);
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        showToastSHORT("\"音频相关权限\"被拒绝，请到\"应用权限管理\"里面打开");
                    }
                });
    }

    private void InitRefresh() {
        // 设置刷新的设定
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Loading stops once a pull has finished and the pages requested so far cover
                // totalResults. For example, with size 10 and 25 results, page 2 gives 20 ≤ 25, so
                // page 3 is pulled. Page 3 gives 30 > 25, so the "loaded" toast shows.
                if (isFinishedPullMsg && mPageNumber * mPageSize > totalResults) {
                    Toaster.show(GroupChartOthersHistoryActivity.this, "数据加载完毕");
                    mRefresh.finishRefresh();
                } else {
                    mPageNumber++;
                    // Both flags are cleared so the coming result is accepted by
                    // onPullMessageResult and keeps the scroll position.
                    isFirstGetHistory = false;// 首次拉取历史消息的标识
                    isFinishedPullMsg = false;// 是否完成拉取消息的操作，
                    getChatInfo();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered in onResume and removed in onStop, so XMPP callbacks reach this
        // screen only while it is visible.
        mXmppReceiveManager.registReceivers(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any voice clip the adapter is playing when the screen leaves the foreground.
        if (mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.StopMedia();
        }
        // Any exception from unregistering is only logged, so onStop always completes.
        try {
            if (mXmppReceiveManager != null) {
                mXmppReceiveManager.unRegistReceivers(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //================================Xmpp Receiver========================================//

    @Override
    public void onInitSuccess() {
        // Pulls only when the network is up and nothing is loaded yet, so a later init callback
        // does not load page 1 again over existing data.
        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            if (mAdapter != null && mAdapter.getCount() == 0) {
                getChatInfo();
            }
        }
    }

    @Override
    public void executeReconnect() {
        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            startXmppService();
        }
    }

    @Override
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
        // A result that arrives after a non-first pull has already been handled only ends the
        // refresh animation, so duplicate deliveries are not added twice.
        if ((isFinishedPullMsg && !isFirstGetHistory)) {//MaterialRefreshLayout Adapter刷新问题
            mRefresh.finishRefresh();
        } else {
            isFinishedPullMsg = true;
            ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            PullMessageResult result = getGson().fromJson(che.getMessageJson(), PullMessageResult.class);
            // The server's paging values replace the local ones, so the next refresh continues
            // from the page actually returned.
            mPageSize = result.pageSize;
            mPageNumber = result.pageNo;
            totalResults = result.totalResults;

            // Server results are converted for this user and their order is reversed before they
            // are given to the adapter.
            List<ChatInfo> infos = BeanFactory.convertChatInfosOther(userid, result.getResults());
            Collections.reverse(infos);
            // Only the first page merges the outgoing messages that setChatRecord saved as unsent.
            // They go after the history.
            if (mPageNumber == 1) {
                infos.addAll(getChatRecord());//合并离线聊天记录
            }
            // This also sets recentlymsgTime, so live messages continue the same five-minute
            // spacing.
            infos = setChatTimes(infos);//历史消息记录中，几个消息中添加一个消息时间
            if (mAdapter == null) {
                mAdapter = new GroupChatAdapter(infos, this, GroupChartOthersHistoryActivity.this);
                myListv.setAdapter(mAdapter);
            } else {
                mAdapter.addReverseDatas(infos);
            }
            // The first load scrolls to the newest message at the bottom.
            if (isFirstGetHistory) {
                isFirstGetHistory = false;
                myListv.setSelection(mAdapter.getCount() - 1);
            } else {
                // 刷新后 “保持原有消息位置不动”
                myListv.post(new Runnable() {
                    @Override
                    public void run() {
                        myListv.requestFocusFromTouch();
                        myListv.setSelection(myListv.getHeaderViewsCount() + 10);
                    }
                });
            }
            mRefresh.finishRefresh();
        }
    }

    @Override
    public void onPullMessageResult2(String element, String namespace, ArrayList<PullGroupMemberResult1> memberResult1s) {

    }

    @Override
    public void onPullGroupListResult(String element, String namespace, ArrayList<GroupItemsBean> groupListResult1s) {

    }

    @Override
    public void onPullConversationResult(String element, String namespace, ConsultBean ConsultBeanResult1s) {

    }

    /**
     * 收到即时消息
     */
    @Override
    public void onReceiveMessage(String xml) {
        if (isFinishing()) return;
        // The body of a receipt holds the id of the message it confirms.
        if (xml.contains("<subject>msg:sendReply</subject>")) {//消息发送回执
            //每发一条消息就得到一条回执
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element e = doc.getRootElement();
                Element element = e.element("body");
                String id = element.getTextTrim();
                // When the confirmed id is the pending one, the session is stopped (type 1) or
                // marked invalid (type 2), and messageType goes back to 0 so this runs once.
                if (messageType == 1 && TextUtils.equals(id, finishmsgId)) {
                    StopChart(Sesion.sessionId);
                    messageType = 0;
                } else if (messageType == 2 && TextUtils.equals(id, finishmsgId)) {
                    setZXinvalid(Sesion.sessionId);
                    messageType = 0;
                }
                Log.d("chen", "onReceiveMessage: id=" + id);
                // Only the first message with a matching id is set to state 2. The list is then
                // redrawn.
                List<ChatInfo> datas = mAdapter.getDatas();
                for (ChatInfo info : datas) {
                    if (id.equals(info.msgId)) {
                        info.msgstate = 2;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // While the session is not marked replied ("1"), every receipt sends the reply
                // request again.
                if (Sesion != null && !TextUtils.equals("1", Sesion.replied)) {
                    setDocReply(Sesion.sessionId);
                }
            } catch (org.dom4j.DocumentException e) {
                e.printStackTrace();
            }
        } else {
            Log.v("link", xml);
            // Stays empty if parsing fails, so the room check below drops the message.
            String liveChartRoomId = "";
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element e = doc.getRootElement();
                // The room id is the part of the sender address before "@".
                liveChartRoomId = e.attribute("from").getValue();
                liveChartRoomId = liveChartRoomId.split("@")[0];
            } catch (org.dom4j.DocumentException e) {
                e.printStackTrace();
            }
            //必须是自己所在的xmpp-Room，才解析消息
            if (liveChartRoomId.equals(targetId)) {
                String contentType = null;
                // Subjects are matched by substring in this order. The first match wins, and a
                // message with none of these subjects is ignored.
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
                }
                if (contentType == null) {
                    return;
                }
                // The raw XML is parsed a second time so the Group parser can read the body,
                // sender name, avatar and user id.
                XmlReader.Element root = new XmlReader().parse(xml);
                if (root.getName().equals("message")) {
                    Group gce = new Group();
                    gce.parse(root);
                    if (gce.getmBody() != null) {
                        if (mAdapter == null) {
                            List<ChatInfo> beans = new ArrayList<>();
                            mAdapter = new GroupChatAdapter(beans, this, this);
                        }
                        List<ChatInfo> datas = mAdapter.getDatas();
                        ChatInfo info = new ChatInfo();
                        // Subjects map to chat types: text 1, sound 2, image 3, video 5, divider
                        // 0.
                        switch (contentType) {
                            case "message":
                                info.setType(ChatInfo.ChatType.from(1));
                                break;
                            case "sound":
                                Iterator it;
                                try {
                                    // Each child of the root is searched for a "size" child, whose
                                    // text is parsed as an integer and stored as the sound size.
                                    // The last one found wins.
                                    Document document = DocumentHelper.parseText(xml);
                                    Element rootElement = document.getRootElement();
                                    for (it = rootElement.elements().iterator(); it.hasNext(); ) {
                                        Element element = (Element) it.next();
                                        List<Element> sound = element.elements();
                                        for (Element ment : sound) {
                                            if (ment != null && "size".equals(ment.getName())) {
                                                int n = Integer.parseInt(ment.getText());
                                                info.setSoundSize(n);
                                            }
                                        }
                                    }

                                } catch (DocumentException e) {
                                    e.printStackTrace();
                                }
                                info.setType(ChatInfo.ChatType.from(2));
                                info.soundType = true;
                                break;
                            case "image":
                                info.setType(ChatInfo.ChatType.from(3));
                                break;
                            case "video":
                                info.setType(ChatInfo.ChatType.from(5));
                                break;
                            case "divider":
                                info.setType(ChatInfo.ChatType.from(0));
                                break;
                        }
                        // Incoming messages sit on the left. Dividers are centred and end the
                        // session on this screen.
                        ChatInfo.Direction dir = ChatInfo.Direction.Left;
                        if (info.getType().value == 0) {
                            //分割线消息：会话已结束，禁用输入
                            dir = ChatInfo.Direction.Middle;
                            ivSend.setClickable(false);
                            ivMike.setClickable(false);
                            ivPressedTalk.setClickable(false);
                            ivSelect.setClickable(false);
                            linSendMore.setVisibility(View.GONE);
                            etContent.setEnabled(false);
                            etContent.setHint("咨询会话已结束");
                        }
                        info.setDirection(dir);
                        if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                            info.setHeadIconUrl(gce.getmAVATAR());
                        }
                        info.setMessageInfo(gce.getmBody());
                        info.setUsername(gce.getmName());
                        info.userId = gce.getmUserId();
                        // Clears the shown time if this message is within five minutes of the last
                        // shown one.
                        info = getChatTime(info);
                        datas.add(info);
                        mAdapter.notifyDataSetChanged();
                        // Auto-scrolls only when the row before the new one was the last visible.
                        // For example, 21 rows with last visible position 19 gives 19 + 1 == 20,
                        // so the list jumps to row 20. A user reading older messages is not moved.
                        if (myListv.getLastVisiblePosition() + 1 == mAdapter.getCount() - 1) {
                            myListv.setSelection(mAdapter.getCount() - 1);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onCloseActivity() {
    }

    @OnClick({R.id.btn_back, R.id.noNetworkLlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noNetworkLlay:
                Utils.gotoWifi(this);
                break;
            case R.id.btn_back:
                // The draft is stored under "cg" plus the room id. An empty field clears any
                // earlier draft.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    SPHelper.putString("cg" + targetId, "");
                } else {
                    SPHelper.putString("cg" + targetId, etContent.getText().toString());
                }
                // Unsent outgoing messages are saved before closing, so getChatRecord can restore
                // them on the next visit.
                setChatRecord();
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    //=========================拉取群组消息、聊天室消息=====================================================
    private void getChatInfo() {
        Log.e("getChatInfo", "进来了");
        SPHelper.putString("isLive", "4");
        // Both ids are required, because the request is built from them. Without them the screen
        // shows a toast and closes.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(targetId)) {
            String chatType = "2";// 2群聊
            // The request carries the current page number and size. The service answers through
            // onPullMessageResult.
            PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType,
                    mPageNumber, mPageSize);

            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_chat_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        } else {
            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        }
    }

    /**
     * 获取用户信息、启动xmpp
     */
    private void initInfo() {

        // XMPP starts whenever Utils.getLoginInfo() is non-null. Both branches need that, and each
        // passes the object read from SystemConfig under "login_info". Without login info, control
        // goes to jump2LoginIfNeed2.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (Utils.getUserInfo() != null && Utils.getLoginInfo() != null) {
            launchXmpp(info);
        } else {
            if (Utils.getLoginInfo() != null) {
                launchXmpp(info);
            } else {
                jump2LoginIfNeed2();
            }
        }
        // Clears any rows already loaded, so the first pull starts from an empty list.
        if (mAdapter != null) {
            mAdapter.getDatas().clear();
        }
        AlarmNotificationManager.cancelNotification(this, 23);// 关掉状态栏通知
    }

    /**
     * 切换到语音输入
     */
    public void jumpToSoundSend() {
        ivMike.setVisibility(View.GONE);
        ivPressedTalk.setVisibility(View.VISIBLE);
        btPressTalk.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.GONE);
        closeKeyboard();
    }

    /**
     * 切换到文字输入
     */
    public void cancelTalk() {
        ivMike.setVisibility(View.VISIBLE);
        ivPressedTalk.setVisibility(View.GONE);
        btPressTalk.setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭输入法键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * 启动 xmpp service
     *
     * @param info
     */
    private void launchXmpp(LoginResultInfo info) {
        // The loading bar replaces the input bar until showBottom swaps them back.
        mLoginResultInfo = info;
        pbLoading.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        startXmppService();
    }

    /**
     * 显示底部栏目
     */
    private void showBottom() {
        // Acts only while the loading bar is visible, so repeated calls do nothing.
        if (pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    //=====================结束聊天===================================
    private void StopChart(String sessionId) {
        // Sends a GET with the token and session id. Only a response status of "200" disables
        // every input control and sets result code 16. Other statuses are ignored, and network
        // errors show the error message.
        ApiParams stopparams = new ApiParams();
        stopparams.with("token", getToken());
        stopparams.with("sessionId", sessionId);
        String StopUrl = "http://api.clinic-host.example:8686/doctor/api/zxSession/stop";
        VolleyUtil.get(VolleyUtil.buildGetUrl(StopUrl, stopparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (TextUtils.equals("200", responseJson.get("status").toString())) {
                        ivSend.setClickable(false);
                        ivMike.setClickable(false);
                        ivPressedTalk.setClickable(false);
                        ivSelect.setClickable(false);
                        linSendMore.setVisibility(View.GONE);
                        etContent.setEnabled(false);
                        etContent.setHint("咨询会话已结束");
                        setResult(16);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT(error.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removing the sticky event keeps the next screen from receiving a stale no-network
        // visibility.
        EventBus.getDefault().removeStickyEvent(Integer.class, "noNetworkLlay");
        super.onDestroy();
    }

    /**
     * 历史聊天记录中，几个消息中添加一个消息时间
     *
     * @param infos
     * @return
     */
    private List<ChatInfo> setChatTimes(List<ChatInfo> infos) {
        // Times are millisecond strings. The first message keeps its time and becomes the anchor.
        // A later message within 300000 ms of the anchor loses its time, and otherwise it becomes
        // the new anchor. For example, times of 0, 2, 6 and 8 minutes keep only 0 and 6. Comparing
        // with the anchor rather than the previous row is why 8 is dropped.
        long lastTime = 0;
        for (int i = 0; i < infos.size(); i++) {
            if (i == 0) {
                if (infos.get(i).getTime() != null) {
                    lastTime = new Date(Long.parseLong(infos.get(i).getTime())).getTime();
                }
            } else {
                if (infos.get(i).getTime() != null) {
                    long chatdate = new Date(Long.parseLong(infos.get(i)
                            .getTime())).getTime();
                    if (Math.abs(lastTime - chatdate) < 1000 * 60 * 5) {
                        infos.get(i).setTime(null);
                    } else {
                        lastTime = chatdate;
                    }
                }
            }
        }
        // Holds the last anchor, or 0 if the list is empty or has no times.
        recentlymsgTime = lastTime;
        return infos;
    }

    /**
     * Applies the same five-minute rule to one live message and moves the anchor forward when the
     * time is kept.
     */
    private ChatInfo getChatTime(ChatInfo info) {
        if (info.getTime() != null) {
            long chatdate = new Date(Long.parseLong(info.getTime()))
                    .getTime();
            if (Math.abs(recentlymsgTime - chatdate) < 1000 * 60 * 5) {
                info.setTime(null);
            } else {
                recentlymsgTime = chatdate;
            }
        }
        return info;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        // Forwarding the results is what makes the onGranted or onDenied callback from initWeight
        // run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Marks the session invalid. A "200" status locks the input, sets result code 16 and clears
     * the stored draft. Any other status shows the response's msg field, and network errors are
     * ignored.
     */
    private void setZXinvalid(String sessionId) {
        ApiParams params = new ApiParams();
        params.with("sessionId", sessionId);
        params.with("token", Utils.getToken());
        String isInvaliduRL = "http://api.clinic-host.example:8686/doctor/api/zxSession/invalid";
        VolleyUtil.getForParams(isInvaliduRL, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals("200", jsonObject.get("status").toString())) {
                        ivSend.setClickable(false);
                        ivMike.setClickable(false);
                        ivPressedTalk.setClickable(false);
                        ivSelect.setClickable(false);
                        linSendMore.setVisibility(View.GONE);
                        etContent.setEnabled(false);
                        etContent.setHint("咨询会话已结束");
                        setResult(16);
                        SPHelper.putString("cg" + targetId, "");
                    } else {
                        Object msg = jsonObject.get("msg");
                        showToastSHORT(msg.toString());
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

    @Override
    public void reSendCallBack(ChatInfo chatinfo, String msg, ChatInfo.ChatType MChatType, int position) {

    }

    /**
     * Marks the session as replied. The response is only logged, so onReceiveMessage keeps calling
     * this while Sesion.replied is not "1".
     */
    private void setDocReply(String sissionid) {
        //设置为已回复
        ApiParams replayparams = new ApiParams();
        replayparams.with("sessionId", sissionid);
        replayparams.with("token", getToken());
        String SetReplyUrl = "http://api.clinic-host.example:8686/doctor/api/zxSession/reply";
        VolleyUtil.get1(VolleyUtil.buildGetUrl(SetReplyUrl, replayparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: url=" + url + "response" + response);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });

    }

    /**
     * The hardware back key saves the draft and unsent messages the same way as the back button.
     * Returning true stops the default back handling from also finishing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                SPHelper.putString("cg" + targetId, "");
            } else {
                SPHelper.putString("cg" + targetId, etContent.getText().toString());
            }
            setChatRecord();
            AppManager.getAppManager().finishActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    //保存未发送成功的聊天记录
    private void setChatRecord() {
        // Only outgoing (right-side) messages in state 1 or -1 are kept. Each is set to -1 on the
        // adapter's own object before saving.
        if (mAdapter != null) {
            List<ChatInfo> chatlist = mAdapter.getDatas();
            if (chatlist != null) {
                List<ChatInfo> tempchatlist = new ArrayList<>();
                for (ChatInfo cinfo : chatlist) {
                    if (cinfo.getDirection() == ChatInfo.Direction.Right) {
                        if ((cinfo.msgstate == 1 || cinfo.msgstate == -1)) {
                            cinfo.msgstate = -1;
                            tempchatlist.add(cinfo);
                        }
                    }
                }
                // Overwrites the earlier saved list for this room. With nothing unsent, an empty
                // JSON array is stored.
                SPHelperForChat.putString("chat_cord" + targetId, getGson().toJson(tempchatlist));
            }
        }
    }

    //获取本地存储的聊天记录
    private List<ChatInfo> getChatRecord() {
        // Returns an empty list when nothing is stored or Gson yields null, so the merge in
        // onPullMessageResult never adds null.
        String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
        List<ChatInfo> list;
        if (TextUtils.isEmpty(chatCordHis)) {
            list = new ArrayList<>();
        } else {
            list = getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * The int is passed straight to setVisibility, so posters must send a View visibility
     * constant.
     */
    @Subscriber(tag = "noNetworkLlay")
    public void noNetworkLlay(int isvisibility) {
        noNetworkLlay.setVisibility(isvisibility);
    }

}
