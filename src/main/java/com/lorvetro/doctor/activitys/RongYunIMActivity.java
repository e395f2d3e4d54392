/*
 * Hosts a RongIM private chat between the doctor and one patient for a single appointment id
 * (yyId), using values passed in the launching Intent. The global send listener stamps yyId onto
 * each outgoing text, image, location, file or voice message. The first successful send while
 * yyStatus is "0" posts status "5" to the server, and a TimeEvent whose data is "200" does the
 * same. EventBus also delivers RepiyBean events, whose text is sent to the patient. The title's
 * right button opens a diagnosis/video-call chooser, and onDestroy undoes the EventBus
 * registration and the send listener set up during onCreate.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.RepiyBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.CustomlistDialog;
import com.lorvetro.doctor.widget.view.BaseTitle;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.TimeEvent;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * A Volley callback, a RongIM callback or an EventBus event can change yyStatus, so later
 * decisions in the send listener read its current value rather than the launch value.
 */
public class RongYunIMActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Each field is filled from Intent extras in initData. Only yyStatus changes afterwards, to
     * "5" once the server answers postToService. mCaStatus and mCaJianCha are only ever tested for
     * null.
     */
    private String pationtId, yyId, yyStatus, communicationStartTime, mCaStatus, mCaJianCha;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each PermissionsDialog
     * call replaces the previous instance.
     */
    private CustomDialog Permissionsdialog;
    private TextView baseRightTv;
    private RongExtension rc_extension;
    private BaseTitle baseTitle;
    private TextView chat_patient_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_yun_im);
        AppManager.getAppManager().addActivity(this);
        // initView must run before initData, because initData calls methods on the views it looks
        // up; with the order swapped those fields are still null and initData throws.
        initView();
        initData();
        setListenner();
        // Runs after initData because yyStatus is only read from the Intent there; with status "0"
        // the patient detail screen opens at once on top of the chat.
        if ("0".equals(yyStatus)) {
            showDialogActivity();
        }
    }

    /**
     * 设置发送消息监听，为发出的消息附加预约id
     */
    private void setListenner() {
        /**
         * 设置发送消息监听器。
         */
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            /**
             * 发送消息前回调此方法。
             * 在此为即将发送的消息加入预约id作为附加信息。
             *
             * @param message 发送的消息实体。
             * @return 修改后的消息实体。
             */
            @Override
            public Message onSend(Message message) {
                // Only these five content types get yyId as their extra. Any other content passes
                // through unchanged, and the same Message instance is returned with its content
                // modified in place.
                MessageContent msgContent = message.getContent();
                if (msgContent instanceof TextMessage) {//文本消息
                    TextMessage textMessage = (TextMessage) msgContent;
                    textMessage.setExtra(yyId);
                } else if (msgContent instanceof ImageMessage) {//图片消息
                    ImageMessage imageMessage = (ImageMessage) msgContent;
                    imageMessage.setExtra(yyId);
                } else if (msgContent instanceof LocationMessage) {//地址消息
                    LocationMessage locationMessage = (LocationMessage) msgContent;
                    locationMessage.setExtra(yyId);
                } else if (msgContent instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) msgContent;
                    fileMessage.setExtra(yyId);
                } else if (msgContent instanceof VoiceMessage) {
                    VoiceMessage voiceMessage = (VoiceMessage) msgContent;
                    voiceMessage.setExtra(yyId);
                }

                return message;
            }

            /**
             * 自己的消息发出后执行，无论成功或失败。
             *
             * @param message 已发送的消息实体。
             * @param sentMessageErrorCode 发送消息失败的状态码，消息发送成功 SentMessageErrorCode 为 null。
             * @return 始终返回 false。
             */
            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

                // yyStatus becomes "5" only when the server responds, so several successful sends
                // before that response each call postToService again.
                if (sentMessageErrorCode == null && "0".equals(yyStatus)) {
                    postToService();
                }

                // A null error code means success, so toasts appear only on failure. UNKNOWN also
                // opens LoginActivity without finishing this screen.
                if (sentMessageErrorCode != null) {
                    switch (sentMessageErrorCode) {
                        case NOT_IN_GROUP:
                            Toast.makeText(RongYunIMActivity.this, "消息监听不在该群组中", Toast.LENGTH_LONG).show();
                            break;
                        case NOT_IN_CHATROOM:
                            Toast.makeText(RongYunIMActivity.this, "消息监听不在该聊天室中", Toast.LENGTH_LONG).show();
                            break;
                        case NOT_IN_DISCUSSION:
                            Toast.makeText(RongYunIMActivity.this, "消息监听不在该讨论组中", Toast.LENGTH_LONG).show();
                            break;
                        case FORBIDDEN_IN_GROUP:
                            Toast.makeText(RongYunIMActivity.this, "消息监听在群组中已被禁言", Toast.LENGTH_LONG).show();
                            break;
                        case REJECTED_BY_BLACKLIST:
                            Toast.makeText(RongYunIMActivity.this, "消息监听已被对方加入黑名单", Toast.LENGTH_LONG).show();
                            break;
                        case NOT_FOLLOWED:
                            Toast.makeText(RongYunIMActivity.this, "消息监听未关注此公众号", Toast.LENGTH_LONG).show();
                            break;
                        case UNKNOWN:
                            Toast.makeText(RongYunIMActivity.this, "融云连接失败，重新登录", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(RongYunIMActivity.this, LoginActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Sends the appointment status update. With no token it opens the login screen and sends
     * nothing.
     */
    private void postToService() {

        ApiParams params = new ApiParams();
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            params.with("token", token);
            params.with("status", "5");
            params.with("yyid", yyId);

            // The request carries token, status "5" and yyid. Any non-empty response body switches
            // the local status to "5" without reading its content. On error only a log line is
            // written and the status stays as it was, so the next successful send retries.
            VolleyUtil.post1("https://www.hospital.example:8686/nc/api/yuYue/save", params, false,
                    new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    yyStatus = "5";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError errorInfo) {
                            Log.e("ga", errorInfo.toString());
                        }
                    });
        }
    }

    private void initView() {
        rc_extension = (RongExtension) findViewById(R.id.rc_extension);
        baseRightTv = (TextView) findViewById(R.id.baseRightTv);
        baseTitle = (BaseTitle) findViewById(R.id.baseTitle);
        chat_patient_tv = (TextView) findViewById(R.id.chat_patient_tv);

    }

    private void showDialogActivity() {
        Intent intent = new Intent(RongYunIMActivity.this, PatientDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patientsId", pationtId);
        bundle.putString("yyId", yyId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        // Registering here lets the two onEventMainThread methods below receive TimeEvent and
        // RepiyBean events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        pationtId = getIntent().getStringExtra("patientsId");
        // The launching Intent must carry a data Uri, or getData() returns null and this line
        // throws. If the Uri has no title parameter, title is null and the label below reads
        // "用户null患者信息".
        String title = getIntent().getData().getQueryParameter("title");
        yyId = getIntent().getStringExtra("yuyueId");
        yyStatus = getIntent().getStringExtra("yyStatus");
        communicationStartTime = getIntent().getStringExtra("communicationStartTime");
        //门诊 CA签名字段 CA验证不通过字段
        mCaStatus = getIntent().getStringExtra("caStatus");
        mCaJianCha = getIntent().getStringExtra("caJianCha");

        baseTitle.setTitleShow(title);
        chat_patient_tv.setText("用户" + title + "患者信息");
        baseRightTv.setVisibility(View.VISIBLE);
        baseRightTv.setText("诊断");
        chat_patient_tv.setOnClickListener(this);
        baseRightTv.setOnClickListener(this);
        // The input bar is hidden only when the status is already "5" and communication started
        // more than 24 hours ago; in every other case the patient can still be messaged.
        if ("5".equals(yyStatus) && compareTime()) {
            rc_extension.setVisibility(View.GONE);
        }

        // Adds a quick-reply button to the input extension. It opens QuickReplyActivity; a
        // RepiyBean later posted on the EventBus is sent by onEventMainThread(RepiyBean) below.
        rc_extension.addPlugin(new IPluginModule() {
            // Activity.getDrawable(int) exists from API 21, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable obtainDrawable(Context context) {
                return getDrawable(R.mipmap.quick_pily_icon);
            }

            @Override
            public String obtainTitle(Context context) {
                return getResources().getString(R.string.quick_reply);
            }

            @Override
            public void onClick(Fragment currentFragment, RongExtension extension) {
                Intent intent = new Intent(RongYunIMActivity.this,QuickReplyActivity.class);
                startActivity(intent);
            }

            // Left empty because onClick starts QuickReplyActivity with startActivity rather than
            // for a result.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }

    //判断沟通开始时间是否已超过24小时
    private boolean compareTime() {

        // Returns false when the start time is empty or the literal string "null". Otherwise it
        // compares elapsed milliseconds with a day.
        boolean flag = false;
        if (!(TextUtils.isEmpty(communicationStartTime) || "null".equals(communicationStartTime))) {
            long time = DateFormatUtil.strToLongtime(communicationStartTime, "yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            // 24*60*60*1000 = 86,400,000, which fits in an int. A start 25 hours ago gives
            // 90,000,000 > 86,400,000, so true. Exactly 24 hours gives false because the
            // comparison is strict.
            if (now - time > 24 * 60 * 60 * 1000) {

                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().remove(this);
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        // The send listener is set on the RongIM singleton, so it is cleared here to drop the
        // reference to this activity.
        RongIM.getInstance().setSendMessageListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseRightTv:
                // Nothing happens without an appointment id. The chooser opens only when both CA
                // extras are absent; if either one was passed, the order counts as signed and a
                // toast is shown instead.
                if (!TextUtils.isEmpty(yyId)) {
                    if (mCaStatus==null && mCaJianCha==null){
                        createDialog();
                    }else if (mCaStatus!=null || mCaJianCha!=null){
                        Toast.makeText(RongYunIMActivity.this,"订单已签名,不能再进行修改",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.chat_patient_tv:
                showDialogActivity();
                break;
        }
    }

    private void createDialog() {
        final CustomlistDialog dialog = new CustomlistDialog(RongYunIMActivity.this, R.style.dialog_activity);
        dialog.show();
        dialog.setTitles(new String[]{"继续诊断", "去视频通话"});
        // Option 1 opens DiagnosisActivity with the appointment id under "yuyueId". Option 2 asks
        // for the call permissions first.
        dialog.setOnDialogClickListener(new CustomlistDialog.DialogMyOnClickListener() {
            @Override
            public void Onclick(int which) {
                switch (which) {
                    case 1:
                        Bundle bundlediagnos = new Bundle();
                        bundlediagnos.putString("yuyueId", yyId);
                        Intent intent = new Intent(RongYunIMActivity.this, DiagnosisActivity.class);
                        intent.putExtras(bundlediagnos);
                        startActivity(intent);
                        dialog.dismiss();
                        break;
                    case 2:
                        // onGranted starts a single video call to the patient id as the RongIM
                        // target user, then notifies the server. A denial shows a prompt pointing
                        // to the app's permission settings.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(RongYunIMActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                RongCallKit.startSingleCall(RongYunIMActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                remindDocCalledPationt();
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("视频相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                            }
                        });

                        break;
                }
                // Runs for every choice. For option 2 this happens right after the permission
                // request is made, without waiting for its result.
                dialog.dismiss();
            }
        });
    }

    private void remindDocCalledPationt() {
        // Builds a GET URL from the constant plus yyid and token query parameters. getToken may
        // return null here, since this path does not check it, and both callbacks ignore the
        // outcome.
        ApiParams params = new ApiParams();
        params.with("yyid", yyId);
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_SET_STATE_REMIND_DOC_CALLED_PATIONT, params), true,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError errorInfo) {

                    }
                });

    }


    /**
     * Explains why the video call cannot start and offers a shortcut to the system's app details
     * screen, where the user can grant the permissions.
     */
    private void PermissionsDialog(String msg) {
        Permissionsdialog = new CustomDialog(RongYunIMActivity.this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int which) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int which) {
                Permissionsdialog.dismiss();
                Intent localIntent = new Intent();
                // NEW_TASK is added so the settings screen opens in its own task.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On SDK 9 and later the standard app-details settings action is used with a
                // "package:" Uri. Earlier versions address the settings app's InstalledAppDetails
                // class directly and pass the package name as an extra.
                if (android.os.Build.VERSION.SDK_INT >= 9) {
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

    /**
     * Reads the LoginResultInfo saved under "login_info". If it is missing, the login screen opens
     * and null is returned. Otherwise the stored token is returned, which may still be empty;
     * postToService checks for that.
     */
    public String getToken() {
        String token = null;
        LoginResultInfo loginResultInfo = SystemConfig.getObject(
                "login_info", LoginResultInfo.class);
        if (loginResultInfo == null) {
            startActivity(new Intent(RongYunIMActivity.this, LoginActivity.class));
        } else {
            token = loginResultInfo.getToken();
        }
        return token;
    }

    /**
     * Delivered on the main thread through the EventBus registration in initData. Only data "200"
     * triggers the same status update as a successful first message; other values are ignored.
     */
    public void onEventMainThread(TimeEvent event) {
        if ("200".equals(event.getData())) {
            postToService();
        }
    }
    //快捷回复选择的模板，发送到融云
    public void onEventMainThread(RepiyBean repiyBean){
        // Sends the template's text as a private message to the patient id. Both success and error
        // show the message's toString() as a toast, and the progress and attach callbacks do
        // nothing.
        if (repiyBean != null){
          String news = repiyBean.getNews();
            TextMessage myTextMessage = TextMessage.obtain(news);
            Message myMessage = Message.obtain(pationtId, Conversation.ConversationType.PRIVATE, myTextMessage);
            RongIM.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Toaster.show(RongYunIMActivity.this,message.toString());
                }

                @Override
                public void onSuccess(Message message) {
                    Toaster.show(RongYunIMActivity.this,message.toString());
                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    }
}
