/*
 * Runs a one-to-one chat screen with one contact over XMPP, where every network action goes
 * through ChatService intents or VolleyUtil uploads. History is requested page by page through a
 * ChatService intent and arrives in onPullMessageResult. Outgoing text, or the server URL of an
 * uploaded image, voice clip or video, is handed to ChatService; its message id comes back on the
 * mGetMessageId broadcast, which adds the row as sending or failed. onReceiveMessage marks rows
 * delivered when a receipt arrives and appends incoming messages, while a self-rescheduling
 * handler tick fails rows that wait too long for a receipt. On exit the typed draft and the own
 * unsent rows are saved per contact and restored on the next visit.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.test1.xmpp.bean.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ChatListAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.bean.UploadFileResultInfo;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.utils.BeanFactory;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SPHelperForChat;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.AlarmNotificationManager;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.CustomlistDialog;
import com.lorvetro.doctor.widget.myimagegetter.SingleAbsImageGetter;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 单聊（医生之间一对一的 XMPP 聊天）
 * 启动参数：targetId 对方的用户名（聊天 id），fname 对方姓名（标题），
 * hadbeanremoved 为 "1" 时对方已不在通讯录中，只能查看聊天记录。
 */
public class ChartActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, ReSendFailedChatMsg {
    /**
     * Directory handed to Utils.compressPictureByHandler, which writes the compressed copy of a
     * picked or captured picture there before it is uploaded.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    /**
     * Given to the adapter as currentRecordUrl whenever a voice row is added by addItem.
     */
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";//保存录音文件名
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.my_listv)
    ListView myListv;
    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.ll_sound_change)
    LinearLayout llSoundChange;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.iv_pressed_talk)
    ImageView ivPressedTalk;
    @BindView(R.id.bt_press_talk)
    Button btPressTalk;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.lin_send_more)
    LinearLayout linSendMore;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.QuitHint)
    TextView mQuitHint;//对方已不在通讯录中的提示

    /**
     * Built with this activity as its callback target; its receivers are registered in onResume
     * and unregistered in onStop.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    private SingleChatAdapter mAdapter;
    private InputMethodManager imm;
    private LoginResultInfo mLoginResultInfo;
    /**
     * Created once in initWeight; picks pictures from the album or the camera and takes the
     * matching onActivityResult calls forwarded to it.
     */
    private SingleAbsImageGetter mImageGetter = null;
    /**
     * Receives the compressed picture File as msg.obj from Utils.compressPictureByHandler and
     * starts the image upload with it.
     */
    private Handler senfFileHander = null;
    private File sendFile;
    /**
     * mUsername and mPwd come from SPHelper ("mobile" and "pwd") and are passed to ChatService
     * with every history request.
     */
    private String mUsername = null;
    private String mPwd = null;
    String userid = "";
    String targetId = "";
    String fname = "";
    private String removed;
    /**
     * The send-id broadcast does not carry the message type, so the row it creates takes the type
     * of the most recent realSendMsg call stored here.
     */
    ChatInfo.ChatType messageFlag;
    /**
     * mPageNumber and mPageSize are sent with each history request and then overwritten by the
     * pageNo and pageSize the server returns.
     */
    private int mPageNumber = 1; // 消息页码
    private int mPageSize = 10;// 消息条数
    private int totalResults;// 消息总数
    /**
     * True until the first history page is shown; it decides whether the list jumps to the end or
     * stays near the newly loaded older rows.
     */
    private boolean isFirstGetHistory = true;// 第一次获取历史消息
    /**
     * Set when a history result has been handled and cleared before the next page is requested; a
     * result arriving while it is set is ignored.
     */
    private boolean isFinishedPullMsg = false;
    /**
     * Epoch milliseconds of the last message whose time label stays visible; setChatTimes and
     * getChatTime both read and advance it.
     */
    long recentlymsgTime = 0;//最近的消息时间，用于时间显示
    /**
     * The video and its thumbnail upload in parallel and can finish in either order; the video
     * message is sent only once both URLs are non-empty.
     */
    String videoPath = "";
    String imagePath = "";
    private MediaHelper mRecorderHelper = new MediaHelper();// 录音
    private long recorderTime;// 录音时长
    /**
     * Volume animation frame, kept in 1..6 because getImageResIdBySoundIndex throws for any other
     * value; mAdd holds the direction it is moving.
     */
    private int mSoundImageIndex = 6;
    private boolean mAdd;
    private Timer mTimer;
    /**
     * When set, the next send-id broadcast updates the row at index instead of adding a new row.
     */
    private boolean isRepeatSendMessage = false;
    private int index;//保存重新发送消息的下标
    CustomlistDialog mdialog = null;
    private CustomDialog Permissionsdialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    public void initWeight() {
        // All three extras are optional; a missing targetId later makes getChatInfo show a toast
        // and close the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetId = getIntent().getExtras().getString("targetId");
            fname = getIntent().getExtras().getString("fname");
            removed = getIntent().getExtras().getString("hadbeanremoved");
        }
        // The stored mobile number serves as this user's chat id for history requests and for
        // marking which messages are one's own.
        userid = SPHelper.getString("mobile");
        mUsername = userid;
        mPwd = SPHelper.getString("pwd");
        tvTitle.setText(fname);
        btnBack.setVisibility(View.VISIBLE);
        //接收单聊消息的ID
        IntentFilter filter = new IntentFilter(Constant.ACTION_SINGLE_CHART_MESSAGE_ID);
        // Registered before anything can be sent so no message id is missed; unregistered in
        // onDestroy.
        XmppReceiversManager.registerAppReceiver(this, mGetMessageId, filter);
        mAdapter = new SingleChatAdapter(new ArrayList<ChatInfo>(), this, this);
        myListv.setAdapter(mAdapter);
        if (mImageGetter == null) {
            if (senfFileHander == null) {
                // Runs on the main thread, so the upload and its progress dialog start from the UI
                // thread once compression is done.
                senfFileHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }
                };
            }
            mImageGetter = new SingleAbsImageGetter(ChartActivity.this) {
                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    if (photo == null) {
                        showToastLONG("无效图片");
                    }
                    // Compression runs with senfFileHander, whose handleMessage stores the
                    // resulting file in sendFile and calls uploadImg.
                    Utils.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);
                }
            };
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the list only hides the soft keyboard; returning false lets the list still
        // scroll and handle the touch.
        myListv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();// 关闭软键盘
                return false;
            }
        });
        InitRefresh();
        SetTextWatcher();
        initSundTuch();//语音监听
        initInfo();
        // A contact flagged as removed gets a read-only view: the input bar is hidden, the hint
        // shown and any saved draft for this contact cleared.
        if ("1".equals(removed)) {
            rlBottom.setVisibility(View.GONE);
            mQuitHint.setVisibility(View.VISIBLE);
            SPHelper.putString("cg" + targetId, "");
        } else {
            initDraft();
        }
        // Starts the pending-message countdown one second after setup; case 3 of mhandler then
        // re-posts itself every three seconds.
        mhandler.sendEmptyMessageDelayed(3, 1000);//发送中消息的倒计时
    }

    private void InitRefresh() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Stops only after a finished pull has covered every result, e.g. page 2 of size
                // 10 against 15 results gives 20 > 15, so nothing more is requested.
                if (isFinishedPullMsg && (mPageNumber * mPageSize) > totalResults) {
                    Toaster.show(ChartActivity.this, "数据加载完毕");
                    mRefresh.finishRefresh();
                } else {
                    mPageNumber++;
                    // Clearing isFirstGetHistory makes the result handler keep the view near the
                    // older rows, and clearing isFinishedPullMsg lets that result be accepted.
                    isFirstGetHistory = false;
                    isFinishedPullMsg = false;
                    getChatInfo();
                }
            }
        });
    }

    /***
     * 0 视频上传完成 1 视频缩略图上传完成 3 发送中消息的倒计时
     ***/
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 and 1 carry the uploaded video and thumbnail URLs and meet here; what 3 is
            // the receipt countdown that keeps itself running.
            switch (msg.what) {
                case 0:
                    videoPath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(imagePath.trim())) {
                        // Sends a body of the form "videoUrl,thumbnailUrl" as soon as the second
                        // of the two uploads reports in.
                        sendVideoMessage(videoPath + "," + imagePath);
                    }
                    break;
                case 1:
                    imagePath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(videoPath.trim())) {
                        sendVideoMessage(videoPath + "," + imagePath);
                    }
                    break;
                case 3:
                    // Each row in state 1 (sending) loses 3000 ms per tick; a new row starts at
                    // 10000 ms, so it goes 7000, 4000, 1000 and is set to -1 (failed) on the
                    // fourth tick.
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    boolean isNeedCountTime = false;//是否需要计时
                    if (chatlist != null && chatlist.size() > 0) {
                        for (int i = 0; i < chatlist.size(); i++) {
                            if (chatlist.get(i).msgstate == 1) {
                                isNeedCountTime = true;
                                if (chatlist.get(i).millis > 3000) {
                                    chatlist.get(i).millis = chatlist.get(i).millis - 3000;
                                } else {
                                    chatlist.get(i).msgstate = -1;//超时未收到回执，设为发送失败
                                }
                            }
                        }
                    }
                    // The adapter is refreshed only when at least one row was still pending, so an
                    // idle list is not redrawn every tick.
                    if (isNeedCountTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Re-posting here keeps the loop alive until onDestroy removes the handler's
                    // messages.
                    mhandler.sendEmptyMessageDelayed(3, 3000);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mXmppReceiveManager.registReceivers(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any voice clip still playing is stopped once the screen is no longer visible.
        if (mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.StopMedia();
        }
        try {
            // Unregistering can throw if the receivers were never registered, so the exception is
            // only logged.
            mXmppReceiveManager.unRegistReceivers(this);
        } catch (Exception e) {// 捕获广播解除注册异常
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 returns a recorded clip's file path in the "path" extra; a MINI_KIND frame of
        // it becomes the thumbnail that is uploaded with it.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String path = data.getExtras().getString("path");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    showToastSHORT("无效视频");
                } else {
                    File mimagefile = Utils.saveMyBitmap(bitmap);
                    // Both URLs are reset before the uploads start so values left from an earlier
                    // video cannot be paired with this one.
                    videoPath = "";
                    imagePath = "";
                    UploadVideo(path, mimagefile);
                }
            } else {
                showToastSHORT("无效视频");
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri videoUri = data.getData();
            String filePath = getRealPathFromURI(videoUri);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            File mimagefile = Utils.saveMyBitmap(bitmap);
            videoPath = "";
            imagePath = "";
            UploadVideo(filePath, mimagefile);
        } else {
            // Any other request code belongs to the album or camera flow of mImageGetter.
            mImageGetter.onActivityResult(requestCode, resultCode, data);
            DialogUtil.dismiss();
        }
    }

    /**
     * Reads the DATA column of the first row for the Uri; res stays null when the query returns no
     * rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /***
     * 收到初始化、登录成功
     */
    @Override
    public void onInitSuccess() {
        // Fetches history only when the list is still empty and the network is up, so reconnecting
        // does not load the same page again.
        if (mAdapter != null && mAdapter.getCount() == 0 && VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            getChatInfo();
        }
    }

    /***
     * 连接chat服务
     */
    @Override
    public void executeReconnect() {
        // Restarts the chat service only while the device has a network connection.
        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            startXmppService();
        }
    }

    /***
     * 接收获取历史聊天记录的回馈
     */
    @Override
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
        // A result that comes while the last pull is already done and the first page has been
        // shown is treated as a repeat and only ends the refresh spinner.
        if (isFinishedPullMsg && !isFirstGetHistory) {
            mRefresh.finishRefresh();
        } else {
            isFinishedPullMsg = true;
            // Swaps the loading spinner for the input bar on the first accepted result.
            showBottom();
            ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            PullMessageResult result = getGson().fromJson(che.getMessageJson(), PullMessageResult.class);
            if (result == null) {
                mRefresh.finishRefresh();
                return;
            }
            // The server's paging values replace the local ones, so the refresh check uses what
            // the server actually returned.
            mPageSize = result.pageSize;
            mPageNumber = result.pageNo;
            totalResults = result.totalResults;
            // BeanFactory.convertToChatInfos receives the own user id, which is how rows are told
            // apart as own or the contact's.
            List<ChatInfo> infos = BeanFactory.convertToChatInfos(userid, result.getResults());
            Collections.reverse(infos);
            // On the first page, rows saved by setChatRecord on the last exit are placed after the
            // server's messages so they show at the bottom as failed.
            if (mPageNumber == 1) {
                infos.addAll(getChatRecord());//如果是第一页加载本地消息
            }
            infos = setChatTimes(infos);
            mAdapter.addReverseDatas(infos);
            if (isFirstGetHistory) {
                isFirstGetHistory = false;
                // The first load jumps to the newest message.
                myListv.setSelection(mAdapter.getCount() - 1);
            } else {
                // Posted so the selection applies after the list has laid out the prepended rows;
                // header count plus 10 keeps the view near the older rows just loaded instead of
                // at the end.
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
    public void onPullConversationResult(String element, String namespace, ConsultBean consultBeanResult1s) {

    }

    /***
     * 发送的单聊消息的id：以 err 开头表示未连接、发送失败
     */
    BroadcastReceiver mGetMessageId = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An id that starts with "err" means ChatService could not send the message; any other
            // id marks it as sending and waits for a receipt.
            if (Constant.ACTION_SINGLE_CHART_MESSAGE_ID.equals(intent.getAction())) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                String body = intent.getStringExtra(Constant.KEY_MESSAGE_BODY);
                if (!isRepeatSendMessage) {
                    if (id.startsWith("err")) {
                        addItem(body, messageFlag, id, -1);//发送失败
                    } else {
                        addItem(body, messageFlag, id, 1);//发送中，等待回执
                    }
                } else {//重新发送的不必再往列表添加数据
                    isRepeatSendMessage = false;
                    // The resent row gets the new id, its state from that id and a fresh 10000 ms
                    // countdown, e.g. a row failed earlier becomes state 1 again.
                    ChatInfo info = mAdapter.getItem(index);
                    info.msgId = id;
                    info.msgstate = id.startsWith("err") ? -1 : 1;
                    info.millis = 5000 * 2;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /***
     * 收到消息回执或对方发来的消息
     */
    @Override
    public void onReceiveMessage(String xml) {
        // Receipts are recognised by the subject msg:sendReply; their body text is the id of the
        // delivered message, which is set to state 2.
        if (isFinishing() || xml == null) {
            return;
        }
        if (xml.contains("<subject>msg:sendReply</subject>")) {
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element element = doc.getRootElement().element("body");
                String id = element.getTextTrim();
                // Stops at the first row whose id matches; no row changes when the id is unknown.
                for (ChatInfo info : mAdapter.getDatas()) {
                    if (id.equals(info.msgId)) {
                        info.msgstate = 2;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            return;
        }
        // The sender is the part of the "from" attribute before "@"; if parsing fails fromId stays
        // empty and, with a non-empty targetId, the message is dropped below.
        String fromId = "";
        try {
            Document doc = DocumentHelper.parseText(xml);
            Element e = doc.getRootElement();
            if (e.attribute("from") != null) {
                fromId = e.attribute("from").getValue().split("@")[0];
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Messages from anyone other than the open contact are ignored here.
        if (!fromId.equals(targetId)) {
            return;
        }
        String contentType = null;
        // The subject picks the row type; a message whose subject matches none of these five is
        // dropped.
        if (xml.contains("<subject>sound</subject>")) {
            contentType = "sound";
        } else if (xml.contains("<subject>image</subject>")) {
            contentType = "image";
        } else if (xml.contains("<subject>message</subject>")) {
            contentType = "message";
        } else if (xml.contains("<subject>svideo</subject>")) {
            contentType = "video";
        } else if (xml.contains("<subject>patient</subject>")) {
            contentType = "patient";
        }
        if (contentType == null) {
            return;
        }
        // XmlReader parses the same XML a second time so Group can read the body, avatar, name and
        // user id.
        XmlReader.Element root = new XmlReader().parse(xml);
        if (root.getName().equals("message")) {
            Group gce = new Group();
            gce.parse(root);
            if (gce.getmBody() != null) {
                ChatInfo info = new ChatInfo();
                switch (contentType) {
                    case "sound":
                        // Looks through the children of every child of the root for a "size"
                        // element and uses its integer text as the clip length.
                        try {
                            Document doc = DocumentHelper.parseText(xml);
                            Iterator chatlInfo = doc.getRootElement().elements().iterator();
                            while (chatlInfo.hasNext()) {
                                Element item = (Element) chatlInfo.next();
                                List<Element> datalists = item.elements();
                                for (Element ment : datalists) {
                                    if (ment != null && "size".equals(ment.getName())) {
                                        info.setSoundSize(Integer.parseInt(ment.getText()));
                                    }
                                }
                            }
                        } catch (DocumentException e1) {
                            e1.printStackTrace();
                        }
                        // Type codes used here and in realSendMsg and addItem: 1 text, 2 sound, 3
                        // image, 5 video, 8 patient.
                        info.setType(ChatInfo.ChatType.from(2));
                        info.soundType = true;
                        break;
                    case "image":
                        info.setType(ChatInfo.ChatType.from(3));
                        break;
                    case "message":
                        info.setType(ChatInfo.ChatType.from(1));
                        break;
                    case "video":
                        info.setType(ChatInfo.ChatType.from(5));
                        break;
                    case "patient":
                        info.setType(ChatInfo.ChatType.from(8));
                        break;
                }
                // Rows from the contact sit on the left; addItem places own rows on the right.
                info.setDirection(ChatInfo.Direction.Left);// 对方的消息固定在左边
                if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                    info.setHeadIconUrl(gce.getmAVATAR());
                }
                info.setMessageInfo(gce.getmBody());
                info.setUsername(gce.getmName());
                info.userId = gce.getmUserId();
                // The time shown is when the message reached this device, not any time in the
                // message.
                info.setTime("" + System.currentTimeMillis());
                info = getChatTime(info);//计算消息时间
                mAdapter.getDatas().add(info);
                mAdapter.notifyDataSetChanged();
                // Scrolls only if the previous last row was visible, e.g. with 20 rows and row 19
                // in view the new row 20 is selected; a user reading older rows is not moved.
                if (myListv.getLastVisiblePosition() + 1 == mAdapter.getCount() - 1) {
                    myListv.setSelection(mAdapter.getCount() - 1);
                }
            }
        }
    }

    @Override
    public void onCloseActivity() {

    }

    @OnClick({R.id.btn_back, R.id.iv_mike, R.id.iv_pressed_talk, R.id.iv_send, R.id.iv_select, R.id.select_img, R.id.select_phonto, R.id.select_video})
    public void onClick(View view) {
        // Voice, camera and video features request runtime permissions first; denial opens
        // PermissionsDialog with a hint to enable them in settings.
        switch (view.getId()) {
            case R.id.btn_back:
                saveDraftAndFinish();
                break;
            case R.id.iv_mike:
                // Microphone and storage access are both needed before the press-to-talk mode is
                // shown.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                jumpToSoundSend();
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限");
                            }
                        }
                );
                break;
            case R.id.iv_pressed_talk://取消录音
                cancelTalk();
                break;
            case R.id.iv_send:
                send();
                break;
            case R.id.iv_select:
                // Opening the more panel also hides the keyboard so the two do not overlap.
                if (linSendMore.getVisibility() == View.VISIBLE) {
                    linSendMore.setVisibility(View.GONE);
                } else {
                    linSendMore.setVisibility(View.VISIBLE);
                    closeKeyboard();
                }
                break;
            case R.id.select_img:
                mImageGetter.openAlbum();
                break;
            case R.id.select_phonto:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                mImageGetter.takePicture();
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("您拒绝了相机权限，无法正常使用此功能,请打开应用权限管理开启此权限");
                            }
                        }
                );
                break;
            case R.id.select_video:
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                Intent videointent = new Intent(ChartActivity.this, RECActicity.class);
                                startActivityForResult(videointent, 99);
                            }

                            @Override
                            public void onDenied(String permission) {
                                // The denial text names the microphone when the denied permission
                                // is RECORD_AUDIO and the camera otherwise.
                                String message = String.format(Locale.getDefault(),
                                        getString(R.string.message_denied), (permission.contains("RECORD_AUDIO") ? "录音" : "摄像头")
                                                + "，无法正常使用此功能,请打开应用权限管理开启此权限");
                                PermissionsDialog(message);
                            }
                        }
                );
                break;
        }
    }

    /***
     * 获取与对方的聊天记录（chatType 1：点对点聊天）
     */
    private void getChatInfo() {
        // Chat type "1" marks a point-to-point history request; the page and size come from
        // mPageNumber and mPageSize.
        SPHelper.putString("isLive", "4");
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(targetId)) {
            PullMessageInfo info = new PullMessageInfo(userid, targetId, "1", mPageNumber, mPageSize);
            Intent intent = new Intent(this, ChatService.class);
            intent.setAction("action_chat_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            startService(intent);
        } else {
            // Without both ids no history can be requested, so the screen closes.
            Toaster.show(this, "未获取，用户信息，以及房间id");
            finish();
        }
    }

    /***
     * 发送输入框中的文字消息
     */
    public void send() {
        // Empty input sends nothing; text is sent as type 1.
        if (etContent != null && !TextUtils.isEmpty(etContent.getText())) {
            realSendMsg(etContent.getText().toString(), ChatInfo.ChatType.from(1));
        }
    }

    /***
     * 通过 ChatService 发送单聊消息，消息 id 由 ACTION_SINGLE_CHART_MESSAGE_ID 广播带回
     */
    private void realSendMsg(String content, ChatInfo.ChatType flag) {
        // messageFlag is set before anything else so the id broadcast that ChatService sends back
        // can give the new row this type.
        messageFlag = flag;
        if (!TextUtils.isEmpty(content)) {
            // Without stored login info the user is sent to the login screen instead of sending.
            if (mLoginResultInfo == null) {// 登录信息为空
                launchActivity(LoginActivity.class);
            } else {
                UserInfo userInfo = new UserInfo();
                userInfo.setName(mLoginResultInfo.getName());
                // The sender's avatar comes from cached doctor info and is empty when that info is
                // missing.
                DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
                if (docinfo != null && docinfo.data != null) {
                    userInfo.setHeadIconUrl(docinfo.data.avatarUrl);
                } else {
                    userInfo.setHeadIconUrl("");
                }
                Intent intent = new Intent(this, ChatService.class);
                intent.setAction(ChatService.ACTION_CHAT);
                intent.putExtra("from", mLoginResultInfo.getUsername());
                intent.putExtra("to", targetId);
                intent.putExtra("user_info", userInfo);
                intent.putExtra("body", content);
                // The subject tells the receiver how to read the body, e.g. type 3 gives "image";
                // any type other than 1, 2, 3 or 5 goes out as "other".
                intent.putExtra("subject", flag.value == 1 ? "message" : flag.value == 3 ? "image"
                        : flag.value == 2 ? "sound" : flag.value == 5 ? "svideo" : "other");
                if (flag.value == 2) {
                    // Voice messages carry their length in whole seconds, e.g. a 2600 ms recording
                    // is sent as 2.
                    intent.putExtra("sound", recorderTime / 1000);
                }
                startService(intent);
                // The input is cleared after every send, including media sends whose body is a
                // URL.
                if (!isFinishing()) {// 清空输入框
                    etContent.setText("");
                }
            }
        }
    }

    /***
     * 取登录信息并拉取聊天记录
     */
    private void initInfo() {
        // With login info present the history pull starts right away; otherwise jump2LoginIfNeed2
        // decides what to show.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (Utils.getLoginInfo() != null) {
            launchXmpp(info);
        } else {
            jump2LoginIfNeed2();
        }
        // Clears the notification with id 1 now that the chat is open.
        AlarmNotificationManager.cancelNotification(this, 1);// 取消单聊的notification
    }

    private void launchXmpp(LoginResultInfo info) {
        mLoginResultInfo = info;
        // The input bar stays hidden behind the spinner until showBottom runs for the first
        // history result.
        pbLoading.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        getChatInfo();
    }

    /***
     * show bottom msg bar
     */
    private void showBottom() {
        // Acts only while the spinner shows, so only the first result changes the bar; a removed
        // contact keeps it hidden.
        if (pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
            rlBottom.setVisibility("1".equals(removed) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Swaps the text field for the press-to-talk button; cancelTalk swaps them back.
     */
    public void jumpToSoundSend() {
        ivMike.setVisibility(View.GONE);
        ivPressedTalk.setVisibility(View.VISIBLE);
        btPressTalk.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.GONE);
        closeKeyboard();
    }

    public void cancelTalk() {
        ivMike.setVisibility(View.VISIBLE);
        ivPressedTalk.setVisibility(View.GONE);
        btPressTalk.setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);
    }

    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /***
     * 输入框有内容时显示发送按钮，否则显示更多按钮
     */
    private void SetTextWatcher() {
        // With text present the send button replaces the more button and the more panel is closed;
        // with empty text the more button returns.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivSelect.setVisibility(View.GONE);
                    ivSend.setVisibility(View.VISIBLE);
                    if (linSendMore.getVisibility() == View.VISIBLE) {
                        linSendMore.setVisibility(View.GONE);
                    }
                } else {
                    ivSelect.setVisibility(View.VISIBLE);
                    ivSend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 上传图片后发送图片消息
     */
    public void uploadImg() {
        // The progress dialog is dismissed by either outcome of callback.
        DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, "https://www.hospital.example:8686/mom/api/public/upload", callback);
    }

    /**
     * The first returned relative URL is joined to the server base address and sent as an image
     * message.
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                realSendMsg("https://www.hospital.example:8686/mom" + list.get(0).getUrl().toString().trim(), ChatInfo.ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT("发送图片失败");
            DialogUtil.dismiss();
        }
    };

    /**
     * 上传视频及其第一帧缩略图，两者都完成后发送视频消息
     */
    private void UploadVideo(String videopath, File imagefile) {
        // Thumbnail and video upload at the same time; their callbacks post what 1 and what 0 to
        // mhandler, which sends the message once both have arrived.
        showToastSHORT("正在发送视频.....");
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(videopath));
        VolleyUtil.uploadSingleFile(imagefile, "https://www.hospital.example:8686/mom/api/public/upload", uploadImagecallback);
        System.gc();
        VolleyUtil.uploadVideoFile(filesMap, mUploadVideoCallback);
    }

    /**
     * An empty response is reported as a failed upload; otherwise the full video URL is posted to
     * mhandler as what 0.
     */
    private VolleyUtil.HttpCallback mUploadVideoCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            if (TextUtils.isEmpty(response)) {
                showToastSHORT("视频上传失败");
            } else {
                UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
                List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
                if (list != null && list.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = ("https://www.hospital.example:8686/mom" + list.get(0).getUrl()).trim();
                    mhandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT(error.getMessage());
        }
    };

    /**
     * Posts the full thumbnail URL to mhandler as what 1.
     */
    private VolleyUtil.HttpCallback uploadImagecallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "https://www.hospital.example:8686/mom" + list.get(0).getUrl().toString().trim();
                mhandler.sendMessage(msg);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT(error.getMessage());
        }
    };

    private void sendVideoMessage(String videoUrl) {
        realSendMsg(videoUrl.trim(), ChatInfo.ChatType.from(5));
    }

    /***
     * 按住说话：按下开始录音，抬起结束并发送（至少1秒）
     */
    private void initSundTuch() {
        // Press starts recording, cancel discards it and release stops it and sends; playback is
        // stopped first so it does not mix with the recording.
        btPressTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mAdapter.mediaHelper != null) {
                            mAdapter.mediaHelper.StopMedia();
                        }
                        startChangeSoundImage();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopChangeSoundImage();
                        break;
                    case MotionEvent.ACTION_UP:
                        String path = stopChangeSoundImage();
                        // Returning false lets the button run its own touch handling, which clears
                        // its pressed state when the finger slides off, so releasing outside sends
                        // nothing.
                        if (btPressTalk.isPressed()) {
                            // recorderTime is in milliseconds, so anything under 1000 ms, e.g. 800
                            // ms, gives 0 and is rejected.
                            if (recorderTime / 1000 < 1) {//录音少于1秒
                                Toaster.show(ChartActivity.this, "语音时长至少大于1s");
                            } else {
                                sendSoundToServer(path);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void startChangeSoundImage() {
        // The current time in milliseconds names the file, so each recording gets its own file.
        String audioname = System.currentTimeMillis() + ".amr";
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
        }
        // The callback stops recording and the animation, then shows the permission hint when the
        // code is 1 and a general recording error otherwise.
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + audioname, new MediaHelper.RecordNoPermissionCallback() {
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                // 1是没有录音权限
                stopChangeSoundImage();
                if (isPermissionerr == 1) {
                    PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限");
                } else {
                    PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限");
                }
            }
        });
        llSoundChange.setVisibility(View.VISIBLE);
        cancelTimer();// 取消计时器
        mTimer = new Timer();
        // Runs every 100 ms on a timer thread; the frame change is posted to the main thread
        // because only it can touch the ImageView.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Moves the frame back and forth, e.g. 6, 5, 4, 3, 2, 1, 2, 3, … 6, 5, so
                // mSoundImageIndex never leaves 1..6.
                if (mSoundImageIndex == 6) {
                    mAdd = false;
                } else if (mSoundImageIndex == 1) {
                    mAdd = true;
                }
                if (mAdd) {
                    mSoundImageIndex++;
                } else {
                    mSoundImageIndex--;
                }
                MainWorker.post(mChangeSoundImageRunnable);
            }
        }, 0, 100);
    }

    private final Runnable mChangeSoundImageRunnable = new Runnable() {
        @Override
        public void run() {
            ivVolume.setImageResource(getImageResIdBySoundIndex());
        }
    };

    private int getImageResIdBySoundIndex() {
        switch (mSoundImageIndex) {
            case 1:
                return R.mipmap.ic_volume_1;
            case 2:
                return R.mipmap.ic_volume_2;
            case 3:
                return R.mipmap.ic_volume_3;
            case 4:
                return R.mipmap.ic_volume_4;
            case 5:
                return R.mipmap.ic_volume_5;
            case 6:
                return R.mipmap.ic_volume_6;
            default:
                throw new RuntimeException();
        }
    }

    private String stopChangeSoundImage() {
        // destroyMediaRecorder returns the duration in milliseconds, which is later read for the
        // length check, the voice extra and the row size.
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path = mRecorderHelper.getpath();
        cancelTimer();
        // Resets the animation so the next recording starts from frame 6 counting down.
        mSoundImageIndex = 6;
        mAdd = false;
        llSoundChange.setVisibility(View.GONE);
        ivVolume.setImageResource(R.mipmap.ic_volume_6);
        return path;
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Uploads the recording under the "files" key; a missing file means recording failed and
     * nothing is sent.
     */
    private void sendSoundToServer(String path) {
        Map<String, File> filesMap = new HashMap<String, File>();
        File f = new File(path);
        if (f.exists()) {
            showToastSHORT("正在发送语音.....");
            filesMap.put("files", f);
            VolleyUtil.uploadVoiceFile(filesMap, mUploadSoundCallback);
        } else {
            showToastSHORT("语音录制失败");
        }
    }

    /**
     * The first returned URL, joined to the server base address, is sent as a type 2 voice
     * message.
     */
    private VolleyUtil.HttpCallback mUploadSoundCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                realSendMsg(("https://www.hospital.example:8686/mom" + list.get(0).getUrl()).trim(), ChatInfo.ChatType.from(2));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT(error.getMessage());
        }
    };

    /***
     * 把自己发送的消息加到列表右边，并通知会话列表刷新最后一条消息
     */
    private void addItem(String content, ChatInfo.ChatType flag, String id, int msgstate) {
        // A broadcast without a stored type falls back to text.
        if (flag == null) {
            flag = ChatInfo.ChatType.from(1);
        }
        ChatInfo info = new ChatInfo();
        // Voice rows get their length in seconds from the last recording, and the adapter is given
        // the recorder helper and RECORD_PATH.
        if (flag.value == 2) {
            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;
        }
        info.setType(flag);
        info.setDirection(ChatInfo.Direction.Right);
        DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (docinfo != null && docinfo.data != null) {
            info.setHeadIconUrl(docinfo.data.avatarUrl);
        } else {
            info.setHeadIconUrl("");
        }
        info.msgstate = msgstate;
        info.msgId = id;
        // Gives the countdown in mhandler 10000 ms before a row with no receipt is marked failed.
        info.millis = 5000 * 2;
        info.setMessageInfo(content);
        info.setUsername(SPHelper.getString("nickName", "未命名"));
        info.setTime("" + System.currentTimeMillis());
        info = getChatTime(info);//计算消息时间
        mAdapter.getDatas().add(info);
        mAdapter.notifyDataSetChanged();
        // Own messages always scroll the list to the end.
        myListv.setSelection(mAdapter.getCount() - 1);

        // 回调通知会话列表刷新
        String lastMessage = "";
        // The conversation list gets a short text for media, e.g. "图片" for an image, and the text
        // itself for a type 1 message.
        switch (flag.value) {
            case 1:
                lastMessage = content;
                break;
            case 2:
                lastMessage = "语音";
                break;
            case 3:
                lastMessage = "图片";
                break;
            case 5:
                lastMessage = "视频";
                break;
            case 8:
                lastMessage = "病历";
                break;
        }
        Intent intentSendMessage = new Intent(Constant.ACTION_REFRESH_LAST_MESSAGE);
        intentSendMessage.putExtra(Constant.KEY_GROUP_ROOM_ID, targetId);
        intentSendMessage.putExtra(Constant.KEY_LAST_MESSAGE, lastMessage);
        sendBroadcast(intentSendMessage);
    }

    /**
     * 与上一条消息相差不足五分钟的不显示时间
     */
    private List<ChatInfo> setChatTimes(List<ChatInfo> infos) {
        // The first entry always keeps its label; later entries lose it when within five minutes
        // (300000 ms) of the last one kept, e.g. 0, 120000 and 400000 show the first and third.
        long lastTime = recentlymsgTime;
        for (int i = 0; i < infos.size(); i++) {
            // Entries without a time are skipped and do not move the reference time.
            if (infos.get(i).getTime() == null) {
                continue;
            }
            long chatdate = new Date(Long.parseLong(infos.get(i).getTime())).getTime();
            if (i > 0 && Math.abs(lastTime - chatdate) < 300000) {
                infos.get(i).setTime(null);
            } else {
                lastTime = chatdate;
            }
        }
        // Stores the last label time kept so messages added later compare against this page.
        recentlymsgTime = lastTime;
        return infos;
    }

    /**
     * Hides the label of a single new message when it is within five minutes of recentlymsgTime,
     * otherwise makes it the new reference.
     */
    private ChatInfo getChatTime(ChatInfo info) {
        if (info.getTime() != null) {
            long chatdate = new Date(Long.parseLong(info.getTime())).getTime();
            if (Math.abs(recentlymsgTime - chatdate) < 300000) {
                info.setTime(null);
            } else {
                recentlymsgTime = chatdate;
            }
        }
        return info;
    }

    @Override
    protected void onDestroy() {
        // Removing the handler's messages ends the countdown loop, and cancelling the timer stops
        // any volume animation.
        unregisterReceiver(mGetMessageId);
        mhandler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results to PermissionsManager so the onGranted and onDenied callbacks above
        // are called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /***
     * 发送失败消息的删除或重新发送
     */
    @Override
    public void reSendCallBack(final ChatInfo chatinfo, final String msg, final ChatInfo.ChatType MChatType, final int position) {
        // Option 1 deletes the failed row and option 2 sends it again.
        mdialog = new CustomlistDialog(this);
        mdialog.show();
        mdialog.setTitles(new String[]{"删除此消息", "重新发送"});
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int v) {
                switch (v) {
                    case 1:
                        List<ChatInfo> datas = mAdapter.getDatas();
                        // Removes the first row with the same id, or with the same body when the
                        // row has no id.
                        for (int i = 0; i < datas.size(); i++) {
                            boolean isSame;
                            if (chatinfo.msgId != null) {
                                isSame = TextUtils.equals(chatinfo.msgId, datas.get(i).msgId);
                            } else {//没有msgid时按消息内容比较
                                isSame = TextUtils.equals(chatinfo.getMessageInfo(), datas.get(i).getMessageInfo());
                            }
                            if (isSame) {
                                datas.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Flag and index must be set before realSendMsg so the returned id updates
                        // this row instead of adding a duplicate.
                        isRepeatSendMessage = true;
                        index = position;
                        realSendMsg(msg, MChatType);
                        break;
                }
                mdialog.dismiss();
            }
        });
    }

    private void initDraft() {
        // Drafts are stored per contact under "cg" plus the contact id.
        String draft = SPHelper.getString("cg" + targetId, "");
        if (!TextUtils.isEmpty(draft)) {
            etContent.setText(draft);
        }
    }

    /***
     * 退出时保存草稿和未发出的消息
     */
    private void saveDraftAndFinish() {
        // An empty field clears the saved draft rather than keeping an older one.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            SPHelper.putString("cg" + targetId, "");
        } else {
            SPHelper.putString("cg" + targetId, etContent.getText().toString());
        }
        // Unsent rows are saved before the activity is finished through AppManager.
        setChatRecord();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same save path as the back button; returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 保存发送中和发送失败的消息（下次进入时显示为发送失败）
     */
    private void setChatRecord() {
        // Keeps own rows still sending or failed, marks them all failed and overwrites the stored
        // list for this contact as JSON.
        List<ChatInfo> tempchatlist = new ArrayList<ChatInfo>();
        for (ChatInfo cinfo : mAdapter.getDatas()) {
            if (cinfo.getDirection() == ChatInfo.Direction.Right && (cinfo.msgstate == 1 || cinfo.msgstate == -1)) {
                cinfo.msgstate = -1;
                tempchatlist.add(cinfo);
            }
        }
        SPHelperForChat.putString("chat_cord" + targetId, getGson().toJson(tempchatlist));
    }

    private List<ChatInfo> getChatRecord() {
        // Returns an empty list when nothing is stored, so the first page can append it without a
        // null check.
        String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
        List<ChatInfo> list = null;
        if (!TextUtils.isEmpty(chatCordHis)) {
            list = getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
            }.getType());
        }
        return list == null ? new ArrayList<ChatInfo>() : list;
    }

    /**
     * Confirming opens this app's system settings page so the user can grant the denied
     * permission.
     */
    private void PermissionsDialog(String msg) {
        Permissionsdialog = new CustomDialog(this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }
        });
    }

    /**
     * 单聊消息列表
     */
    private static class SingleChatAdapter extends ChatListAdapter {
        /**
         * Adds nothing to ChatListAdapter; the activity is passed as the ReSendFailedChatMsg that
         * receives taps on failed rows.
         */
        SingleChatAdapter(List<ChatInfo> datas, Activity activity, ReSendFailedChatMsg reSend) {
            super(datas, activity, reSend);
        }
    }
}
