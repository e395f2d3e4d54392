/*
 * Runs the screen for one group chat room, whose id, name and removed flag arrive as intent
 * extras. History pages, live room messages, room events and the ids of sent messages all come in
 * as broadcasts to three receivers, which write into the adapter's shared list and call
 * notifyDataSetChanged. Outgoing text, images, voice, video and patient records go to ChatService
 * as intents; media is first uploaded over HTTP and the returned URL becomes the message body. A
 * sent item joins the list only when its id broadcast arrives, and a repeating handler tick marks
 * it failed if no reply comes. Unsent items and the input draft are saved on exit and restored on
 * the next visit.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.example.test1.xmpp.bean.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CreateGroupChatAdapter;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.PationtInfoBean;
import com.lorvetro.doctor.bean.PullMessageResult;
import com.lorvetro.doctor.bean.UploadFileResultInfo;
import com.lorvetro.doctor.bean.UploadFileResultInfo.UploadResponseData;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.http.VolleyUtil.HttpCallback;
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
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class CreateGroupChatMessageActivity extends BaseActivity implements XmppReceiversManager.IXmppCallback, View.OnClickListener, ReSendFailedChatMsg {
    /**
     * Registered in onResume and unregistered in onDestroy, so callbacks such as onInitSuccess
     * reach this screen only between those two calls.
     */
    private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(this);
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.GroupManage_Iv)
    ImageView GroupManage_Iv;//消息页面右上角管理按钮
    @BindView(R.id.lin_send_more)
    LinearLayout linSendMore;
    @BindView(R.id.QuitHint)
    TextView mQuitHint;//您已不是讨论组成员提示

    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.my_listv)
    ListView myListv;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.iv_pressed_talk)
    ImageView ivPressedTalk;
    @BindView(R.id.bt_press_talk)
    Button btPressTalk;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    @BindView(R.id.ll_sound_change)
    LinearLayout llSoundChange;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;

    /**
     * Read nowhere in this class; a local in onActivityResult shadows the name.
     */
    PationtInfoBean info = null;
    /**
     * Holds the "mobile" value from SPHelper; it serves both as the confId for history pulls and
     * as the login name sent to ChatService.
     */
    String userid = "";
    /**
     * Group room id from the intent extras. It keys the draft ("cg" + id), the saved unsent list
     * ("chat_cord" + id) and the filter on incoming live messages.
     */
    String targetId = "";
    String State = "";
    String Groupname = "";
    /**
     * Time in milliseconds of the last message that showed a timestamp. setChatTimes sets it and
     * getChatTime reads and updates it, so each new message is measured against it.
     */
    long recentlymsgTime = 0;//最近消息的发送时间
    /**
     * videoPath and imagePath collect the two upload URLs of one video message; mhandler sends the
     * message only after both are non-empty.
     */
    String videoPath = "";
    String imagePath = "";
    /**
     * Dialog for deleting or resending a failed message, created anew on each reSendCallBack.
     */
    CustomlistDialog mdialog = null;
    private InputMethodManager imm;
    /**
     * content and messageFlag hold the most recent send; mGetMessageId falls back to them only
     * when the pending queues are empty.
     */
    private String content;
    ChatInfo.ChatType messageFlag;
    /**
     * The value "1" means the user is no longer in the room: the input bar and the manage button
     * stay hidden and the draft is cleared.
     */
    private String removed;

    /******************
     * android multimedia
     ************************************/
    static final String RECORD_PATH = Constant.PATH_SAVE_AUDIO + "/record_audio.amr";
    /**
     * Only ever cleared, in addItem for video items.
     */
    String RECORD_VIDEO_PATH;
    /**
     * Direction of the volume animation: true counts mSoundImageIndex up toward 6, false counts it
     * down toward 1.
     */
    private boolean mAdd;

    /**
     * Maps the animation index 1 to 6 onto the matching volume icon. Any other index throws; the
     * timer in startChangeSoundImage turns around at 1 and at 6, so the index stays in range.
     */
    private int getImageResIdBySoundIndex() {
        int ivId = 0;
        switch (mSoundImageIndex) {
            case 1:
                ivId = R.mipmap.ic_volume_1;
                break;
            case 2:
                ivId = R.mipmap.ic_volume_2;
                break;
            case 3:
                ivId = R.mipmap.ic_volume_3;
                break;
            case 4:
                ivId = R.mipmap.ic_volume_4;
                break;
            case 5:
                ivId = R.mipmap.ic_volume_5;
                break;
            case 6:
                ivId = R.mipmap.ic_volume_6;
                break;
            default:
                throw new RuntimeException();
        }
        return ivId;
    }

    /**
     * Starts at 6, the loudest icon, and stopChangeSoundImage puts it back to 6 so each recording
     * starts from the same frame.
     */
    private int mSoundImageIndex = 6;

    /**
     * The Timer runs on its own thread, so the icon change is posted to the main thread through
     * MainWorker; views may only be changed there.
     */
    private final Runnable mChangeSoundImageRunnable = new Runnable() {
        @Override
        public void run() {
            ivVolume.setImageResource(getImageResIdBySoundIndex());
        }
    };

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is set to null and
     * startChangeSoundImage builds a new one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Needs imm, which initWeight assigns; a call before that would dereference null.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * Holds the list every receiver and handler reads and writes through getDatas();
     * notifyDataSetChanged must follow each change so the ListView matches it.
     */
    private CreateGroupChatAdapter mAdapter;
    /**
     * Login name and password passed to ChatService with each history pull.
     */
    private String mUsername = null;
    private String mPwd = null;
    /**
     * Built once in initWeight; it opens the album or camera and sends the chosen picture on to
     * compression and upload.
     */
    private SingleAbsImageGetter mImageGetter = null;
    /**
     * Set only by launchXmpp; myrealSendMsg reads the sender's name and organisation from it.
     */
    private LoginResultInfo mLoginResultInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat_message;
    }


    /**************
     * 处理图片压缩完毕后的消息，上传图片
     ****************/
    private Handler senfFileHander = null;

    /**
     * Setup in order: read the extras, register the receivers, attach an empty adapter, wire the
     * image picker, then hooks for refresh, text and voice, then login. Receivers are registered
     * before initInfo so no broadcast caused by launching XMPP is missed.
     */
    @Override
    public void initWeight() {
        // When the extras are missing, targetId stays "" and getChatInfo later shows a toast and
        // closes the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetId = getIntent().getExtras().getString("targetId");
            Groupname = getIntent().getExtras().getString("groupname");
            removed = getIntent().getExtras().getString("removed");

        }
        userid = SPHelper.getString("mobile");
        mUsername = userid;
        mPwd = SPHelper.getString("pwd");
        tvTitle.setText(Groupname);
        btnBack.setVisibility(View.VISIBLE);
        //接收群聊历史消息
        IntentFilter filter = new IntentFilter(Constant.ACTION_GET_HISTORY_MESSAGE);
        // All three receivers are unregistered in onDestroy.
        XmppReceiversManager.registerAppReceiver(this, mGroupHMessage, filter);
        //接收群聊消息
        IntentFilter filter1 = new IntentFilter(Constant.ACTION_CREATE_GROUP_CHAT_INFO);
        XmppReceiversManager.registerAppReceiver(this, mAccepteMessageReceiver, filter1);
        //接收聊天信息的ID
        IntentFilter filter2 = new IntentFilter(Constant.ACTION_MESSAGE_ID);
        XmppReceiversManager.registerAppReceiver(this, mGetMessageId, filter2);
        //发送消息适配器
        mAdapter = new CreateGroupChatAdapter(new ArrayList<ChatInfo>(), CreateGroupChatMessageActivity.this, this);
        myListv.setAdapter(mAdapter);

        // The picker hands the Bitmap to Utils.compressPictureByHandler, which reports through
        // senfFileHander; the handler stores the compressed File in sendFile and then calls
        // uploadImg.
        if (mImageGetter == null) {
            if (senfFileHander == null) {
                senfFileHander = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // msg.obj must be a File; the cast fails for any other object.
                        sendFile = (File) msg.obj;
                        uploadImg();
                        super.handleMessage(msg);
                    }
                };
            }
            mImageGetter = new SingleAbsImageGetter(CreateGroupChatMessageActivity.this) {

                @Override
                protected void onGetImageSuccess(Bitmap photo, String path) {
                    Utils.compressPictureByHandler(cacheFilePath, photo, path, senfFileHander);
                }
            };
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //得到输入法控制类
        // Tapping the message list hides the keyboard. Returning false leaves the event to the
        // ListView, so scrolling and item clicks still work.
        myListv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });
        InitRefresh();
        SetTextWatcher();//设置输入框感知器
        initSundTuch(); //设置语音录制监听
        initInfo();
        // A removed member sees the notice text in place of the input bar, and any saved draft for
        // this room is erased.
        if ("1".equals(removed)) {
            rlBottom.setVisibility(View.GONE);
            mQuitHint.setVisibility(View.VISIBLE);
            GroupManage_Iv.setVisibility(View.GONE);
            SPHelper.putString("cg" + targetId, "");
        } else {
            initDraft();
        }
        // Starts the timeout tick (what = 3). mhandler sends it again every 2 s until onDestroy
        // removes it.
        mhandler.sendEmptyMessageDelayed(3, 1000);
        // Asks for the microphone once on entry. A refusal only shows a toast, and recording asks
        // again when the mic icon is tapped.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("chen", "onDenied: Write Storage: " + permission);
                        showToastSHORT("\"录音权限\"被拒绝，请到\"应用权限管理\"里面打开");
                    }
                });

    }


    /**
     * Pull-to-refresh loads the next older page. With page 2, size 10 and 15 results, 2 × 10 = 20
     * > 15, so once the last page has arrived it shows "all loaded" and asks the server for
     * nothing.
     */
    private void InitRefresh() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                if (isFinishedPullMsg && mPageNumber * mPageSize > totalResults) {
                    Toaster.show(CreateGroupChatMessageActivity.this, "数据加载完毕");
                    mRefresh.finishRefresh();
                } else {
                    // isFirstGetHistory is set to false so mGroupHMessage keeps the scroll
                    // position, and isFinishedPullMsg to false so it accepts the coming page.
                    mPageNumber++;
                    isFirstGetHistory = false;
                    isFinishedPullMsg = false;
                    getChatInfo();
                }

            }
        });

    }

    /**
     * Saves this room id as the open group chat; onDestroy removes the key.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mXmppReceiveManager.registReceivers(this);
        SPHelper.putString(Constant.KEY_CREATE_GROUP_ROOM_ID, targetId);
    }

    /**
     * Stops any voice clip the adapter is playing once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mAdapter != null && mAdapter.mediaHelper != null) {
            mAdapter.mediaHelper.StopMedia();
        }
    }

    /**
     * Result codes: 99 from the in-app recorder, 1 a video chosen by Uri, SUFFERERREQESTCODE a
     * patient record, 40 group management. Any other result goes to the image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {

            // The recorder returns a file path; the thumbnail made from it becomes the video's
            // cover picture.
            String path = data.getExtras().getString("path");

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    showToastSHORT("无效视频");
                } else {
                    File mimagefile = Utils.saveMyBitmap(bitmap);
                    // Both URLs are cleared before the two uploads start, so mhandler waits for
                    // this video's URLs and not those of an earlier video.
                    videoPath = "";
                    imagePath = "";
                    UploadVideo(path, mimagefile);
                }

            } else {
                showToastSHORT("无效视频");
            }

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri videoUri = data.getData();
            String filePath = (getRealPathFromURI(videoUri));
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
            File mimagefile = Utils.saveMyBitmap(bitmap);
            videoPath = "";
            imagePath = "";
            UploadVideo(filePath, mimagefile);
        } else if (requestCode == SUFFERERREQESTCODE && resultCode == Activity.RESULT_OK) {

            // The returned string is sent unchanged as a type 8 message, whose subject is
            // "patient".
            String info = data.getExtras().getString("data");

            if (!TextUtils.isEmpty(info)) {
                realSendMsg(info, ChatInfo.ChatType.from(8));
            }
        } else if (requestCode == 40) {
            // Group management can close this chat through KEY_FINISH; otherwise the title shows
            // the name it returns.
            String groupName = data.getStringExtra(Constant.KEY_CHANGE_NICKNAME_RESULT);
            boolean isFinish = data.getBooleanExtra(Constant.KEY_FINISH, false);
            if (isFinish) {
                finish();
            }
            tvTitle.setText(groupName);
        } else {
            // Image picker results come here; the progress dialog is then dismissed.
            mImageGetter.onActivityResult(requestCode, resultCode, data);
            DialogUtil.dismiss();
        }
    }

    /**
     * Reads the MediaStore DATA column for the Uri. It returns null when the cursor has no rows
     * and closes the cursor in every case where one came back.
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

    /**
     * Called when the XMPP connection is ready, and pulls the current history page only if a
     * network is available.
     */
    @Override
    public void onInitSuccess() {
        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            getChatInfo();
        }
    }

    /**
     * Starts the XMPP service again, only while a network is available.
     */
    @Override
    public void executeReconnect() {

        if (VolleyUtil.isNetworkAvailable(DoctorApplication.getInstance())) {
            startXmppService();
        }
    }

    /**
     * This callback and the five empty ones after it are required by the interface; this screen
     * gets its data from the broadcast receivers.
     */
    @Override
    public void onPullMessageResult(String code, String message, XmlReader.Element element) {

    }

    @Override
    public void onPullMessageResult2(String code, String message, ArrayList<PullGroupMemberResult1> bean) {

    }

    @Override
    public void onPullGroupListResult(String code, String message, ArrayList<GroupItemsBean> GroupItemsBean) {

    }

    @Override
    public void onPullConversationResult(String code, String message, ConsultBean bean) {

    }

    @Override
    public void onReceiveMessage(String xml) {

    }

    /**************
     * 解析XML，禁止DOCTYPE及外部实体
     ****************/
    private static Document parseXml(String xml) throws DocumentException {
        // Builds a dom4j SAXReader that turns off DOCTYPE declarations and external entities. A
        // parser lacking a feature throws SAXException, which is ignored so the parse still runs.
        SAXReader reader = new SAXReader();
        try {
            // With this on, any document holding a DOCTYPE fails with DocumentException.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            // 解析器不支持此特性
        }
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // 解析器不支持此特性
        }
        // Parsing XML that is not well formed throws DocumentException; every caller catches it
        // and logs the stack trace.
        return reader.read(new StringReader(xml));
    }

    //群聊广播接收器接收消息
    BroadcastReceiver mAccepteMessageReceiver = new BroadcastReceiver() {

        // The subject is found by plain substring checks before any parsing. removeGroup and
        // joinGroup switch the input bar, msg:sendReply confirms a sent message, and everything
        // else is treated as a chat message for some room.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (Constant.ACTION_CREATE_GROUP_CHAT_INFO.equals(action)) {
                String xml = intent.getStringExtra("xml");
                Log.v("link", xml);
                // The body text of the event becomes the notice shown in place of the input bar.
                if (xml.contains("<subject>removeGroup</subject>")) {
                    String hintText = null;
                    try {
                        Document doc = parseXml(xml);
                        Element re = doc.getRootElement();
                        Element b = re.element("body");
                        hintText = b.getTextTrim();
                        mQuitHint.setText(hintText);
                        rlBottom.setVisibility(View.GONE);
                        mQuitHint.setVisibility(View.VISIBLE);
                        GroupManage_Iv.setVisibility(View.GONE);
                        // The draft for this room is cleared at once, as when the screen opens
                        // with removed = "1".
                        SPHelper.putString("cg" + targetId, "");
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                } else if (xml.contains("<subject>joinGroup</subject>")) {
                    String hintText = null;
                    try {
                        Document doc = parseXml(xml);
                        Element re = doc.getRootElement();
                        Element b = re.element("body");
                        hintText = b.getTextTrim();
                        showToastSHORT(hintText);
                        rlBottom.setVisibility(View.VISIBLE);
                        mQuitHint.setVisibility(View.GONE);
                        GroupManage_Iv.setVisibility(View.VISIBLE);


                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                } else if (xml.contains("<subject>msg:sendReply</subject>")) {
                    String id = null;
                    try {
                        Document doc = parseXml(xml);
                        Element re = doc.getRootElement();
                        Element b = re.element("body");
                        id = b.getTextTrim();
                        Log.d("chen", "onReceiveMessage: id=" + id);
                        List<ChatInfo> datas = mAdapter.getDatas();
                        for (ChatInfo info : datas) {
                            if (id.equals(info.msgId)) {
                                info.msgstate = 2;
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();



                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The room id is the part of the "from" attribute before the first "@", so
                    // "room1@host" gives "room1". If parsing fails it stays "" and the message is
                    // not shown.
                    String conversationId = "";

                    try {
                        Document doc = parseXml(xml);
                        Element re = doc.getRootElement();
                        conversationId = re.attribute("from").getValue();
                        conversationId = conversationId.split("@")[0];


                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                    if (conversationId.equals(targetId)) {

                        // Only sound, image, message, svideo and patient set a type below. A
                        // divider or an unknown subject leaves the new item's type unset.
                        String contentType = null;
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
                        } else if (xml.contains("<subject>patient</subject>")) {
                            contentType = "patient";
                        }

                        // Group parses the same XML again through XmlReader to get the body, the
                        // sender's name, user id and avatar.
                        XmlReader.Element root = new XmlReader().parse(xml);
                        if (root.getName().equals("message")) {
                            Group gce = new Group();
                            gce.parse(root);

                            if (gce.getmBody() != null) {

                                if (mAdapter == null) {
                                    List<ChatInfo> beans = new ArrayList<>();
                                    mAdapter = new CreateGroupChatAdapter(beans, CreateGroupChatMessageActivity.this, CreateGroupChatMessageActivity.this);
                                }
                                List<ChatInfo> datas = mAdapter.getDatas();
                                ChatInfo info = new ChatInfo();


                                switch (contentType == null ? "" : contentType) {
                                    case "sound":
                                        try {
                                            // The sound length is read from any "size" element
                                            // that is a grandchild of the root; Integer.parseInt
                                            // throws if its text is not a number.
                                            List<Element> elements = parseXml(xml).getRootElement().elements();
                                            for (Element ele : elements) {
                                                List<Element> elements2 = ele.elements();
                                                for (Element e : elements2) {
                                                    if (e != null && "size".equals(e.getName())) {
                                                        int n = Integer.parseInt(e.getText());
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
                                // Items from other people are placed on the left; addItem places
                                // the user's own items on the right.
                                ChatInfo.Direction dir = ChatInfo.Direction.Left;// 别人发过来的消息固定为左边展示
                                info.setDirection(dir);
                                if (gce.getmAVATAR() != null && !"".equals(gce.getmAVATAR())) {
                                    info.setHeadIconUrl(gce.getmAVATAR());
                                }
                                info.setMessageInfo(gce.getmBody());
                                info.setUsername(gce.getmName());
                                info.userId = gce.getmUserId();
                                // Clears the timestamp when it lies within five minutes of the
                                // last one shown.
                                info = getChatTime(info);//判断聊天时间

                                datas.add(info);
                                mAdapter.notifyDataSetChanged();
                                // Scrolls down only when the row that was last before the add is
                                // still on screen. With 11 rows after the add, a last visible
                                // position of 9 gives 9 + 1 = 10 = 11 − 1, so row 10 is selected;
                                // if the user had scrolled further up, the view stays where it is.
                                if (myListv.getLastVisiblePosition() + 1 == mAdapter.getCount() - 1) {
                                    myListv.setSelection(mAdapter.getCount() - 1);
                                }

                            }
                        }
                    }

                }
            }

        }
    };

    /**************
     * 读取输入框中的缓存(草稿)
     ****************/
    private void initDraft() {
        // The draft is stored under "cg" + targetId and written when the user leaves through the
        // back button or key.
        String draft = SPHelper.getString("cg" + targetId, "");
        if (!TextUtils.isEmpty(draft)) {
            etContent.setText(draft);
        }
    }

    /**
     * Paging state for history pulls; mGroupHMessage overwrites page number and size with the
     * values the server returns.
     */
    private int mPageNumber = 1;
    private int mPageSize = 10;
    private boolean isFirstGetHistory = true;//是否是第一次从服务器获取历史消息
    /**
     * Set true once a page has been handled. onRefresh sets it false before asking for the next
     * page, and mGroupHMessage uses it to skip a repeated broadcast.
     */
    private boolean isFinishedPullMsg = false;//当前一页数据没拿到的情况下，暂时不让滚动拿下一页数据


    //请求聊天信息
    private void getChatInfo() {
        Log.e("getChatInfo", "进来了");
        SPHelper.putString("isLive", "5");
        // Without both the user id and the room id no history can be pulled, so the screen shows a
        // toast and finishes.
        if (!userid.equals("") && !targetId.equals("")) {
            String confId = userid;
            String chatId = targetId;
            String messageFlag = "2";
            // Asks ChatService for one page of this room's history with message flag "2"; the page
            // comes back as an ACTION_GET_HISTORY_MESSAGE broadcast to mGroupHMessage.
            PullMessageInfo info = new PullMessageInfo(confId, chatId, messageFlag, mPageNumber, mPageSize);
            Intent intent = new Intent(CreateGroupChatMessageActivity.this, ChatService.class);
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

    //接收群聊历史消息
    BroadcastReceiver mGroupHMessage = new BroadcastReceiver() {

        // Handles one page of history. It builds ChatInfo items from the JSON inside the XML,
        // orders them, adds saved unsent items on page 1, sets the shown timestamps and hands the
        // list to the adapter, then sets the scroll position.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (Constant.ACTION_GET_HISTORY_MESSAGE.equals(action)) {
                String xml = intent.getStringExtra("xml");
                XmlReader.Element root = new XmlReader().parse(xml);
                // A broadcast that arrives after a later page was already handled only ends the
                // refresh animation and adds nothing.
                if (isFinishedPullMsg && !isFirstGetHistory) {
                    mRefresh.finishRefresh();
                } else {
                    isFinishedPullMsg = true;
                    // The first page to arrive hides the spinner that launchXmpp showed and brings
                    // back the input bar.
                    showBottom();
                    ChatHistoryElement che = new ChatHistoryElement();
                    che.parse(root);
                    PullMessageResult result = getGson().fromJson(che.getMessageJson(), PullMessageResult.class);
                    if (result != null) {
                        mPageSize = result.pageSize;
                        mPageNumber = result.pageNo;
                        totalResults = result.totalResults;
                        // Sender names with an organisation become "extension1--orgName" before
                        // conversion, the same form myrealSendMsg uses for this user's own name.
                        for (int i = 0; i < result.getResults().size(); i++) {//拼接群聊成员的单位和职位
                            if (!TextUtils.isEmpty(result.getResults().get(i).getOrgName())) {
                                result.getResults().get(i).setUsername(result.getResults().get(i).getExtension1() + "--" + result.getResults().get(i).getOrgName());
                            }
                        }
                        List<ChatInfo> infos = BeanFactory.convertToChatInfos(userid, result.getResults());

                        // The converted page is reversed before being added, so saved unsent items
                        // and timestamps follow the reversed order.
                        Collections.reverse(infos);//反转一下
                        // Saved unsent items are added only with page 1, after the server
                        // messages.
                        if (mPageNumber == 1) {
                            infos.addAll(getChatRecord());
                        }
                        infos = setChatTimes(infos);
                        if (mAdapter == null) {
                            mAdapter = new CreateGroupChatAdapter(infos, CreateGroupChatMessageActivity.this, CreateGroupChatMessageActivity.this);
                            myListv.setAdapter(mAdapter);
                        } else {

                            mAdapter.addReverseDatas(infos);
                        }
                        // The first load jumps to the newest message. Later pages select the
                        // header count plus 10, which is one default page, so the rows that were
                        // on screen stay in view after older rows are added above.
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

            }

        }
    };

    //发送消息的广播接收器
    private boolean isRepeatSendMessage = false;
    /**
     * pendingContents and pendingFlags are paired FIFO queues with one entry per send. Each
     * ACTION_MESSAGE_ID broadcast removes the oldest pair, so ids are matched to messages in the
     * order they were sent.
     */
    private final List<String> pendingContents = new ArrayList<>();
    private final List<ChatInfo.ChatType> pendingFlags = new ArrayList<>();
    /**
     * Receives the id ChatService gives a sent message. A normal send adds a right-side item; a
     * resend only puts the new id on the failed item at index.
     */
    BroadcastReceiver mGetMessageId = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (Constant.ACTION_MESSAGE_ID.equals(action)) {
                String id = intent.getStringExtra(Constant.KEY_MESSAGE_ID);
                // With both queues empty, the most recent send recorded in content and messageFlag
                // is used.
                String sentContent = pendingContents.isEmpty() ? content : pendingContents.remove(0);
                ChatInfo.ChatType sentFlag = pendingFlags.isEmpty() ? messageFlag : pendingFlags.remove(0);

                if (!isRepeatSendMessage) {
                    // The item starts as sending (1) when a TCP connection exists, and as failed
                    // (-1) otherwise.
                    if (ChatService.mTcpConnection != null) {
                        addItem(sentContent, sentFlag, id, 1);
                    } else {
                        addItem(sentContent, sentFlag, id, -1);
                    }
                } else {
                    // The flag is cleared here, so only the next id after a resend goes to the
                    // item at index.
                    isRepeatSendMessage = false;
                    mAdapter.getItem(index).msgId = id;
                }

            }

        }
    };
    //聊天记录总条数
    private int totalResults;

    /**
     * Ignores an empty input; otherwise the text goes out as type 1, subject "message".
     */
    public void send() {
        if (etContent == null || TextUtils.isEmpty(etContent.getText())) {
            return;
        }
        realSendMsg(etContent.getText().toString(), ChatInfo.ChatType.from(1));

    }

    /**
     * Clears the input at once, then sends 500 ms later from the list's handler. When the screen
     * is finishing the text is left in place and the send still runs.
     */
    private void realSendMsg(final String con, final ChatInfo.ChatType flag) {
        if (!CreateGroupChatMessageActivity.this.isFinishing()) {
            etContent.setText("");
        }

        myListv.postDelayed(new Runnable() {
            @Override
            public void run() {
                myrealSendMsg(con, flag);
            }
        }, 500);
    }

    /**
     * Builds the group chat intent for ChatService. It needs mLoginResultInfo from launchXmpp and
     * drops an empty body without sending.
     */
    private void myrealSendMsg(String con, ChatInfo.ChatType flag) {
        content = con;
        messageFlag = flag;
        if (!TextUtils.isEmpty(content)) {
            String from = mLoginResultInfo.getUsername();
            String to = targetId;
            UserInfo userInfo = new UserInfo();
            // Sender name is "name--orgName", or just the name when there is no organisation.
            userInfo.setName(mLoginResultInfo.getName() + (TextUtils.isEmpty(mLoginResultInfo.getOrgName()) ? "" : ("--" + mLoginResultInfo.getOrgName())));
            DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
            if (docinfo != null && docinfo.data != null) {
                userInfo.setHeadIconUrl(docinfo.data.avatarUrl);
            } else {
                userInfo.setHeadIconUrl("");
            }
            //发送群聊类型的消息设置成groupChat
            userInfo.setType("groupChat");
            // "other" carries "createGroupChat," followed by the group name.
            userInfo.setOther("createGroupChat," + Groupname);
            Intent intent = new Intent(CreateGroupChatMessageActivity.this, ChatService.class);
            intent.setAction("action_group_chat");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("user_info", userInfo);
            intent.putExtra("body", content);
            // Type values map to subjects as 1 message, 3 image, 2 sound, 0 divider, 5 svideo and
            // 8 patient; any other value is sent as "other".
            intent.putExtra("subject", flag.value == 1 ? "message" : (
                    flag.value == 3 ? "image" : (flag.value == 2 ? "sound" : (flag.value == 0 ? "divider" : (flag.value == 5 ? "svideo" : (flag.value == 8 ? "patient" : "other")))
            )));
            // Voice messages also carry their length, recorderTime divided by 1000, so 3400 gives
            // 3.
            if (flag.value == 2)
                intent.putExtra("sound", recorderTime / 1000);
            // The pair is queued before the service starts, so it is in place when the id
            // broadcast for this send comes back.
            pendingContents.add(content);
            pendingFlags.add(flag);
            startService(intent);
        }
    }

    /**
     * Starts XMPP with the stored login whenever login info exists, with or without user info;
     * with none it may move to the login screen. Then the adapter list is emptied and notification
     * 23 is cancelled.
     */
    private void initInfo() {
        LoginResultInfo lo = (LoginResultInfo) SystemConfig.getObject("login_info");
        if (Utils.getUserInfo() != null && Utils.getLoginInfo() != null) {

            launchXmpp(lo);
        } else if (Utils.getLoginInfo() != null) {

            launchXmpp(lo);
        } else {
            jump2LoginIfNeed2();
        }
        if (mAdapter != null) {//记录之前清空
            mAdapter.getDatas().clear();
        }
        AlarmNotificationManager.cancelNotification(this, 23);
    }


    @OnClick({R.id.btn_back, R.id.select_img, R.id.select_phonto, R.id.select_video, R.id.select_pationt, R.id.iv_send, R.id.iv_mike, R.id.iv_pressed_talk, R.id.iv_select, R.id.GroupManage_Iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                // An empty input writes "", so an older draft is not restored next time.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    SPHelper.putString("cg" + targetId, "");
                } else {
                    SPHelper.putString("cg" + targetId, etContent.getText().toString());
                }
                setChatRecord();//设置聊天信息
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.iv_select://文件选择
                // The attachment panel toggles, and the keyboard is hidden whenever the panel
                // opens.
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

                mImageGetter.takePicture();
                break;
            case R.id.select_video:

                // Video recording needs microphone, camera and storage; the recorder opens only
                // when all are granted, and its result comes back as code 99.
                PermissionsManager.getInstance()
                        .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                Intent videointent = new Intent(CreateGroupChatMessageActivity.this, RECActicity.class);
                                startActivityForResult(videointent, 99);
                            }

                            @Override
                            public void onDenied(String permission) {
                                Log.i("chen", "onDenied: Write Storage: " + permission);
                                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), permission);
                                showToastSHORT(message);
                            }
                        });


                break;
            case R.id.select_pationt:
                // The extra "from" = true is passed to the patient list; the chosen record returns
                // as request code SUFFERERREQESTCODE.
                Intent intent = new Intent(CreateGroupChatMessageActivity.this, SuffererListActivity.class);
                intent.putExtra("from", true);
                startActivityForResult(intent, SUFFERERREQESTCODE);
                break;

            case R.id.GroupManage_Iv:
                // Group management receives the room id and name and returns under code 40, where
                // onActivityResult may close this chat or change the title.
                Bundle Groupbundle = new Bundle();
                Groupbundle.putString(Constant.KEY_GROUP_ROOM_ID, targetId);
                Groupbundle.putString(Constant.KEY_GROUP_NAME, Groupname);
                Intent intentGM = new Intent(CreateGroupChatMessageActivity.this, ActivityGroupManage.class);
                intentGM.putExtras(Groupbundle);
                startActivityForResult(intentGM, 40);
                break;
            case R.id.iv_pressed_talk://取消录音
                cancelTalk();
                break;
            case R.id.iv_send:
                send();
                break;
            case R.id.iv_mike://录音
                PermissionsManager.getInstance()
                        .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                jumpToSoundSend();
                            }

                            @Override
                            public void onDenied(String permission) {
                                Log.i("chen", "onDenied: Write Storage: " + permission);
                                showToastSHORT("\"音频相关权限\"被拒绝");
                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * 0x3c is 60, the request code for a chosen patient record.
     */
    private int SUFFERERREQESTCODE = 0x3c;

    /**
     * Swaps the text field for the hold-to-talk button; cancelTalk reverses every visibility
     * change.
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


    private Timer mTimer;
    /**
     * Recording length from destroyMediaRecorder, treated as milliseconds: it is divided by 1000
     * for the 1 s minimum check and for the sound length sent.
     */
    private long recorderTime;

    /**
     * With text in the field the send button replaces the attach icon and an open attachment panel
     * is closed; an empty field brings the attach icon back.
     */
    private void SetTextWatcher() {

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
     * Stores the login for later sends, then shows the spinner and hides the input bar until
     * showBottom runs when the first history page arrives.
     */
    private void launchXmpp(LoginResultInfo loginResultInfo) {
        mLoginResultInfo = loginResultInfo;

        pbLoading.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        startXmppService();
    }

    private File sendFile;
    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";

    /**
     * Acts only while the spinner is visible, so later pages do not show the input bar again; a
     * removed member still gets no input bar.
     */
    private void showBottom() {
        if (pbLoading.getVisibility() == View.VISIBLE) {
            pbLoading.setVisibility(View.GONE);
            if ("1".equals(removed)) {
                rlBottom.setVisibility(View.GONE);
            } else {
                rlBottom.setVisibility(View.VISIBLE);
            }
        }
    }


    /**************
     * 上传图片功能
     ****************/
    public void uploadImg() {
        // Uploads the compressed picture held in sendFile; callback dismisses the progress dialog
        // and sends the returned URL.
        DialogUtil.showProgressDialog(this, "", "正在上传图片，请稍候!", this, "确定");
        VolleyUtil.uploadSingleFile(sendFile, "https://www.hospital.example:8686/mom/api/public/upload", callback);
    }

    /**
     * The server's relative path is put after the fixed base URL and sent as a type 3 image
     * message. A response with an empty list closes the dialog and sends nothing.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadResponseData uploadResponseData = list.get(0);
                realSendMsg("https://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim(), ChatInfo.ChatType.from(3));
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            CreateGroupChatMessageActivity.this.showToastSHORT("发送图片失败");
            DialogUtil.dismiss();
        }
    };

    /**************
     * 上传对应的视频文件
     ****************/
    private void UploadVideo(String videopath, File imagefile) {
        // The thumbnail and the video upload at the same time. Their callbacks post what = 1 and
        // what = 0 to mhandler, which sends "videoURL,imageURL" when both have arrived, whichever
        // comes first.
        showToastSHORT("正在发送视频.....");
        Map<String, File> filesMap = new HashMap<>();
        filesMap.put("files", new File(videopath));
        //上传第一帧缩略图
        VolleyUtil.uploadSingleFile(imagefile, "https://www.hospital.example:8686/mom/api/public/upload", uploadImagecallback);
        System.gc();
        VolleyUtil.uploadVideoFile(filesMap, mUploadVideoCallback);
    }

    /**
     * Sends the full video URL to mhandler as what = 0, not straight to the chat, because the
     * thumbnail URL may still be missing.
     */
    private HttpCallback mUploadVideoCallback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                String videoUrl = "https://www.hospital.example:8686/mom" + list.get(0).getUrl();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = videoUrl.trim();
                mhandler.sendMessage(msg);

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            CreateGroupChatMessageActivity.this.showToastSHORT(error.getMessage());
        }
    };


    /**
     * Sends the full thumbnail URL to mhandler as what = 1.
     */
    private HttpCallback uploadImagecallback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
            if (list != null && list.size() > 0) {
                UploadResponseData uploadResponseData = list.get(0);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "https://www.hospital.example:8686/mom" + uploadResponseData.getUrl().toString().trim();
                mhandler.sendMessage(msg);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            CreateGroupChatMessageActivity.this.showToastSHORT(error.getMessage());
        }
    };

    /**
     * The combined "video,thumbnail" string goes out as type 5 with subject "svideo".
     */
    private void sendVideoMessage(String url) {
        realSendMsg(url.trim(), ChatInfo.ChatType.from(5));

    }

    /**
     * Handles three message kinds: 0 and 1 join the two upload URLs of a video, and 3 is the
     * timeout tick every 2 s for items still sending.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Whichever URL arrives second sees the other one non-empty and sends the
                    // video message.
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
                case 3:
                    // addItem starts each sent item at 10000 ms. Every tick takes off 2000 while
                    // more than 2000 remains: 10000, 8000, 6000, 4000, 2000. On the fifth tick,
                    // about 10 s later, 2000 is not more than 2000 and the item becomes failed
                    // (-1) unless a sendReply has set it to 2.
                    boolean isNeedCountTime = false;
                    List<ChatInfo> chatlist = mAdapter.getDatas();
                    if (chatlist != null && chatlist.size() > 0) {
                        for (int i = 0; i < chatlist.size(); i++) {
                            if (chatlist.get(i).msgstate == 1) {
                                isNeedCountTime = true;
                                if (chatlist.get(i).millis > 2000) {
                                    chatlist.get(i).millis -= 2000;
                                } else {
                                    chatlist.get(i).msgstate = -1;//重新设置此条信息为未发送成功
                                }
                            }
                        }
                    }
                    // The list is redrawn only when some item was still counting down.
                    if (isNeedCountTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs again every 2 s until onDestroy removes the handler's messages.
                    mhandler.sendEmptyMessageDelayed(3, 2000);
                    break;

            }
        }
    };

    /**
     * Hold to record. Press stops playback and starts recording and the volume animation, cancel
     * stops without sending, and release stops and uploads if the finger is still on the button
     * and the clip is at least 1 s. A 900 ms clip gives 900 / 1000 = 0 and is rejected.
     */
    private void initSundTuch() {
        btPressTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String path;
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
                        path = stopChangeSoundImage();
                        if (btPressTalk.isPressed()) {
                            if (recorderTime / 1000 < 1) {
                                Toaster.show(CreateGroupChatMessageActivity.this, "语音时长至少大于1s");
                            } else {
                                sendSoundToServer(path);
                            }

                        }
                        break;
                }

                // Returns false so the button keeps its pressed state, which the release branch
                // reads through isPressed().
                return false;
            }
        });
    }

    /**
     * Shared with the adapter: addItem gives this instance to it for voice items, and the adapter
     * stops it on a new press or onStop.
     */
    private MediaHelper mRecorderHelper = new MediaHelper();

    /**
     * Records to a file named with the current time in milliseconds and ".amr". The recorder is
     * set up only when it is not already available. A permission or recorder error stops recording
     * and shows a dialog that can open the app settings.
     */
    private void startChangeSoundImage() {
        String audioname = System.currentTimeMillis() + ".amr";
        if (!mRecorderHelper.isMediaRecorderAvailable()) {
            mRecorderHelper.init(Constant.PATH_SAVE_AUDIO + "/" + audioname);
        }
        mRecorderHelper.record(Constant.PATH_SAVE_AUDIO + "/" + audioname, new MediaHelper.RecordNoPermissionCallback() {
            @Override
            public void NoPermissionCallback(int isPermissionerr) {
                stopChangeSoundImage();
                if (isPermissionerr == 1) {
                    PermissionsDialog("您拒绝了录音权限，无法正常使用此功能,请打开应用权限管理开启此权限");
                } else {
                    PermissionsDialog("录音错误，无法正常使用此功能,请确认应用已获取录音权限");
                }
            }
        });
        llSoundChange.setVisibility(View.VISIBLE);
        cancelTimer();
        mTimer = new Timer();
        // Every 100 ms the index moves one step and turns around at 6 and at 1, so the icons run
        // 6, 5, 4, 3, 2, 1, 2, 3 and so on.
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

    /**
     * Ends the recording, stores its length in recorderTime, puts the animation back to the
     * loudest frame and returns the recorded file's path.
     */
    private String stopChangeSoundImage() {
        recorderTime = mRecorderHelper.destroyMediaRecorder();
        String path = mRecorderHelper.getpath();
        cancelTimer();
        mSoundImageIndex = 6;
        mAdd = false;
        llSoundChange.setVisibility(View.GONE);
        ivVolume.setImageResource(R.mipmap.ic_volume_6);
        return path;

    }

    /**
     * Uploads the voice file only if it exists; mUploadSoundCallback sends the returned URL.
     */
    private void sendSoundToServer(String path) {
        Map<String, File> filesMap = new HashMap<>();
        File file = new File(path);
        if (file.exists()) {
            showToastSHORT("正在发送语音.....");
            filesMap.put("files", new File(path));
            VolleyUtil.uploadVoiceFile(filesMap, mUploadSoundCallback);
        } else {
            showToastSHORT("语音录制失败");
        }

    }

    /**
     * The uploaded voice URL is sent as type 2; myrealSendMsg adds the length from recorderTime.
     */
    private HttpCallback mUploadSoundCallback = new HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            UploadFileResultInfo info = getGson().fromJson(response, UploadFileResultInfo.class);
            List<UploadResponseData> list = info.getUploadResponseData();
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
     * Adds the user's own message after its id arrives. It sets the type, side, avatar, send
     * state, a 10000 ms timeout, the current time and a shown timestamp, then scrolls to the end
     * and broadcasts a short summary for the conversation list.
     */
    private void addItem(String content, ChatInfo.ChatType flag, String id, int state) {
        if (mAdapter == null) {
            mAdapter = new CreateGroupChatAdapter(new ArrayList<ChatInfo>(), CreateGroupChatMessageActivity.this, this);
            myListv.setAdapter(mAdapter);
        }
        List<ChatInfo> datas = mAdapter.getDatas();
        ChatInfo info = new ChatInfo();

        //设置语音录制信息
        if (flag.value == 2) {
            // The length comes from recorderTime, which still holds the last recording because no
            // new one starts between upload and id.
            info.setSoundSize((int) (recorderTime) / 1000);
            mAdapter.mediaHelper = mRecorderHelper;
            mAdapter.currentRecordUrl = RECORD_PATH;
        } else if (flag.value == 5) {
            RECORD_VIDEO_PATH = "";
            mAdapter.currentRecordUrl = RECORD_PATH;
        }
        info.setType(flag);
        // Type 0 (divider) is placed in the middle; every other type goes on the right.
        if (flag.value == 0) {
            ChatInfo.Direction dir = ChatInfo.Direction.Middle;
            info.setDirection(dir);
        } else {
            ChatInfo.Direction dir = ChatInfo.Direction.Right;
            info.setDirection(dir);
        }
        DoctorDetailsInfoBean docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (docinfo != null && docinfo.data != null) {
            info.setHeadIconUrl(docinfo.data.avatarUrl);
        } else {
            info.setHeadIconUrl("");
        }
        info.msgstate = state;//发送状态
        info.msgId = id;
        // Starting value of the countdown in mhandler; five ticks of 2000 ms pass before the item
        // is marked failed.
        info.millis = 10000;
        info.setMessageInfo(content);
        info.setUsername(SPHelper.getString("nickName", "未命名"));
        info.setTime(System.currentTimeMillis() + "");
        info = getChatTime(info);//判断聊天时间
        datas.add(info);
        mAdapter.notifyDataSetChanged();
        myListv.setSelection(mAdapter.getCount() - 1);
        String lastMessage = "";
        // Summary text for the conversation list: the text itself for type 1, a fixed word for
        // voice, image, video and patient record, and "" for any other type.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each receiver registered in initWeight is unregistered here; the timeout tick, the
        // animation timer and the XMPP callbacks are stopped and the open-room key is removed.
        unregisterReceiver(mGroupHMessage);
        unregisterReceiver(mAccepteMessageReceiver);
        unregisterReceiver(mGetMessageId);
        mhandler.removeCallbacksAndMessages(null);
        cancelTimer();
        if (mXmppReceiveManager != null)
            mXmppReceiveManager.unRegistReceivers(this);
        SPHelper.removeString(Constant.KEY_CREATE_GROUP_ROOM_ID);
    }

    /**********
     * 设置聊天时间如果前后时间超过5分钟，则显示，否则不显示
     ******************/
    private List<ChatInfo> setChatTimes(List<ChatInfo> infos) {
        // Keeps a timestamp only on items at least five minutes from the last timestamp kept. For
        // messages at 0, 2, 6 and 9 minutes, 0 and 6 keep theirs, and 2 and 9 are set to null
        // because 9 is only 3 minutes after 6. Times are millisecond strings; a value that is not
        // a number makes Long.parseLong throw.
        long lastTime = 0;
        for (int i = 0; i < infos.size(); i++) {
            if (i == 0 && infos.get(i).getTime() != null) {
                lastTime = (new Date(Long.parseLong(infos.get(i).getTime()))).getTime();
            } else {
                if (infos.get(i).getTime() != null) {
                    long chatdate = (new Date(Long.parseLong(infos.get(i).getTime()))).getTime();
                    if (Math.abs(lastTime - chatdate) < 5 * 60 * 1000) {
                        infos.get(i).setTime(null);
                    } else {
                        lastTime = chatdate;
                    }
                }
            }
        }
        // Stores the last timestamp kept so live messages added through getChatTime are measured
        // against it.
        recentlymsgTime = lastTime;//记录最近的时间
        return infos;
    }

    /**********
     * 设置聊天时间如果前后时间超过5分钟，则显示，否则不显示(记录最近的一次聊天时间)
     ******************/
    private ChatInfo getChatTime(ChatInfo info) {

        // Same five-minute rule for one new message: a nearby time is cleared, otherwise it
        // becomes the new reference. A message with no time leaves the reference unchanged.
        if (info.getTime() != null) {
            long chatdate = (new Date(Long.parseLong(info.getTime()))).getTime();
            if (Math.abs(recentlymsgTime - chatdate) < 5 * 60 * 1000) {
                info.setTime(null);
            } else {
                recentlymsgTime = chatdate;
            }
        }
        return info;
    }

    @Override
    public void onCloseActivity() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionsManager, which then calls the onGranted or onDenied
        // handlers given to requestPermissionsIfNecessaryForResult.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private CustomDialog Permissionsdialog = null;

    /**
     * Shows the message with Cancel and Confirm; Confirm opens this app's details page in system
     * settings in a new task.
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

    /********************************
     * 发送失败消息的删除或重新发送
     *******************************************************************************/
    @Override
    public void reSendCallBack(final ChatInfo chatinfo, final String msg, final ChatInfo.ChatType MChatType, final int position) {
        // Offers delete or resend for a failed item. Delete removes the first item with the same
        // msgId; resend sets isRepeatSendMessage and index so mGetMessageId puts the new id on
        // that item and adds no new row.
        mdialog = new CustomlistDialog(this);
        mdialog.show();
        mdialog.setTitles(new String[]{"删除此消息", "重新发送"});
        //点击监听
        mdialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int v) {
                switch (v) {
                    case 1:
                        //先删除
                        List<ChatInfo> datas = mAdapter.getDatas();
                        // temp is the adapter's own list, so the removal changes the data the
                        // adapter shows.
                        List<ChatInfo> temp = datas;
                        for (int i = 0; i < temp.size(); i++) {
                            if (chatinfo.msgId.equals(temp.get(i).msgId)) {
                                temp.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        //重新发送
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
     * Position of the item being resent; mGetMessageId reads it when the next id arrives.
     */
    private int index;

    /**
     * The back key does what the back button does, saves the draft and unsent items and then
     * finishes; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                SPHelper.putString("cg" + targetId, "");
            } else {
                SPHelper.putString("cg" + targetId, etContent.getText().toString());
            }
            setChatRecord();//设置聊天信息
            AppManager.getAppManager().finishActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**************
     * 保存聊天记录，只保存发送失败的消息
     ****************/
    private void setChatRecord() {
        // Saves the user's items that are still sending (1) or failed (-1) as JSON under
        // "chat_cord" + targetId. Each one is set to -1 first, so they reload as failed and show
        // the resend option; confirmed items are not saved.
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
                SPHelperForChat.putString("chat_cord" + targetId, getGson().toJson(tempchatlist));//将聊天信息保存起来
            }
        }
    }

    private List<ChatInfo> getChatRecord() {
        // Reads the list setChatRecord saved; a missing entry or JSON that yields null gives an
        // empty list, so page 1 of history adds nothing.
        String chatCordHis = SPHelperForChat.getString("chat_cord" + targetId, "");
        List<ChatInfo> infos;
        if (TextUtils.isEmpty(chatCordHis)) {
            infos = new ArrayList<>();
        } else {
            infos = getGson().fromJson(chatCordHis, new TypeToken<ArrayList<ChatInfo>>() {
            }.getType());
            if (infos == null) {
                infos = new ArrayList<>();
            }
        }
        return infos;
    }


}
