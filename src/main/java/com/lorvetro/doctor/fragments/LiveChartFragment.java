/*
 * Shows a live room's group chat in a list nested inside an outer ScrollView and drives
 * ChatService through intents. Once both the view and the room id exist, initInfo asks the service
 * to log in. The receiver manager, registered in onResume and unregistered in onDestroy, then
 * calls onInitSuccess, which requests a history page, and onPullMessageResult, which places each
 * returned page above the current messages. Incoming messages are appended by onReceiveMessage,
 * and outgoing text is echoed locally before a task sends it over ChatService's shared TCP
 * connection.
 */
package com.lorvetro.doctor.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.test1.service.task.GroupChatTask;
import com.example.test1.xmpp.bean.UserInfo;
import com.google.gson.Gson;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.LiveChartAdapter;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.sendMsgStateInterface;
import com.lorvetro.doctor.utils.BeanFactory;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.xmpp.ChatHistoryElement;
import com.lorvetro.doctor.xmpp.ChatInfo;
import com.lorvetro.doctor.xmpp.ChatService;
import com.lorvetro.doctor.xmpp.PullMessageInfo;
import com.lorvetro.doctor.xmpp.VideoXmppReceiversManager;
import com.lorvetro.doctor.xmpp.elment.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class LiveChartFragment extends BaseFragment implements VideoXmppReceiversManager.VideoIXmppCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listView)
    EasyRecyclerView listView;
    private TextView Gotop;
    private ScrollView parentScrollView;
    private View view;
    private LiveChartAdapter mAdapter;
    /**
     * Paging values sent with each history request. onPullMessageResult overwrites both with the
     * page number and size the server reports.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    private String roomId;
    private String mUsername = null;
    private String mPwd = null;
    /**
     * Raw screen coordinates of the last touch down and release on the list, compared on release
     * to decide whether to scroll the outer view to its end.
     */
    private float startY;
    private float endY;
    private float startX;
    private float endX;
    private LoginResultInfo mLoginResultInfo;
    /**
     * Counts history responses. Only the first one, when the count is 1, scrolls to the newest
     * message.
     */
    private int opentimes = 0;

    public void SetparentScrollView(ScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    private int totalResults;
    private boolean isJoin = false;

    /**
     * Either call order with initWeight works: if the view was created first without a room id,
     * delaystartXML is set and the login starts here instead. Clearing the flag afterwards keeps
     * later room changes from logging in again through this path.
     */
    public void SetChartRoomid(String roomId) {
        this.roomId = roomId;
        if (delaystartXML) {
            Log.d("dev", "SetChartRoomid: " + this.roomId);
            initInfo();
            delaystartXML = false;
        }
    }

    public void SetJoinState(boolean state) {
        this.isJoin = state;
    }

    /**
     * Passes this fragment as the callback, so connection, history and message events come back
     * through the overridden methods below.
     */
    private final VideoXmppReceiversManager mXmppReceiveManager = new VideoXmppReceiversManager(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_livechart;
    }

    @Override
    public void initWeight(View view) {
        mAdapter = new LiveChartAdapter(mActivity);
        listView.setLayoutManager(new LinearLayoutManager(mAdapter.getContext()));
        listView.setAdapterWithProgress(mAdapter);
        Utils.commonSetEasyRecyclerViewInfo(listView, mAdapter, this, null);
        // With no room id yet, the login is deferred until SetChartRoomid supplies one.
        if(!TextUtils.isEmpty(roomId)){
            Log.d("dev",  "initWeight: " + roomId);
            initInfo();
        }else {
            delaystartXML = true;
        }
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("dev", "onTouch: motionEvent.getAction()=" + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = motionEvent.getRawY();
                        startX = motionEvent.getRawX();
                        // The flag is negated before it reaches
                        // requestDisallowInterceptTouchEvent, so true here lets the outer
                        // ScrollView intercept again from the first touch.
                        setParentScrollAble(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = motionEvent.getRawX();
                        endY = motionEvent.getRawY();
                        // Compares leftward travel with upward travel. Down at (100, 500) and up
                        // at (110, 300) gives -10 < 200, so the outer view jumps to its bottom.
                        if (startX - endX < startY - endY) {
                            parentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    // UP has no break, so it also reaches this branch and leaves the outer view
                    // barred from intercepting. Returning false lets the list still handle every
                    // event.
                    case MotionEvent.ACTION_CANCEL:
                        setParentScrollAble(false);
                        break;
                }
                return false;
            }

        });
    }

    @OnClick(R.id.btn)
    public void onClick() {
        parentScrollView.scrollTo(10, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        mXmppReceiveManager.registReceivers(getActivity());
    }

    /**
     * Clearing the adapter means onInitSuccess finds it empty and fetches history again for the
     * new room.
     */
    private void initInfo() {
        LoginResultInfo mInfo = (LoginResultInfo) SystemConfig.getObject("login_info");
        launchXmpp(mInfo);
        if (mAdapter != null)
            mAdapter.clear();
    }

    private void launchXmpp(LoginResultInfo info) {
        mLoginResultInfo = info;
        userid = SPHelper.getString("mobile");
        targetId = roomId;
        startXmppService();
    }

    /**
     * Credentials are reread from preferences on each call, so executeReconnect logs in with the
     * current values. The same two fields are also sent with history requests.
     */
    private void startXmppService() {
        mUsername = SPHelper.getString("mobile", "");
        mPwd = SPHelper.getString("pwd", "");
        Intent chatIntent = new Intent(mActivity, ChatService.class);
        chatIntent.setAction("action_login");
        chatIntent.putExtra("username2", mUsername);
        chatIntent.putExtra("password", mPwd);
        getActivity().startService(chatIntent);
    }

    /**
     * parentScrollView must have been set through SetparentScrollView before any touch, scroll or
     * click reaches this fragment.
     */
    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);//这里的parentScrollView就是listview外面的那个scrollview
    }

    /**
     * History is fetched only when the list is still empty and the network is up. A repeated
     * connection therefore does not load the first page twice.
     */
    @Override
    public void onInitSuccess() {
        Log.d("dev", "onInitSuccess: 链接成功");
        if (mAdapter != null) {
            int size = mAdapter.getAllData().size();
            if (size == 0) {
                boolean isnetconnet = VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance());
                if (isnetconnet) {
                    getChatInfo();
                }
            }
        }
    }

    @Override
    public void executeReconnect() {
        boolean isnetconnet = VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance());
        if (isnetconnet) {
            startXmppService();
        }
    }

    String userid = "";
    String targetId = "";

    /**
     * Runs once per history response. The XML is turned into JSON, read into a PullMessageResult,
     * and its paging fields replace the local ones.
     */
    @Override
    public void onPullMessageResult(String id, String from, XmlReader.Element root) {
        opentimes++;
        mAdapter.stopMore();
        Log.e("onPullMessageResult", "获取历史记录");
        ChatHistoryElement che = new ChatHistoryElement();
        che.parse(root);
        String json = che.getMessageJson();
        Gson gson = DoctorApplication.getInstance()
                .getGson();
        PullMessageResult infos = gson.fromJson(json, PullMessageResult.class);
        mPageSize = infos.pageSize;
        mPageNumber = infos.pageNo;
        totalResults = infos.totalResults;
        List<ChatInfo> list = BeanFactory.convertToChatInfos("", infos.getResults());
        // The page is reversed so it can be placed, in that order, above the messages already
        // shown.
        Collections.reverse(list);
        if (mAdapter == null) {
            mAdapter = new LiveChartAdapter(mActivity);
            listView.setAdapter(mAdapter);
        }
        // Records how many messages were added before the old ones are appended. With 20 shown and
        // 20 new, the list becomes 40 and a later page scrolls to position 20, the message that
        // was previously first.
        int getindex = list.size();
        list.addAll(mAdapter.getAllData());
        mAdapter.clear();
        mAdapter.addAll(list);
        mAdapter.stopMore();
        // The first response waits 200 ms, then scrolls both the outer view and the list to the
        // end.
        if (1 == opentimes) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    listView.getRecyclerView().scrollToPosition(mAdapter.getCount());
                }
            }, 200);
        } else if (0 != getindex) {
            listView.getRecyclerView().scrollToPosition(getindex);
        }
    }

    private boolean isButtom = true;
    private int index = 0;
    private Handler mhandler = new Handler();
    private boolean delaystartXML = false;

    /**
     * Only stanzas whose root is "message" and whose parsed body is not null are added. They are
     * always shown as incoming, on the left.
     */
    @Override
    public void onReceiveMessage(String msg) {
        XmlReader reader = new XmlReader();
        XmlReader.Element root = reader.parse(msg);
        if (root.getName().equals("message")) {
            Group gce = new Group();
            gce.parse(root);
            if (gce.getmBody() != null) {
                if (mAdapter == null) {
                    List<ChatInfo> list = new ArrayList<>();
                    mAdapter = new LiveChartAdapter(mActivity);
                }
                ChatInfo info = new ChatInfo();
                ChatInfo.Direction dir = ChatInfo.Direction.Left;
                info.setDirection(dir);
                // The avatar is copied only when it is non-empty, so the item otherwise keeps its
                // default icon.
                if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                    info.setHeadIconUrl(gce.getmAVATAR());
                }
                info.setMessageInfo(gce.getmBody());
                info.setUsername(gce.getmName());
                info.userId = gce.getmUserId();
                mAdapter.add(info);
                // The scroll is posted to the handler's looper, which is the thread that created
                // the fragment, so it runs after the add.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRecyclerView().scrollToPosition(mAdapter.getCount());
                    }
                });
            }
        }
    }

    /**
     * Nothing is requested unless a mobile number is stored. The isLive preference is set to "1"
     * here and cleared in onDestroy.
     */
    private void getChatInfo() {
        Log.e("getChatInfo", "进来了");
        SPHelper.putString("isLive", "1");
        userid = SPHelper.getString("mobile");
        if (!userid.equals("")) {
            String type = "2";
            PullMessageInfo info = new PullMessageInfo(userid, roomId
                    , type, mPageNumber, mPageSize);
            Intent chatIntent = new Intent(getActivity(), ChatService.class);
            chatIntent.setAction("action_chat_info");
            chatIntent.putExtra("username2", mUsername);
            chatIntent.putExtra("password", mPwd);
            chatIntent.putExtra("pull_message", info);
            getActivity().startService(chatIntent);
        }
    }


    /**
     * Empty text is ignored. The message is added to the list before it is sent, so it appears
     * even if sending fails.
     */
    public void myrealSendMsg(String con) {
        if (!TextUtils.isEmpty(con)) {
            addItem(con);
            // Needs mLoginResultInfo, which only launchXmpp assigns, so a login must have started
            // first.
            String from = mLoginResultInfo.getUsername();
            String to = roomId;
            String subject = "message";
            String body = con;
            Intent intent = new Intent(getActivity(), ChatService.class);
            intent.setAction("action_group_chat");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("body", body);
            intent.putExtra("subject", subject);
            UserInfo dataUserInfo = new UserInfo(mLoginResultInfo.getPhoto(), mLoginResultInfo.getNickname(), null, "liveChart");
            intent.putExtra("user_info", dataUserInfo);
            startGroupChat(intent, new sendMsgStateInterface() {
                @Override
                public void idCallBack(String value) {
                }
            });

        }
    }

    /**
     * Local messages keep ChatInfo's default direction. The sender name is the stored nickname, or
     * the fallback string when none is stored.
     */
    private void addItem(String str) {
        if (mAdapter == null) {
            mAdapter = new LiveChartAdapter(mActivity);
            listView.setAdapter(mAdapter);
        }
        mAdapter.getAllData();
        ChatInfo info = new ChatInfo();
        info.setMessageInfo(str);
        info.setUsername(SPHelper.getString("nickName", "未命名"));
        mAdapter.add(info);
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                listView.getRecyclerView().scrollToPosition(mAdapter.getCount());
            }
        });
    }

    /**
     * The intent is used only as a bag of values and is never sent to the service. Sending needs
     * ChatService's static connection to be set.
     */
    private void startGroupChat(Intent intent, final sendMsgStateInterface callback) {
        if (ChatService.mTcpConnection != null) {
            String from = intent.getStringExtra("from");
            String to = intent.getStringExtra("to");
            String body = intent.getStringExtra("body");
            String subject = intent.getStringExtra("subject");
            // myrealSendMsg puts no sound extra, so this reads 0.
            long sound = intent.getLongExtra("sound", 0L);
            UserInfo userInfo = (UserInfo) intent.getSerializableExtra("user_info");
            // The room id is turned into a full group address by appending the server host.
            to = to + "@203.0.113.10";
            GroupChatTask task = new GroupChatTask(ChatService.mTcpConnection, from, to, subject, body, (int) sound) {
                @Override
                protected void onPostExecute(String s) {
                    if (callback != null) {
                        callback.idCallBack(s);
                    }
                }
            };
            // The user info goes to the task as its argument, and the task's result string is
            // passed to the callback.
            AsyncTaskCompat.executeParallel(task, userInfo);
        } else {
            if (callback != null) {
                if (mActivity != null) {
                    mActivity.sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
                    mActivity.sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_reconnect"));
                }
                callback.idCallBack("100");
            }
        }
    }

    /**
     * Asks for the next page number. The response sets mPageNumber again from what the server
     * returns.
     */
    @Override
    public void onRefresh() {
        mPageNumber++;
        getChatInfo();
    }

    /**
     * Clears the isLive flag and stops receiving chat events for this fragment.
     */
    @Override
    public void onDestroy() {
        SPHelper.putString("isLive", "");
        super.onDestroy();
        mXmppReceiveManager.unRegistReceivers(getActivity());
    }
}
