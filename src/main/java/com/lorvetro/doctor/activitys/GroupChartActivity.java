/*
 * Runs one consultation group chat room identified by targetId. It asks ChatService for pages of
 * history and shows live XMPP messages for that room. It sends text, image, voice and video; media
 * is first uploaded over Volley and the returned URL is sent as the message body. A sent message
 * joins the list only when its id comes back on the ACTION_MESSAGE_ID broadcast; the mhandler
 * countdown then marks it failed (-1) unless a msg:sendReply stanza with that id marks it
 * delivered (2). Session status replies lock the input once the consultation has ended, and drafts
 * and unsent messages are kept in preferences keyed by targetId.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.test1.service.task.GroupChatTask;
import com.example.test1.xmpp.bean.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.GroupChatAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.PationtInfoBean;
import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.bean.UploadFileResultInfo;
import com.lorvetro.doctor.bean.sesionStateBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.ReSendFailedChatMsg;
import com.lorvetro.doctor.myinterface.sendMsgStateInterface;
import com.lorvetro.doctor.utils.BeanFactory;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SPHelperForChat;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.TimeFormatUtil;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 在线聊天
 */
public class GroupChartActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, ReSendFailedChatMsg {
    /**
     * Directory under the app root passed to Utils.compressPictureByHandler each time a picked or
     * captured photo is compressed before upload.
     */
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";
    /**
     * Fixed recording path that addItem hands to the adapter as currentRecordUrl for voice and
     * video rows; the recordings themselves go to timestamped files created by
     * startChangeSoundImage.
     */
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";//保存录音文件名
    /**
     * Only touched by addItem, which resets it to an empty string whenever a video row (type 5) is
     * added.
     */
    String RECORD_VIDEO_PATH;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.iv_pressed_talk)
    ImageView ivPressedTalk;
    @BindView(R.id.bt_press_talk)
    Button btPressTalk;
    @BindView(R.id.my_listv)
    ListView myListv;
    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_no_use)
    TextView tvNoUse;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.lin_send_more)
    LinearLayout linSendMore;
    /**
     * Confirmation dialog for the invalid-consultation button; created on first use and reused on
     * later taps.
     */
    private CustomDialog dialog;
    private InputMethodManager imm;
    private final int RECORD_AUDIO_REQUEST_CODE = 20;//语音权限
    /**
     * Sent to ChatService as the username2 and password extras with every history request from
     * getChatInfo.
     */
    private String mUsername = null; // 用来保存用户名
    private String mPwd = null; // 用来保存密码
    /**
     * Album and camera picker. Its onGetImageSuccess starts the compress, upload and send chain
     * for picture messages, and onActivityResult forwards to it every result that is not a video
     * result.
     */
    private SingleAbsImageGetter mImageGetter = null;
    /**
     * Receives the compressed picture File from Utils.compressPictureByHandler and triggers
     * uploadImg on the main thread.
     */
    private Handler senfFileHander = null;
    /**
     * Picture waiting to be uploaded; senfFileHander writes it just before uploadImg reads it.
     */
    private File sendFile;
    /**
     * Page number of the history request. Pull-to-refresh increments it, and each history reply
     * overwrites it, together with mPageSize and totalResults, with the values the server reports.
     */
    private int mPageNumber = 1; // 消息页码
    private int mPageSize = 10;// 消息条数
    private int totalResults;// 消息总数
    /**
     * True until the first history page is shown; decides whether a reply scrolls to the newest
     * message or keeps the view near the older messages just loaded.
     */
    private boolean isFirstGetHistory = true;// 第一次获取历史消息
    /**
     * Set once a history reply has been processed and cleared before the next page is requested,
     * so a second reply for the same request only stops the refresh spinner.
     */
    private boolean isFinishedPullMsg = false;
    /**
     * Routes XMPP broadcasts to this activity's IXmppCallback methods between onResume and onStop.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    private MediaHelper mRecorderHelper = new MediaHelper();// 录音
    /**
     * Length of the last recording in milliseconds, as returned by destroyMediaRecorder; divided
     * by 1000 for the whole seconds sent with voice messages, so 3450 ms becomes 3.
     */
    private long recorderTime;// 录音时长
    @BindView(R.id.ll_sound_change)
    LinearLayout llSoundChange;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    /**
     * Frame 1 to 6 of the volume animation shown while recording; mAdd says whether the timer is
     * counting up or down.
     */
    private int mSoundImageIndex = 6;
    private boolean mAdd;
    /**
     * Timer driving the volume animation every 100 ms; cancelTimer cancels and nulls it before a
     * new one starts and when recording stops.
     */
    private Timer mTimer;
    private GroupChatAdapter mAdapter;
    /**
     * Login data set by launchXmpp; while it is null, every send opens LoginActivity instead of
     * sending.
     */
    private LoginResultInfo mLoginResultInfo;
    /**
     * Type of the last message handed to ChatService; mGetMessageId uses it to build the list row
     * when that message's id comes back.
     */
    ChatInfo.ChatType messageFlag;
    @BindView(R.id.lin_pationts_info)
    LinearLayout linPationtsInfo;
    @BindView(R.id.pationts_name)
    TextView pationtsName;
    @BindView(R.id.pationts_sex)
    TextView pationtsSex;
    @BindView(R.id.pationts_age)
    TextView pationtsAge;
    /**
     * Patient details from getPationtInfo; supplies the ids passed on when the patient row is
     * tapped.
     */
    PationtInfoBean info = null;
    CustomlistDialog mdialog = null;
    @BindView(R.id.lin_1)
    LinearLayout lin1;
    @BindView(R.id.tv_service_stop)
    TextView ServiceStop;
    /**
     * Own user id from the userId extra, or the saved mobile preference when the extra is empty;
     * also passed to BeanFactory.convertToChatInfos with each history result.
     */
    String userid = "";
    /**
     * Room id of this chat from the targetId extra; the XMPP recipient, the key for session and
     * patient requests, and the suffix of the draft (cg) and unsent-message (chat_cord) preference
     * keys.
     */
    String targetId = "";
    String State = "";
    String Groupname = "";
    String SessionId = "";
    /**
     * Session status from getZxSessionState. Until that request answers it is null: sends then
     * carry no name or avatar, and new rows take their avatar from doctor_info.
     */
    sesionStateBean Sesion = null;
    /**
     * Time in milliseconds of the last message that still shows a timestamp; the anchor for the
     * five-minute rule in setChatTimes and getChatTime.
     */
    long recentlymsgTime = 0;//最近的消息时间，用于时间显示
    @BindView(R.id.noNetworkLlay)
    LinearLayout noNetworkLlay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void initWeight() {
        // Sticky registration delivers the last posted noNetworkLlay visibility right away, not
        // only later posts.
        EventBus.getDefault().registerSticky(GroupChartActivity.this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            userid = getIntent().getExtras().getString("userId");
            targetId = getIntent().getExtras().getString("targetId");
            State = getIntent().getExtras().getString("state");
            Groupname = getIntent().getExtras().getString("groupname");
            fhrfrom = getIntent().getExtras().getString("from");
        }
        // Falls back to the saved mobile number when no userId extra was passed.
        if (TextUtils.isEmpty(userid)) {
            userid = SPHelper.getString("mobile");
        }
        // State 7 adds the -图文咨询 suffix and any other state adds nothing, so group name A with
        // state 7 shows A-图文咨询.
        tvTitle.setText(Groupname + ("6".equals(State) ? "" : "7".equals(State) ? "-图文咨询" : ""));
        // Asynchronous; Sesion stays null until the reply arrives, and the reply decides whether
        // input stays enabled and whether the draft is restored.
        getZxSessionState();
        btnBack.setVisibility(View.VISIBLE);
        // Created with an empty list before any history or live message arrives, so every later
        // add has a list to go into.
        mAdapter = new GroupChatAdapter(new ArrayList<ChatInfo>(), this, this);
        myListv.setAdapter(mAdapter);
        // Picture sending chain: the getter returns a bitmap, it is compressed under
        // cacheFilePath, the handler receives the File, uploadImg posts it, and the upload
        // callback sends the returned URL as an image message.
        if (mImageGetter == null) {
            if (senfFileHander == null) {
                senfFileHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Stored in the field because uploadImg takes no argument and reads
                        // sendFile.
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }

                };
            }
            mImageGetter = new SingleAbsImageGetter(GroupChartActivity.this) {
                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    if (photo == null) {
                        showToastLONG("无效图片");
                    }
                    Utils.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);
                }
            };
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on any touch of the list; returning false leaves scrolling and
        // item clicks to the list itself.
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
        // initInfo stores the login and issues the first history request, so the adapter created
        // above must already exist.
        initInfo();
        getPationtInfo();
        // Starts the three-second loop in mhandler (what 3) that ages messages still being sent;
        // the loop reschedules itself until onDestroy removes it.
        mhandler.sendEmptyMessageDelayed(3, 1000);//延时调用
        // Asks for recording and storage access up front; granting does nothing more, and each
        // denied permission shows a toast about the recording permission.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        showToastSHORT("\"录音权限\"被拒绝，请到\"应用权限管理\"里面打开");
                    }
                }
        );
        // Chats opened with the from extra set to Fhr never offer the invalid-consultation button.
        if (TextUtils.equals("Fhr", fhrfrom)) {
            tvNoUse.setClickable(false);
            tvNoUse.setVisibility(View.INVISIBLE);
        }
        // Receives the id given to each outgoing message after a send; mGetMessageId turns it into
        // a list row, and onDestroy unregisters it.
        IntentFilter filter2 = new IntentFilter(Constant.ACTION_MESSAGE_ID);//过滤器
        XmppReceiversManager.registerAppReceiver(this, mGetMessageId, filter2);
    }

    /**
     * Pulling down loads the next older page of history.
     */
    private void InitRefresh() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Stops only after a page has been processed and the pages cover the total: with
                // page size 10 and 25 results, page 3 gives 30 > 25 and ends, while page 2 gives
                // 20 and goes on to fetch page 3.
                if (isFinishedPullMsg && (mPageNumber * mPageSize) > totalResults) {
                    Toaster.show(GroupChartActivity.this, "数据加载完毕");
                    mRefresh.finishRefresh();
                } else {
                    mPageNumber++;
                    // Clearing isFirstGetHistory keeps the reply from jumping to the bottom, and
                    // clearing isFinishedPullMsg lets onPullMessageResult process the reply
                    // instead of discarding it.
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
            // what 0 and 1 carry the video and thumbnail URLs from uploads that run at the same
            // time, and whichever arrives second sends both as one message. Example: the thumbnail
            // lands first and waits because videoPath is still empty; the video URL then arrives,
            // imagePath is already set, and videoUrl,imageUrl is sent. onActivityResult empties
            // both fields before each upload.
            switch (msg.what) {
                case 0:
                    videoPath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(imagePath.trim())) {
                        sendVideoMessage(videoPath + "," + imagePath);
                    }

                    break;
                case 1:
                    imagePath = ((String) msg.obj).trim();
                    if (!TextUtils.isEmpty(videoPath.trim())) {
                        sendVideoMessage(videoPath + "," + imagePath);
                    }
                    break;
                // Each message in state 1 (sending) loses 3000 of its millis per tick. addItem
                // starts it at 10000, so ticks leave 7000, 4000 and 1000; on the fourth tick only
                // 1000 is left, not more than 3000, so the row becomes -1 (failed) unless a
                // sendReply has set it to 2 first.
                case 3:
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    boolean isNeedCountTime = false;//是否需要计时
                    if (chatlist != null && chatlist.size() > 0) {
                        for (int i = 0; i < chatlist.size(); i++) {
                            if (chatlist.get(i).msgstate == 1) {
                                isNeedCountTime = true;
                                if (chatlist.get(i).millis > 3000) {
                                    chatlist.get(i).millis = chatlist.get(i).millis - 3000;
                                } else {
                                    chatlist.get(i).msgstate = -1;
                                }
                            }
                        }
                    }
                    // Redraws only while something was still pending, but the next tick is
                    // scheduled either way.
                    if (isNeedCountTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mhandler.sendEmptyMessageDelayed(3, 3000);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // XMPP receivers listen only while the activity is in the foreground; onStop removes them.
        mXmppReceiveManager.registReceivers(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any voice playback the adapter started so audio does not continue after the screen
        // is hidden.
        if (mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.StopMedia();
        }
        try {
            if (mXmppReceiveManager != null) {
                mXmppReceiveManager.unRegistReceivers(this);
            }
        } catch (Exception e) {// 捕获广播解除注册异常
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 is RECActicity, which returns the recorded file under the path extra; the
        // file must exist and yield a thumbnail before anything is uploaded.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String path = data.getExtras().getString("path");
            Log.d("chen", "onActivityResult: path=" + path);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    showToastSHORT("无效视屏");
                } else {
                    // The thumbnail is saved to a file so it can be uploaded alongside the video.
                    File mimagefile = Utils.saveMyBitmap(bitmap);
                    // Both URLs are emptied so mhandler waits until this upload's video and
                    // thumbnail URLs have both arrived.
                    videoPath = "";
                    imagePath = "";
                    UploadVideo(path, mimagefile);
                }
            } else {
                showToastSHORT("无效视屏");
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request 1 carries a content URI that is resolved to a file path before thumbnailing
            // and upload.
            Uri videoUri = data.getData();
            String filePath = getRealPathFromURI(videoUri);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            File mimagefile = Utils.saveMyBitmap(bitmap);
            videoPath = "";
            imagePath = "";
            UploadVideo(filePath, mimagefile);
        } else {
            // Every other result belongs to the image getter's album or camera request; the
            // progress dialog is dismissed in case one is showing.
            mImageGetter.onActivityResult(requestCode, resultCode, data);
            DialogUtil.dismiss();
        }
    }

    /**
     * Looks up the file path behind a content URI from the data column of the first row; returns
     * null when the query has no rows.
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
        // Pulls history only when the list is still empty and the network is up; a list that
        // already has rows is left as it is.
        if (mAdapter != null && mAdapter.getCount() == 0 && VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            getChatInfo();
        }
    }

    /***
     * 连接chat服务
     */
    @Override
    public void executeReconnect() {
        // Reconnects only when the network is available.
        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            startXmppService();
        }
    }

    /***
     * 接收获取历史聊天记录的回馈
     */
    @Override
    public void onPullMessageResult(String element, String namespace, XmlReader.Element root) {
        // A reply arriving after a non-first page was already processed is dropped and only ends
        // the refresh; otherwise it is processed and marks the pull finished.
        if (isFinishedPullMsg && !isFirstGetHistory) {
            mRefresh.finishRefresh();
        } else {
            isFinishedPullMsg = true;
            showBottom();
            final ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            // Paging values come from the server reply, so the next refresh continues from the
            // page the server reports.
            PullMessageResult result = getGson().fromJson(che.getMessageJson(), PullMessageResult.class);
            mPageSize = result.pageSize;
            mPageNumber = result.pageNo;
            totalResults = result.totalResults;
            List<ChatInfo> infos = BeanFactory.convertToChatInfos(userid, result.getResults());
            // Reversed before display; on page 1 the locally saved unsent or failed messages are
            // appended after the server messages.
            Collections.reverse(infos);
            if (mPageNumber == 1) {
                infos.addAll(getChatRecord());//如果是第一页加载本地消息
            }
            // Clears timestamps that are within five minutes of the previous shown one before the
            // rows reach the adapter.
            infos = setChatTimes(infos);
            if (mAdapter == null) {
                // 第一次下载用户历史记录
                mAdapter = new GroupChatAdapter(infos, this, this);
                myListv.setAdapter(mAdapter);
            } else {
                mAdapter.addReverseDatas(infos);
            }
            // The first load jumps to the newest row; later pages select the row 10 below the
            // header count, matching the initial page size, posted so it runs after the list has
            // laid out the new rows.
            if (isFirstGetHistory) {
                isFirstGetHistory = false;
                myListv.setSelection(mAdapter.getCount() - 1);
            } else {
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
     * 群组信息
     */
    private String finishmsgId = "";//保存要关闭会话的消息id
    /**
     * Holds the from extra; the value Fhr hides the invalid-consultation button.
     */
    private String fhrfrom = "";//是不是分诊请求
    /**
     * Set by the resend choice so the next returned message id updates the existing row at index
     * instead of adding a new one.
     */
    private boolean isRepeatSendMessage = false;
    /**
     * Nonzero while an ending message is being sent; mGetMessageId then records the returned id in
     * finishmsgId so the matching sendReply can trigger the session call.
     */
    int MsgType = 0;//保存是结束问诊还是结束有效问题
    BroadcastReceiver mGetMessageId = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constant.ACTION_MESSAGE_ID.equals(action)) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                String body = intent.getStringExtra(Constant.KEY_MESSAGE_BODY);
                if (MsgType != 0) {//将所要关闭会话的消息id记录下来
                    finishmsgId = id;
                }
                // A returned id starting with err adds the row as failed (-1); any other id adds
                // it in state 1, which the mhandler countdown watches until a sendReply marks it
                // 2.
                if (!isRepeatSendMessage) {
                    if (id.startsWith("err")) {
                        addItem(body, messageFlag, id, -1);//发送失败
                    } else {
                        addItem(body, messageFlag, id);//发送加发送成功了
                    }

                } else {//重新发送的不必再往列表添加数据
                    // A resend only replaces the msgId of the row the user picked, so the later
                    // sendReply finds that row.
                    isRepeatSendMessage = false;
                    mAdapter.getItem(index).msgId = id;
                }
            }
        }
    };

    @Override
    public void onReceiveMessage(final String xml) {
        // Stanzas arriving while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        // A sendReply stanza acknowledges one of this user's messages; its body text is the
        // acknowledged message id.
        if (xml.contains("<subject>msg:sendReply</subject>")) {
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element e = doc.getRootElement();
                Element element = e.element("body");
                String id = element.getTextTrim();
                // When the acknowledged id is the ending message recorded in finishmsgId,
                // messageType 1 stops the session and 2 marks it invalid; messageType is then
                // reset so this runs once.
                if (messageType == 1 && TextUtils.equals(id, finishmsgId)) {
                    StopChart(Sesion.sessionId);//停止会话
                    messageType = 0;
                } else if (messageType == 2 && TextUtils.equals(id, finishmsgId)) {
                    setZXinvalid(Sesion.sessionId);//设置无效会话
                    messageType = 0;
                }
                Log.d("chen", "onReceiveMessage: id=" + id);
                List<ChatInfo> datas = mAdapter.getDatas();
                // Marks the first row with that id as delivered (state 2), which also takes it out
                // of the countdown.
                for (ChatInfo info : datas) {
                    if (id.equals(info.msgId)) {
                        info.msgstate = 2;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Tells the server the doctor has replied, unless the session status already has
                // replied set to 1.
                if (Sesion != null && !TextUtils.equals("1", Sesion.replied)) {
                    setDocReply(Sesion.sessionId);//标记医生已回复状态
                }
                // Returns after an acknowledgement; a stanza that fails to parse falls through and
                // the method ends with nothing shown.
                return;
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            Log.v("link", xml);
            String liveChartRoomId = "";
            try {
                Document doc = DocumentHelper.parseText(xml);
                Element e = doc.getRootElement();
                // The room id is the part of the from attribute before @, so room42@host/name
                // gives room42; it stays empty if parsing fails, and messages for any other room
                // are ignored.
                liveChartRoomId = e.attribute("from").getValue();
                liveChartRoomId = liveChartRoomId.split("@")[0];

            } catch (DocumentException e) {
                e.printStackTrace();
            }
            if (liveChartRoomId.equals(targetId)) {
                String contentType = null;
                // The subject element picks the content type; svideo maps to video, and any other
                // subject leaves it null so the message is not shown.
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

                final XmlReader.Element root = new XmlReader().parse(xml);
                if (root.getName().equals("message")) {
                    final Group gce = new Group();
                    gce.parse(root);
                    if (gce.getmBody() != null && contentType != null) {
                        if (mAdapter == null) {
                            List<ChatInfo> beans = new ArrayList<ChatInfo>();
                            mAdapter = new GroupChatAdapter(beans, this, this);
                        }
                        List<ChatInfo> datas = mAdapter.getDatas();
                        ChatInfo info = new ChatInfo();
                        switch (contentType) {
                            case "sound":
                                // Voice length is read as an integer from a size element among the
                                // children of the root's child elements.
                                try {
                                    Document doc = DocumentHelper.parseText(xml);
                                    Element e = doc.getRootElement();// 获取根节点
                                    Iterator chatlInfo = e.elements().iterator();
                                    while (chatlInfo.hasNext()) {
                                        Element item = (Element) chatlInfo.next();
                                        List<Element> datalists = item.elements();
                                        for (Element ment : datalists) {
                                            if (ment != null) {
                                                if ("size".equals(ment.getName())) {
                                                    int n = Integer.parseInt(ment.getText());
                                                    info.setSoundSize(n);
                                                }
                                            }
                                        }
                                    }
                                } catch (DocumentException e1) {
                                    e1.printStackTrace();
                                }
                                // Type codes used throughout: 0 divider, 1 text, 2 voice, 3 image,
                                // 5 video.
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
                            case "divider":
                                info.setType(ChatInfo.ChatType.from(0));
                                break;
                        }
                        ChatInfo.Direction dir = ChatInfo.Direction.Left;
                        // A divider from the room ends the consultation: the row is centred and
                        // every input control is locked.
                        if (info.getType().value == 0) {
                            dir = ChatInfo.Direction.Middle;
                            ivSend.setClickable(false);
                            ivMike.setClickable(false);
                            ivPressedTalk.setClickable(false);
                            ivSelect.setClickable(false);
                            linSendMore.setVisibility(View.GONE);
                            etContent.setEnabled(false);
                            etContent.setHint("咨询会话已结束");
                            tvNoUse.setClickable(false);
                            tvNoUse.setVisibility(View.INVISIBLE);
                        }
                        info.setDirection(dir);
                        // The avatar is set only when the stanza carries a non-empty one.
                        if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                            info.setHeadIconUrl(gce.getmAVATAR());
                        }
                        info.setMessageInfo(gce.getmBody());
                        info.setUsername(gce.getmName());
                        info.userId = gce.getmUserId();
                        // Drops the timestamp when it is within five minutes of the last shown
                        // time.
                        info = getChatTime(info);//计算消息时间
                        datas.add(info);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the new row only if the previous last row was visible: with
                        // 20 rows and last visible position 19, the count becomes 21 and 19 + 1 ==
                        // 20 holds.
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

    @Subscriber(tag = "noNetworkLlay")
    public void noNetworkLlay(int isvisibility) {
        noNetworkLlay.setVisibility(isvisibility);
    }

    @OnClick({R.id.btn_back, R.id.lin_pationts_info, R.id.iv_mike, R.id.noNetworkLlay, R.id.iv_pressed_talk, R.id.iv_send, R.id.iv_select, R.id.select_img, R.id.select_phonto, R.id.select_video, R.id.tv_no_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back saves the input as a draft under cg plus the room id, or clears it when
                // empty, then saves sending or failed messages before finishing.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    SPHelper.putString("cg" + targetId, "");
                } else {
                    SPHelper.putString("cg" + targetId, etContent.getText().toString());
                }
                setChatRecord();
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.noNetworkLlay:
                Utils.gotoWifi(this);
                break;
            case R.id.lin_pationts_info:
                Bundle bundle = new Bundle();
                // Passes the patient and interrogation ids loaded by getPationtInfo; the row is
                // made visible only after a load that included a gender.
                bundle.putString("patientsId", info.getPatientsId());
                bundle.putString("roomId", targetId);
                bundle.putBoolean("come_form_chat", true);
                bundle.putString("interrogationId", info.getInterrogationId());
                launchActivity(InquiryHealthFileManagementActivity.class, bundle);
                break;
            case R.id.iv_mike:
                // Voice mode is entered only after the recording permission is granted; a denial
                // offers the settings screen.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO},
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
            case R.id.iv_pressed_talk:
                cancelTalk();
                break;
            case R.id.iv_send:
                send();
                break;
            case R.id.iv_select:
                // Toggles the attachment panel and hides the keyboard while it is open.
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
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                Intent videointent = new Intent(GroupChartActivity.this, RECActicity.class);

                                startActivityForResult(videointent, 99);
                            }

                            @Override
                            public void onDenied(String permission) {
                                Log.i("chen", "onDenied: Write Storage: " + permission);
                                // Names the recording permission when it was the one denied, and
                                // the camera for any other.
                                String message = String.format(Locale.getDefault(),
                                        getString(R.string.message_denied), (permission.contains("RECORD_AUDIO") ? "录音" : "摄像头")
                                                + "，无法正常使用此功能,请打开应用权限管理开启此权限");
                                PermissionsDialog(message);
                            }
                        }
                );
                break;
            case R.id.tv_no_use:
                // Works only once the session status has loaded; confirming sends a divider with
                // type 2, and after its sendReply setZXinvalid marks the session invalid.
                if (Sesion != null) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this);
                    }
                    dialog.show();
                    dialog.setTitle("无效咨询？");
                    dialog.setSub("确认后本单金额将退还给患者，并结束咨询。");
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
                            realSendMsg("咨询结束", ChatInfo.ChatType.from(0), 2);
                        }
                    });
                }
                break;
        }
    }

    /***
     * 获取当前聊天记录
     */
    private void getChatInfo() {
        // Asks ChatService for the current history page; the reply arrives in onPullMessageResult.
        Log.e("getChatInfo", "进来了");
        SPHelper.putString("isLive", "4");
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(targetId)) {
            // The service is told this is a group chat (2), not a one-to-one chat (1).
            String chatType = "2";// 2:群聊,1:point_point聊天
            PullMessageInfo info = new PullMessageInfo(userid, targetId, chatType, mPageNumber, mPageSize);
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

    /***
     * 发送输入框中的文字消息
     */
    public void send() {
        // Sends the input text as a type 1 message only when it is not empty.
        if (etContent != null && !TextUtils.isEmpty(etContent.getText())) {
            realSendMsg(etContent.getText().toString(), ChatInfo.ChatType.from(1));
        }
    }

    /***
     * 发送消息
     */
    private void realSendMsg(String con, ChatInfo.ChatType flag) {
        // Sends without marking the message as an ending one; its id still returns through
        // mGetMessageId.
        myrealSendMsg(con, flag);
    }

    /**
     * Sends an ending message: the type is kept in MsgType for the id broadcast and in messageType
     * for the later sendReply.
     */
    private void realSendMsg(String con, ChatInfo.ChatType flag, int type) {
        myrealSendMsg(con, flag, type);
        messageType = type;
    }

    /**
     * Hands the message to ChatService with action_group_chat. No row is added here; the row
     * appears when the id comes back through mGetMessageId, built with messageFlag.
     */
    private void myrealSendMsg(String con, ChatInfo.ChatType flag) {
        String content = con;
        messageFlag = flag;
        if (!TextUtils.isEmpty(content)) {// 如果发送内容不为空
            if (mLoginResultInfo == null) {// 登录信息为空
                launchActivity(LoginActivity.class);
            } else {
                String from = mLoginResultInfo.getUsername();
                String to = targetId;
                UserInfo userInfo = new UserInfo();
                if (Sesion != null) {
                    userInfo.setName(Sesion.doctorName);
                    userInfo.setHeadIconUrl(Sesion.avatarUrl);
                }
                Intent intent = new Intent(this, ChatService.class);
                intent.setAction("action_group_chat");
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("user_info", userInfo);
                intent.putExtra("body", content);
                // Maps the type to the XMPP subject: 1 message, 3 image, 2 sound, 0 divider, 5
                // svideo, anything else other.
                intent.putExtra("subject", flag.value == 1 ? "message" : flag.value == 3 ? "image"
                        : flag.value == 2 ? "sound" : flag.value == 0 ? "divider" : flag.value == 5 ? "svideo" : "other");
                // Voice messages also carry their length in whole seconds.
                if (flag.value == 2) {
                    intent.putExtra("sound", recorderTime / 1000);
                }
                startService(intent);
                // The input is cleared after every send, including uploads sent from callbacks.
                if (!isFinishing()) {// 清空输入框
                    etContent.setText("");
                }
            }
        }
    }

    private void myrealSendMsg(String con, ChatInfo.ChatType flag, int type) {
        String content = con;
        messageFlag = flag;
        // Set before the service is started so the id broadcast already sees it.
        MsgType = type;
        if (!TextUtils.isEmpty(content)) {// 如果发送内容不为空
            if (mLoginResultInfo == null) {// 登录信息为空
                launchActivity(LoginActivity.class);
            } else {
                String from = mLoginResultInfo.getUsername();
                String to = targetId;
                UserInfo userInfo = new UserInfo();
                if (Sesion != null) {
                    userInfo.setName(Sesion.doctorName);
                    userInfo.setHeadIconUrl(Sesion.avatarUrl);
                }
                Intent intent = new Intent(this, ChatService.class);
                intent.setAction("action_group_chat");
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("user_info", userInfo);
                intent.putExtra("body", content);
                intent.putExtra("subject", flag.value == 1 ? "message" : flag.value == 3 ? "image"
                        : flag.value == 2 ? "sound" : flag.value == 0 ? "divider" : flag.value == 5 ? "svideo" : "other");
                if (flag.value == 2) {
                    intent.putExtra("sound", recorderTime / 1000);
                }
                startService(intent);
                if (!isFinishing()) {// 清空输入框
                    etContent.setText("");
                }
            }
        }
    }

    /***
     * 登录xmpp服务器
     */
    private void initInfo() {
        // Both login branches start XMPP with the saved login_info; without login info, the login
        // check runs instead.
        LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (Utils.getUserInfo() != null && Utils.getLoginInfo() != null) {
            launchXmpp(info);
        } else if (Utils.getLoginInfo() != null) {
            launchXmpp(info);
        } else {
            jump2LoginIfNeed2();
        }
        // Empties any rows already in the adapter.
        if (mAdapter != null) {
            mAdapter.getDatas().clear();
        }
        AlarmNotificationManager.cancelNotification(this, 23);// 取消notification
    }

    public void jumpToSoundSend() {
        // Swaps the text field for the hold-to-talk button; cancelTalk reverses it.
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

    /***
     * 关闭键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /***
     * 输入框的监听
     */
    private void SetTextWatcher() {
        // Shows the send button in place of the attachment button while there is text, and closes
        // the attachment panel when typing starts.
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

    /***
     * 保存登录信息并拉取聊天记录
     *
     * @param info 登录信息
     */
    private void launchXmpp(LoginResultInfo info) {
        // Hides the input bar behind a spinner until the first history reply calls showBottom.
        mLoginResultInfo = info;
        pbLoading.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        getChatInfo();
    }

    /***
     * show bottom msg bar
     */
    private void showBottom() {
        // Acts only while the spinner is showing, so later history pages leave the bar as it is.
        if (pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * up load img for single
     */
    private VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // Single-picture upload result: the first returned relative URL is prefixed with the
            // server's base address and sent as an image (type 3); the progress dialog closes on
            // success and on error.
            DialogUtil.dismiss();
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadFileResultInfo.UploadResponseData uploadResponseData = list.get(0);
                realSendMsg("https://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim(), ChatInfo.ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT("发送图片失败");
            DialogUtil.dismiss();
        }
    };

    public void uploadImg() {
        // The dialog stays up until callback answers.
        DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, "https://www.hospital.example:8686/mom/api/public/upload", callback);
    }

    //传递过来的Videopath
    //生成的imagepath
    String videoPath = "";
    /**
     * Video and thumbnail URLs collected by mhandler; a video message is sent once both are
     * non-empty.
     */
    String imagePath = "";

    /**
     * Starts the thumbnail and video uploads together; their callbacks post what 1 and what 0 to
     * mhandler, which sends once both have arrived.
     */
    private void UploadVideo(String videopath, File imagefile) {
        //发送视频
        showToastSHORT("正在发送视频.....");
        Map<String, File> filesMap = new HashMap<String, File>();
        filesMap.put("files", new File(videopath));
        //上传图片
        VolleyUtil.uploadSingleFile(imagefile, "https://www.hospital.example:8686/mom/api/public/upload", uploadImagecallback);
        System.gc();
        //上传视频
        VolleyUtil.uploadVideoFile(filesMap, mUploadVideoCallback);
    }

    private VolleyUtil.HttpCallback mUploadVideoCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // An empty reply shows a failure toast and posts no URL, so that video is not sent.
            if (TextUtils.isEmpty(response) || response == null) {
                showToastSHORT("图片上传失败");
            } else {
                UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
                List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
                if (list != null && list.size() > 0) {
                    String videoUrl = "https://www.hospital.example:8686/mom" + list.get(0).getUrl();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = videoUrl.trim();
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
     * upload img for video
     */
    private VolleyUtil.HttpCallback uploadImagecallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Thumbnail upload result, posted to mhandler as what 1 with the full URL.
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadFileResultInfo.UploadResponseData uploadResponseData = list.get(0);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "https://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim();
                mhandler.sendMessage(msg);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT(error.getMessage());
        }
    };

    /***
     * 初始语音监听器
     */
    private void initSundTuch() {
        // Hold-to-talk: pressing starts a recording, releasing on the button sends it, and a
        // cancelled gesture discards it.
        btPressTalk.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // From API 23 the permission check runs first and recording starts only
                        // when it is granted; earlier versions start directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(GroupChartActivity.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, new PermissionsResultAction() {
                                        @Override
                                        public void onGranted() {
                                            // Playback is stopped before recording so the two do
                                            // not overlap.
                                            if (mAdapter != null && mAdapter.mediaHelper != null) {
                                                mAdapter.mediaHelper.StopMedia();
                                            }
                                            startChangeSoundImage();
                                        }

                                        @Override
                                        public void onDenied(String permission) {
                                            PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限");
                                        }
                                    }
                            );
                        } else {
                            if (mAdapter != null && mAdapter.mediaHelper != null) {
                                mAdapter.mediaHelper.StopMedia();
                            }
                            startChangeSoundImage();
                            break;
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        stopChangeSoundImage();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops recording, sets recorderTime and returns the recording's file
                        // path.
                        String path = stopChangeSoundImage();
                        Log.d("chen", "stopChangeSoundImage: name ============" + path);
                        // Sends only if the button still counts as pressed at release; recordings
                        // under one second are refused, since 800 ms gives 800 / 1000 = 0.
                        if (btPressTalk.isPressed()) {
                            if (recorderTime > 0) {

                                if (recorderTime / 1000 < 1) {//录音少于1秒
                                    Toaster.show(GroupChartActivity.this, "语音时长至少大于1s");
                                    break;
                                }
                                sendSoundToServer(path);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the button's own touch handling, and so its pressed
                // state, in place.
                return false;
            }
        });

    }

    /***
     * 开始转变录音和语音图标
     */
    private void startChangeSoundImage() {
        // Each recording goes to a new file named by the current time in milliseconds.
        String audioname = System.currentTimeMillis() + ".amr";
        Log.d("chen", "startChangeSoundImage: name ============" + audioname);
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
        }
        // The callback stops recording and tells the user whether permission was missing (1) or
        // another recording error occurred.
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
        // Every 100 ms the frame index swings between 6 and 1: from 6 it counts down 5, 4, 3, 2,
        // 1, then back up to 6. The image change is posted to the main thread because the timer
        // runs on its own thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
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

    /***
     * 根据轮序变话语音图标
     */
    private final Runnable mChangeSoundImageRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on the main thread to show the current volume frame.
            ivVolume.setImageResource(getImageResIdBySoundIndex());
        }
    };

    /***
     * 根据坐标获取图标id
     *
     * @return int
     */
    private int getImageResIdBySoundIndex() {
        // Maps frames 1 to 6 to their images; the timer and stopChangeSoundImage keep the index in
        // that range, and any other value throws.
        int i;
        switch (mSoundImageIndex) {
            case 1:
                i = R.mipmap.ic_volume_1;
                break;
            case 2:
                i = R.mipmap.ic_volume_2;
                break;
            case 3:
                i = R.mipmap.ic_volume_3;
                break;
            case 4:
                i = R.mipmap.ic_volume_4;
                break;
            case 5:
                i = R.mipmap.ic_volume_5;
                break;
            case 6:
                i = R.mipmap.ic_volume_6;
                break;
            default:
                throw new RuntimeException();
        }
        return i;
    }

    /***
     * 上传语音到服务器
     *
     */
    private void sendSoundToServer(String path) {
        Map<String, File> filesMap = new HashMap<String, File>();
        File f = new File(path);
        // Uploads the recording under the files key if the file exists; otherwise reports that
        // recording failed.
        if (f.exists()) {
            showToastSHORT("正在发送语音.....");
            Log.d("chen", "sendSoundToServer: name ============" + path);
            filesMap.put("files", new File(path));
            VolleyUtil.uploadVoiceFile(filesMap, mUploadSoundCallback);
        } else {
            showToastSHORT("语音录制失败");
        }
    }

    private VolleyUtil.HttpCallback mUploadSoundCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Voice upload result: the first URL, prefixed with the server base, is sent as a type
            // 2 message carrying recorderTime in seconds.
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadFileResultInfo.UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                String soundUrl = "https://www.hospital.example:8686/mom" + list.get(0).getUrl();
                Log.v("link", soundUrl);
                realSendMsg(soundUrl.trim(), ChatInfo.ChatType.from(2));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToastSHORT(error.getMessage());
        }
    };

    /**
     * Asks the server to stop the session; on status 200 it locks all input and sets result code
     * 16 for the caller.
     */
    private void StopChart(String sessionId) {
        ApiParams stopparams = new ApiParams();
        stopparams.with("token", getToken());
        stopparams.with("sessionId", sessionId);
        VolleyUtil.get(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/doctor/api/zxSession/stop", stopparams),
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        //结束会话
                        try {
                            if (TextUtils.equals("200", new JSONObject(response).get("status").toString())) {
                                ivSend.setClickable(false);
                                ivMike.setClickable(false);
                                ivPressedTalk.setClickable(false);
                                ivSelect.setClickable(false);
                                linSendMore.setVisibility(View.GONE);
                                etContent.setEnabled(false);
                                etContent.setHint("咨询会话已结束");
                                tvNoUse.setClickable(false);
                                tvNoUse.setVisibility(View.INVISIBLE);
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

    /***
     * 获取当前会话状态
     **/
    private void getZxSessionState() {
        // Loads the room's session status. Status 1 with type 11 hides the invalid button and
        // shows the service-stopped notice; status 1 with any other type locks input and clears
        // the draft. Any other status keeps input open, shows the invalid button unless the type
        // is 11 or the chat came from Fhr, and restores the draft.
        ApiParams stateparams = new ApiParams();
        stateparams.with("roomId", targetId);
        stateparams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/doctor/api/zxSession/status", stateparams),
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Sesion = getGson().fromJson(response, sesionStateBean.class);
                        if (TextUtils.equals("1", Sesion.sessionStatus)) {
                            if (Sesion.zxType != null && TextUtils.equals("11", Sesion.zxType)) {
                                tvNoUse.setVisibility(View.GONE);
                                lin1.setVisibility(View.GONE);
                                ServiceStop.setVisibility(View.VISIBLE);
                            } else {
                                lin1.setVisibility(View.VISIBLE);
                                ServiceStop.setVisibility(View.GONE);
                                ivSend.setClickable(false);
                                ivMike.setClickable(false);
                                ivPressedTalk.setClickable(false);
                                ivSelect.setClickable(false);
                                linSendMore.setVisibility(View.GONE);
                                etContent.setEnabled(false);
                                etContent.setHint("咨询会话已结束");
                                tvNoUse.setClickable(false);
                                tvNoUse.setVisibility(View.INVISIBLE);
                                SPHelper.putString("cg" + targetId, "");
                            }
                        } else {
                            lin1.setVisibility(View.VISIBLE);
                            ServiceStop.setVisibility(View.GONE);
                            if (Sesion.zxType != null && TextUtils.equals("11", Sesion.zxType)) {
                                tvNoUse.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.equals("Fhr", fhrfrom)) {
                                    tvNoUse.setClickable(false);
                                    tvNoUse.setVisibility(View.INVISIBLE);
                                } else {
                                    tvNoUse.setVisibility(View.VISIBLE);
                                }
                            }
                            initDraft();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToastSHORT(error.getMessage());
                    }
                });
    }

    private String stopChangeSoundImage() {
        // Finishes the recording, keeping its length in recorderTime, and resets the animation to
        // frame 6 counting down.
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path = mRecorderHelper.getpath();
        cancelTimer();
        mSoundImageIndex = 6;
        mAdd = false;
        llSoundChange.setVisibility(View.GONE);
        ivVolume.setImageResource(R.mipmap.ic_volume_6);
        return path;
    }

    private void addItem(String content, ChatInfo.ChatType flag, String id) {
        // New outgoing rows start in state 1 (sending).
        addItem(content, flag, id, 1);
    }

    /**
     * Builds an outgoing row: dividers are centred and other types sit on the right; the avatar
     * comes from Sesion, else the saved doctor_info, else empty.
     */
    private void addItem(String content, ChatInfo.ChatType flag, String id, int msgstate) {
        if (mAdapter == null) {
            mAdapter = new GroupChatAdapter(new ArrayList<ChatInfo>(), this, this);
            myListv.setAdapter(mAdapter);
        }
        List<ChatInfo> datas = mAdapter.getDatas();
        ChatInfo info = new ChatInfo();
        if (flag.value == 2) {
            // Voice rows show whole seconds and give the adapter the recorder helper.
            info.setSoundSize((int) recorderTime / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;
        } else if (flag.value == 5) {

            RECORD_VIDEO_PATH = "";
            mAdapter.currentRecordUrl = RECORD_PATH;
        }
        info.setType(flag);
        if (flag.value == 0) {
            ChatInfo.Direction dir = ChatInfo.Direction.Middle;
            info.setDirection(dir);
        } else {
            ChatInfo.Direction dir = ChatInfo.Direction.Right;
            info.setDirection(dir);
        }
        if (Sesion != null) {
            info.setHeadIconUrl(Sesion.avatarUrl);
        } else {
            DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
            if (docinfo != null && docinfo.data != null) {
                info.setHeadIconUrl(docinfo.data.avatarUrl);
            } else {
                info.setHeadIconUrl("");
            }
        }
        info.msgstate = msgstate;
        info.msgId = id;
        // 10000 ms for the mhandler countdown, which marks the row failed on its fourth tick.
        info.millis = 5000 * 2;
        info.setMessageInfo(content);
        info.setUsername(SPHelper.getString("nickName", "未命名"));
        // Time is now; getChatTime then hides it when it is within five minutes of the last shown
        // time.
        info.setTime("" + System.currentTimeMillis());
        info = getChatTime(info);//计算消息时间
        datas.add(info);
        mAdapter.notifyDataSetChanged();
        myListv.setSelection(mAdapter.getCount() - 1);

        // 回调通知会话列表刷新
        String _lastMessage = "";
        // Summary for the conversation list: the text itself, or a label for voice, image, video
        // or type 8; dividers give an empty string. It is broadcast with the room id.
        switch (flag.value) {
            case 1:
                _lastMessage = content;
                break;
            case 2:
                _lastMessage = "语音";
                break;
            case 3:
                _lastMessage = "图片";
                break;
            case 5:
                _lastMessage = "视频";
                break;
            case 8:
                _lastMessage = "病历";
                break;
        }
        // 将群聊发送的消息显示到聊天列表
        Intent intentSendMessage = new Intent(Constant.ACTION_REFRESH_LAST_MESSAGE);
        intentSendMessage.putExtra(Constant.KEY_GROUP_ROOM_ID, targetId);
        intentSendMessage.putExtra(Constant.KEY_LAST_MESSAGE, _lastMessage);
        sendBroadcast(intentSendMessage);
    }

    private void cancelTimer() {
        // Does nothing when no timer is running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Loads patient details for the room. An empty reply changes nothing and a reply without a
     * gender hides the patient row; otherwise it fills name, sex (male gives 男, any other value 女)
     * and age from a yyyy-MM-dd birthday, passes the gender to the adapter, and locks input when
     * the session status is 1.
     */
    private void getPationtInfo() {
        ApiParams params = new ApiParams();
        params.with("roomId", targetId);
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/doctor/api/zxSession/patientHistorybySession", params),
                true, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        if (TextUtils.isEmpty(response)) {

                        } else {
                            info = getGson().fromJson(response, PationtInfoBean.class);
                            if (info == null) {
                                linPationtsInfo.setVisibility(View.GONE);
                            } else {
                                if (info.getPatientGender() == null) {
                                    linPationtsInfo.setVisibility(View.GONE);
                                } else {
                                    linPationtsInfo.setVisibility(View.VISIBLE);
                                    pationtsName.setText(info.getPatientName());
                                    pationtsSex.setText(info.getPatientGender().equals("male") ? "男" : "女");
                                    mAdapter.pationtSex = info.getPatientGender();
                                    pationtsAge.setText(TimeFormatUtil.getBabyAgeByBrithday(info.getPatientBirthday(), "yyyy-MM-dd"));
                                    if (TextUtils.equals("1", info.getSessionStatus())) {
                                        ivSend.setClickable(false);
                                        ivMike.setClickable(false);
                                        ivPressedTalk.setClickable(false);
                                        ivSelect.setClickable(false);
                                        linSendMore.setVisibility(View.GONE);
                                        etContent.setEnabled(false);
                                        etContent.setHint("咨询会话已结束");
                                        tvNoUse.setClickable(false);
                                        tvNoUse.setVisibility(View.INVISIBLE);
                                        SPHelper.putString("cg" + targetId, "");
                                    }
                                }
                            }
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
        // Removes the sticky visibility event so a later chat screen does not receive a stale
        // value.
        EventBus.getDefault().removeStickyEvent(Integer.class, "noNetworkLlay");
        unregisterReceiver(mGetMessageId);
        // Removing all handler messages ends the countdown loop; the recording timer is also
        // cancelled.
        mhandler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
    }

    /**
     * 统计消息时间
     *
     * @param infos
     * @return List<ChatInfo>
     */
    private List<ChatInfo> setChatTimes(List<ChatInfo> infos) {
        // Timestamps within five minutes (300000 ms) of the last shown one are cleared. Example at
        // 0, 2, 6 and 9 minutes: 0 shows, 2 is cleared, 6 shows and becomes the anchor, and 9 is
        // cleared since it is 3 minutes after 6. The last shown time becomes recentlymsgTime.
        long lastTime = 0;
        for (int i = 0; i < infos.size(); i++) {
            if (i == 0) {
                lastTime = new Date(Long.parseLong(infos.get(i).getTime())).getTime();
            } else {//小于五分钟消息不显示时间
                if (infos.get(i).getTime() != null) {
                    long chatdate = new Date(Long.parseLong(infos.get(i).getTime())).getTime();
                    if (Math.abs(lastTime - chatdate) < 300000) {
                        infos.get(i).setTime(null);
                    } else {
                        lastTime = chatdate;
                    }
                }
            }
        }
        recentlymsgTime = lastTime;
        return infos;
    }

    /**
     * Applies the same five-minute rule to one new row against recentlymsgTime, and moves the
     * anchor when the time is kept.
     */
    private ChatInfo getChatTime(ChatInfo info) {
        if (info.getTime() != null) {//小于五分钟消息不显示时间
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
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        // Forwards the results so the pending PermissionsResultAction callbacks run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }

    private void sendVideoMessage(String videoUrl) {
        // The body is the video URL and thumbnail URL joined by a comma, sent as type 5.
        realSendMsg(videoUrl.trim(), ChatInfo.ChatType.from(5));
    }

    /**
     * Ending type waiting for its sendReply: 1 stops the session and 2 marks it invalid; reset to
     * 0 once handled.
     */
    private int messageType = 0;//保存是结束问诊还是结束有效问题

    /**
     * Marks the session invalid. On status 200 it locks input, sets result 16 and clears the
     * draft; otherwise it shows the server's msg.
     */
    private void setZXinvalid(String sessionId) {
        ApiParams params = new ApiParams();
        params.with("sessionId", sessionId);
        params.with("token", Utils.getToken());
        VolleyUtil.getForParams("https://www.hospital.example:8686/doctor/api/zxSession/invalid", params, false, new VolleyUtil.HttpCallback() {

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
                        tvNoUse.setClickable(false);
                        tvNoUse.setVisibility(View.INVISIBLE);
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

    /**
     * This task is responsible for sending
     * a group - chat - message
     */
    private void startGroupChat(Intent intent, final sendMsgStateInterface callback) {
        // Without a TCP connection it broadcasts both reconnect actions and reports id 100 to the
        // callback. With one, it runs GroupChatTask in parallel, addressing the room by appending
        // the server domain after @, and reports the id the task returns.
        if (ChatService.mTcpConnection == null) {
            sendBroadcast(new Intent("com.lorvetro.doctor.action_xmpp_reconnect"));
            sendBroadcast(new Intent("com.lorvetro.doctor.action_video_xmpp_reconnect"));
            if (callback != null)
                callback.idCallBack("100");//返回100，代表聊天客户端重新做了连接，应该重发消息
        } else {
            String from = intent.getStringExtra("from");
            String to = intent.getStringExtra("to");
            String body = intent.getStringExtra("body");
            String subject = intent.getStringExtra("subject");
            long soundSize = intent.getLongExtra("sound", 0L);
            UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
            to = to + "@203.0.113.10";
            GroupChatTask task = new GroupChatTask(ChatService.mTcpConnection, from, to, subject, body, (int) soundSize) {
                @Override
                protected void onPostExecute(String id) {
                    if (callback != null) {
                        callback.idCallBack(id);
                    }
                }
            };
            AsyncTaskCompat.executeParallel(task, info);

        }
    }

    private int index;//保存重新发送消息的下标

    /***
     * 删除或再次发送聊天
     */
    @Override
    public void reSendCallBack(final ChatInfo chatinfo, final String msg, final ChatInfo.ChatType MChatType, final int position) {
        // Menu for a failed message: choice 1 deletes it, choice 2 resends it.
        mdialog = new CustomlistDialog(this);
        mdialog.show();
        mdialog.setTitles(new String[]{"删除此消息", "重新发送"});
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int v) {
                switch (v) {
                    case 1:
                        List<ChatInfo> datas = mAdapter.getDatas();
                        List<ChatInfo> temp = datas;
                        for (int i = 0; i < temp.size(); i++) {
                            boolean isSame = false;//是否删除
                            // Deletes the first row with the same msgId, or with the same text
                            // when the message has no id.
                            if (chatinfo.msgId != null) {
                                isSame = TextUtils.equals(chatinfo.msgId, temp.get(i).msgId);
                            } else {//没有msgid时按消息内容比较
                                isSame = TextUtils.equals(chatinfo.getMessageInfo(), temp.get(i).getMessageInfo());
                            }
                            if (isSame) {
                                temp.remove(i);
                                break;
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Flags the resend and keeps the position so mGetMessageId updates that
                        // row's id instead of adding a duplicate.
                        isRepeatSendMessage = true;
                        index = position;
                        realSendMsg(msg, MChatType);
                        break;
                }
                mdialog.dismiss();
            }
        });
    }

    /**
     * Tells the server the doctor has replied in this session; the response is only logged.
     */
    private void setDocReply(String sissionid) {
        ApiParams replayparams = new ApiParams();
        replayparams.with("sessionId", sissionid);
        replayparams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/doctor/api/zxSession/reply", replayparams),
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.d("chen", "onResponse: " + "url=" + url + "response" + response);
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
    }

    private void initDraft() {
        // Restores a saved draft into the input.
        String draft = SPHelper.getString("cg" + targetId, "");
        if (!TextUtils.isEmpty(draft)) {
            etContent.setText(draft);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Hardware back does what the back button does: saves or clears the draft, stores pending
        // messages, then finishes.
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

    /***
     * 保存最近的消息记录
     */
    private void setChatRecord() { //只保存发送中和发送失败的消息
        // Keeps only outgoing rows in state 1 or -1, sets them all to -1 so they come back as
        // failed, and saves them as JSON under chat_cord plus the room id, replacing the previous
        // list.
        if (mAdapter != null) {
            List<ChatInfo> chatlist = mAdapter.getDatas();
            if (chatlist != null) {
                List<ChatInfo> tempchatlist = new ArrayList<>();
                for (ChatInfo cinfo : chatlist) {
                    if (cinfo.getDirection() == ChatInfo.Direction.Right) {
                        if (cinfo.msgstate == 1 || cinfo.msgstate == -1) {
                            cinfo.msgstate = -1;
                            tempchatlist.add(cinfo);
                        }
                    }
                }
                SPHelperForChat.putString("chat_cord" + targetId, getGson().toJson(tempchatlist));
            }
        }
    }

    /***
     * 获取最近的聊天记录
     *
     * @return List<ChatInfo>
     */
    private List<ChatInfo> getChatRecord() {
        // Reads the saved list; no entry, or a parse that gives null, yields an empty list.
        List<ChatInfo> list1;
        String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
        if (TextUtils.isEmpty(chatCordHis)) {
            list1 = new ArrayList<>();
        } else {
            list1 = getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
            }.getType());
            if (list1 == null) {
                list1 = new ArrayList<>();
            }
        }
        return list1;
    }

    private CustomDialog Permissionsdialog = null;

    private void PermissionsDialog(String msg) {
        // Shows a new prompt on each call; confirming opens this app's settings page.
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
                // API 9 and later use the application details settings action with the package
                // URI; older versions open the installed app details screen by class name.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        });
    }
}
