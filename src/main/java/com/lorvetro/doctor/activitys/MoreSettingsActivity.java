/*
 * A settings screen that shows a version label, the size of the cache folder, the notification
 * switch and a red dot for new feedback, and turns clicks on its rows into actions. Those actions
 * open other screens, clear the cache or log out after a confirm dialog, or start an asynchronous
 * update check through Retrofit. The field datasize is shared between the cache measurement and
 * the clear-cache branch, which reads it to skip the dialog. The red dot has two sources: onResume
 * reads the stored feedback list, and updataRedPoint receives EventBus events with the tag
 * "UpdataFeedback" once initWeight has registered the activity.
 */
package com.lorvetro.doctor.activitys;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.bean.UpdataFeedback;
import com.lorvetro.doctor.bean.UpdateBean;
import com.lorvetro.doctor.myinterface.UpdateInterface;
import com.lorvetro.doctor.utils.DataCleanManager;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.dialog.DownApkDialog;
import com.lorvetro.doctor.widget.dialog.NewApkInformationDialog;
import com.lorvetro.doctor.widget.view.switchButton.SwitchButton;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class MoreSettingsActivity extends BaseActivity {
    private static final String TAG = MoreSettingsActivity.class.getName();
    @BindView(R.id.moreSettingsRow5VersionsTv)
    TextView moreSettingsRow5VersionsTv;
    @BindView(R.id.moreSettingsRow6CacheTv)
    TextView moreSettingsRow6CacheTv;
    @BindView(R.id.feedbackPointView)
    View feedbackPointView;//消息红点view
    @BindView(R.id.notice_switch)
    SwitchButton noticeSwitch;
    private ShareContent shareContent;
    /**
     * Holds the formatted cache size from the last successful measurement, and the clear-cache
     * click compares it with "0KB". If measuring fails it stays null, so the confirm dialog is
     * still shown.
     */
    private String datasize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moresettings;
    }

    @Override
    public void initWeight() {
        moreSettingsRow5VersionsTv.setText("V01.16.01");
        noticeSwitch.setChecked(SPHelper.getBoolean("notice_new_message", true));
        try {
            // Measuring may throw, and the catch below only prints the trace. The label then keeps
            // its layout text and datasize keeps its previous value.
            long size = DataCleanManager.getFolderSize(getCacheDir());
            datasize = DataCleanManager.getFormatSize(size);
            moreSettingsRow6CacheTv.setText(datasize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this registration updataRedPoint would never receive "UpdataFeedback" events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When nothing is stored, the fallback is a default UpdataFeedback turned into JSON and
        // parsed back. Because this runs on every resume, coming back from the feedback screen
        // shows or hides the dot from the stored list.
        UpdataFeedback bean = getGson().fromJson(SPHelper.getString("UpdataFeedback", getGson().toJson(new UpdataFeedback())), UpdataFeedback.class);
        if (bean.feedbackIds.size()>0){
            feedbackPointView.setVisibility(View.VISIBLE);
        }else{
            feedbackPointView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.moreSettingsRow2, R.id.moreSettingsRow3, R.id.moreSettingsRow4, R.id.moreSettingsRow5, R.id.moreSettingsRow6, R.id.moreSettingsRow7, R.id.moreSettingsRow8})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreSettingsRow2:// 关于我们
                launchActivity(AboutusActivity.class);
                break;
            case R.id.moreSettingsRow4://意见反馈
                // With a null token the click does nothing.
                if (getToken() != null) {
                    launchActivity(Feedback1Activity.class);
                }
                break;
            case R.id.moreSettingsRow5:// 版本升级
                mothod_Update();
                break;
            case R.id.moreSettingsRow6:// 清除缓存

                // This is an exact string match against the formatter's output, so only "0KB"
                // skips the dialog.
                if ("0KB".equals(datasize)) {
                    showToastSHORT("已经很干净了");
                    return;
                }
                DialogUtil.showCommonDialog(MoreSettingsActivity.this, "是否清除缓存？", "取消", "确定", false, null, true, new CommonDialogListener() {

                    @Override
                    public void onCommonComplete(int dialogNum) {
                        switch (dialogNum) {
                            // Only dialog result 2 clears anything; any other result leaves the
                            // cache as it is.
                            case 2:
                                DataCleanManager.clearAllCache(MoreSettingsActivity.this);
                                showToastSHORT("清除成功");
                                try {
                                    // Measures the external cache folder after clearing and stores
                                    // the result in datasize, so the next click compares against
                                    // the new value.
                                    long size = DataCleanManager.getFolderSize(getExternalCacheDir());
                                    datasize = DataCleanManager.getFormatSize(size);
                                    moreSettingsRow6CacheTv.setText(datasize);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });

                break;
            case R.id.moreSettingsRow7:// 修改密码
                launchActivity(PwdChangeActivity.class);
                break;
            case R.id.moreSettingsRow8:// 退出登录
                DialogUtil.showCommonDialog(MoreSettingsActivity.this, "确定要退出当前账号？", "取消", "退出登录", false, null, true, new CommonDialogListener() {

                    @Override
                    public void onCommonComplete(int dialogNum) {
                        switch (dialogNum) {
                            case 2:
                                // Both IM sessions are ended before the preferences are wiped.
                                RongIM.getInstance().logout();//融云退出登陆

                                TXLogout();
                                //退出登录时清除会话信息
                                String userName = SPHelper.getString(getString(R.string.userName), "");
                                String userId = SPHelper.getString("XCX_USERID");
                                SPHelper.clear();
                                SystemConfig.clear();
                                SPHelper.putString(getString(R.string.userName), userName);
                                SPHelper.putString("XCX_USERID", userId);
                                SPHelper.putBoolean(getString(R.string.isFirstIntroduce), false);

                                // AppManager closes the other activities, then the login screen is
                                // started and this one finishes.
                                AppManager.getAppManager().finishOtherActivity(MoreSettingsActivity.this);
                                launchActivity(LoginActivity.class);
                                finish();
                                break;
                        }
                    }
                });

                break;
        }
    }
    /**
     * Fire-and-forget logout from TIMManager: success is only logged and onError does nothing, so
     * the logout flow never waits for it.
     */
    private void TXLogout() {
        //腾讯云通信退出登录
        TIMManager.getInstance().logout(new TIMCallBack() {

            @Override
            public void onSuccess() {//登出成功

                Log.d(TAG, "onSuccess: 腾讯云通信退出登录");

            }

            @Override
            public void onError(int code, String desc) {//登出失败
            }
        });
    }




    @OnCheckedChanged(R.id.notice_switch)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is stored first so that initWeight restores the switch state, then push is
        // resumed or stopped to match it.
        SPHelper.putBoolean("notice_new_message", isChecked);
        if (isChecked) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    /**
     * Each response body replaces this value, so it can become null when the server returns no
     * body.
     */
    private UpdateBean updateBean = new UpdateBean();

    /**
     * Builds a JSON envelope. The head holds fixed placeholder values with code "Version", and the
     * content holds the app type fields and the current version code. The whole envelope is
     * serialized into the single map entry "content", sent asynchronously, and the result is
     * handled in the callback.
     */
    private void mothod_Update() {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonArray = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("username", "0");
            head.put("sessionkey", "0");
            head.put("imsi", "0");
            head.put("category", "0");
            head.put("code", "Version");
            head.put("sig", "-1");
            head.put("timestamp", "0");
            JSONObject content = new JSONObject();
            content.put("apptype", 1);
            content.put("versionkind", 2);
            content.put("appApplicationType", 3);
            // getVersionCode already catches lookup failures and returns "", so versionNumber is
            // normally present, possibly as an empty string.
            try {
                content.put("versionNumber", getVersionCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put("head", head);
            jsonArray.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("content", jsonArray.toString());
        // A new Retrofit instance is built on each click. The FastJson converter parses the
        // response body into UpdateBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.app-update.example/hlwyy/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        UpdateInterface request = retrofit.create(UpdateInterface.class);
        Call<UpdateBean> call = request.getCall(map);
        call.enqueue(new retrofit2.Callback<UpdateBean>() {
            @Override
            public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
                updateBean = response.body();
                // An update is shown only when the body, its response and a non-empty versionsrc
                // are all present. A null body, a null response or an empty versionsrc each fall
                // through to the "already latest version" toast.
                if (updateBean != null) {
                    if (updateBean.response != null) {
                        if (!TextUtils.isEmpty(updateBean.response.versionsrc)) {
                            Log.d(TAG, "url is:" + updateBean.response.versionsrc);
                            showUpdateDialog(updateBean.response);
                        } else {
                            Toast.makeText(MoreSettingsActivity.this, "已经是最新版本了!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MoreSettingsActivity.this, "已经是最新版本了!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoreSettingsActivity.this, "已经是最新版本了!", Toast.LENGTH_SHORT).show();
                }
                if (updateBean != null) {
                    Log.d(TAG, "logout msg is:" + updateBean.msg);
                }
            }

            @Override
            public void onFailure(Call<UpdateBean> call, Throwable t) {
                // A failed request is only logged, so the user sees no message.
                Log.d(TAG, "error:" + t.getMessage());
            }
        });
    }

    private void showUpdateDialog(final UpdateBean.Response bean) {
        if (bean.versiontype.equals("1")) {

        } else {
        }
        // The dialog shows versiondesc. On confirm, the relative versionsrc is appended to the
        // fixed host to build the download address for DownApkDialog.
        NewApkInformationDialog.newInstance(this, bean.versiondesc, new NewApkInformationDialog.OnSureClicklistenner() {
            @Override
            public void onSure() {
                DownApkDialog.newInstance(MoreSettingsActivity.this, "https://www.app-update.example/" + bean.versionsrc).show();
            }
        }).show();
    }


    /**
     * Turns the integer versionCode into a String by appending it to "". For example, 42 becomes
     * "42". If the package lookup fails, the empty string is returned.
     */
    private String getVersionCode() throws Exception {
        String versionCode = "";
        synchronized (this) {
            try {
                // ---get the package info---
                versionCode += this.getPackageManager().getPackageInfo(
                        this.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }
    @Subscriber(tag = "UpdataFeedback")
    public void updataRedPoint(String feedbackId) {
        // An empty id hides the dot and any non-empty id shows it.
        if (feedbackId.length()>0){
            feedbackPointView.setVisibility(View.VISIBLE);
        }else{
            feedbackPointView.setVisibility(View.GONE);
        }
    }
}
