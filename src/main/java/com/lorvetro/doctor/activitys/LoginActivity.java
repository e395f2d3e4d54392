/*
 * Signs a doctor in with a phone number and password, then opens the main screen. The button or
 * the keyboard's done key calls login(), which sends two requests side by side: a Retrofit sign-in
 * call and a Volley token request. A good Retrofit reply saves the credentials and role, then
 * starts a chain in which getDoctorDetail, doctorDetailsCallback, getRongyunToken and connect each
 * trigger the next, ending in finishLoginActivity or in a message. The token reply separately logs
 * in through TimLogin and stores its access token and user id. The fields tokenId and mRole are
 * written by the sign-in reply and read later in the chain and in the token error path.
 */
package com.lorvetro.doctor.activitys;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BuildConfig;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.RyTokenRecev;
import com.lorvetro.doctor.bean.XCXToken;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.LoginInterface;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SPHelperForChat;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.dialog.LoginJoinDialogFragment;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.yuntongxin.YTXStatusListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登陆页面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.loginPhoneEt)
    EditText loginPhoneEt;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.loginPwdEt)
    EditText loginPwdEt;
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    /**
     * Created once in initWeight and shown by login(); each step of the asynchronous chain
     * dismisses it when it ends in success, error or a message.
     */
    private ProgressDialog logDialog;
    private String userName;
    private String userPwd;
    private DoctorDetailsInfoBean detailsInfo;
    /**
     * Set from the sign-in reply and handed to getDoctorDetail as the request's token parameter.
     */
    private String tokenId;
    /**
     * First role from the sign-in reply. It picks the main screen in finishLoginActivity and hides
     * the token error message when it equals "pharmacist". It stays null until a sign-in reply
     * arrives.
     */
    private String mRole;
    //记录退出时间
    private long backTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWeight() {
        // The dialog must exist before login() can run, because login() shows it straight away.
        initProgressDialog();

        TIMUserConfig userConfig = new TIMUserConfig();
        // One listener object is registered for both user-status and connection events of
        // TIMManager.
        YTXStatusListener ytxStatusListener = new YTXStatusListener(this);
        userConfig.setUserStatusListener(ytxStatusListener) //设置用户状态变化的监听接口
                .setConnectionListener(ytxStatusListener);      //设置连接状态事件监听器
        TIMManager.getInstance().setUserConfig(userConfig);

        loginPwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                // Reacts to the keyboard's done action or to a hardware Enter key. A null event
                // means the action came from the soft keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Debug builds skip validation. Otherwise the phone must be 11 digits starting
                    // with 1 and then 3, 4, 5, 7 or 8, and the password must be non-empty.
                    if (BuildConfig.LOG_DEBUG) {
                        login();
                    } else if (VerifyUtil.checkeTextView(loginPhoneEt, loginPhoneEt.getHint(), "^[1][34578][0-9]{9}$")
                            && VerifyUtil.textIsNotNull(loginPwdEt, loginPwdEt.getHint())) {
                        login();
                    }
                    // Returning true consumes the done or Enter action whether or not validation
                    // passed, so the keyboard does not also handle it.
                    bool = true;
                }
                return bool;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so credentials saved by saveLoginInfo refill the fields each time
        // the screen comes back.
        userName = SPHelper.getString(getString(R.string.userName), "");
        userPwd = SPHelper.getString(getString(R.string.userPwd), "");

        if (!VerifyUtil.isEmpty(userName)) {
            loginPhoneEt.setText(userName);
        }
        if (!VerifyUtil.isEmpty(userPwd)) {
            loginPwdEt.setText(userPwd);
        }
    }

    private void initProgressDialog() {
        logDialog = new ProgressDialog(this);
        logDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the spinner, but a touch outside it cannot.
        logDialog.setCancelable(true);
        logDialog.setMessage("登录中...");
        logDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 登陆
     */
    private void login() {
        logDialog.show();
        //登录
        OkHttpClient client = Utils.getClient(this);
        // A new Retrofit instance is built on each login, using the shared client from
        // Utils.getClient.
        Retrofit retrofit = new Retrofit
                .Builder().client(client)
                .baseUrl("https://www.platform.example:8686/UserPlatform/api/user/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginInterface login = retrofit.create(LoginInterface.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("userName", loginPhoneEt.getText().toString().trim());
        params.put("passWord", loginPwdEt.getText().toString().trim());
        params.put("client", "doctor");
        params.put("version", "01.16.01");

        // Passes the app's version name, which can be null, a client tag, and a full URL. Both
        // text fields are trimmed and URL-encoded in that URL, so "a b" is sent as "a%20b".
        Call<LoginResultInfo> call = login.getCall(getVersionName(), "android|doctor_app", "https://www.platform.example:8686/UserPlatform/api/user/signUpNoOrg?userName=" + Uri.encode(loginPhoneEt.getText().toString().trim()) + "&passWord=" + Uri.encode(loginPwdEt.getText().toString().trim()) + "&client=doctor");
        // Enqueued asynchronously. On Android, Retrofit delivers the callback on the main thread,
        // so the UI can be touched inside it.
        call.enqueue(new Callback<LoginResultInfo>() {
            @Override
            public void onResponse(Call<LoginResultInfo> call, Response<LoginResultInfo> response) {
                // Retrofit leaves body() null for non-2xx replies; the else branch reads the error
                // body instead.
                if (response.body() != null) {
                    //清除IM数据
                    SPHelperForChat.clear();
                    LoginResultInfo loginInfo = response.body();
                    // A status of either 1 or 200 counts as success.
                    if (loginInfo != null && (loginInfo.getStatus() == 1 || loginInfo.getStatus() == 200)) {
                        tokenId = loginInfo.getToken();
                        // Uses the first entry of the roles list as the role that decides the main
                        // screen.
                        mRole = loginInfo.getKeycloakToken().getRoles().get(0);
                        saveLoginInfo(loginInfo);
                        SPHelper.putString("XCX_USERID", loginInfo.getKeycloakToken().getUserId());
                        SPHelper.putString("pharmacist", loginInfo.getKeycloakToken().getRoles().get(0));
                        // Starts the chain: doctor details, then the chat token, then the
                        // connection, then navigation.
                        getDoctorDetail(tokenId);
                        // Registers the trimmed phone number as the push alias. The result is only
                        // logged and does not affect the flow.
                        JPushInterface.setAlias(LoginActivity.this, loginPhoneEt.getText().toString().trim(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.d("alias", "设置别名gotResult: " + i + "\t" + s);
                            }
                        });
                    } else {
                        logDialog.dismiss();
                        showToastSHORT("登录失败");
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field, which is
                        // shown when non-empty. IO and JSON failures are only printed.
                        String errorMessage = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            JSONObject jsonObject = new JSONObject(errorMessage);
                            if (jsonObject != null) {
                                String messages = jsonObject.getString("message");
                                if (!TextUtils.isEmpty(messages)) {
                                    showToast(messages);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResultInfo> call, Throwable t) {
                logDialog.dismiss();
                showToastSHORT("登陆失败，请重试");
            }
        });
        //签名
        JSONObject params1 = new JSONObject();
        // The sign-in fields are sent again as a JSON body to the token endpoint.
        try {
            params1.put("username", loginPhoneEt.getText().toString().trim());
            params1.put("password", loginPwdEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs alongside the Retrofit call, so its reply may arrive before or after the sign-in
        // reply.
        VolleyUtil.postBody("https://gateway.example/users/channels/internet-hospital/token", params1, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String s) {
                // A null reply is reported as a server failure, and nothing is stored.
                if (s == null) {
                    showToast("服务器请求失败");
                } else {
                    XCXToken token = DoctorApplication.getInstance().getGson().fromJson(s, XCXToken.class);
                    // Logs in to TIMManager with the user id and signature from the token reply.
                    TimLogin(token.getUser_id(), token.getUser_sign());
                    // Compares with the stored "XCX_USERID". Because both callbacks write that
                    // key, the comparison sees either the earlier session's value or the one the
                    // sign-in reply has just saved. A different user clears the BJCASDK
                    // certificate.
                    if (!TextUtils.equals(token.getUser_id(), SPHelper.getString("XCX_USERID"))) {
                        BJCASDK.getInstance().clearCert(LoginActivity.this);
                    }
                    SPHelper.putString("XCX_TOKEN", token.getAccess_token());
                    SPHelper.putString("XCX_USERID", token.getUser_id());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError volleyError) {
                logDialog.dismiss();
                String msg = null;
                try {
                    // networkResponse is null when no HTTP reply came back, such as on a timeout.
                    // In that case msg stays null.
                    if (volleyError.networkResponse != null) {
                        JSONObject json = new JSONObject(new String(volleyError.networkResponse.data));
                        msg = json.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the sign-in reply has not arrived yet, mRole is null and the message is
                // shown.
                if (!"pharmacist".equals(mRole)) {
                    showToast(msg);
                    showToast(msg);
                }
            }
        });
    }

    //获取版本号
    private String getVersionName() {
        // Returns null when the package lookup fails; the exception is swallowed.
        String version = null;
        try {
            // ---get the package info---
            String pkName = this.getPackageName();
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkName, 0);
            version = packageInfo.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    private void saveLoginInfo(LoginResultInfo loginInfo) {
        SPHelper.putString(getString(R.string.userName), loginPhoneEt.getText().toString().trim());
        SPHelper.putString(getString(R.string.userPwd), loginPwdEt.getText().toString().trim());
        SystemConfig.putObject("login_info", loginInfo);
        SPHelper.putString("mobile", loginPhoneEt.getText().toString().trim());
        SPHelper.putString("pwd", loginPwdEt.getText().toString().trim());
        SPHelper.putString("newHospitalRecipeUse", loginInfo.getNewHospitalRecipeUse());
        // Stores the roles list without brackets, so a list printing as "[doctor, admin]" is saved
        // as "doctor, admin".
        SPHelper.putString("role", loginInfo.getKeycloakToken().getRoles().toString().replaceAll("\\[", "").replaceAll("]", ""));
    }

    /**
     * 获取医生详情
     *
     * @param token
     */
    private void getDoctorDetail(String token) {
        // The Volley reply goes to doctorDetailsCallback, which continues the chain.
        VolleyUtil.post("https://www.platform.example:8686/doctor/api/doctor/findById", new ApiParams().with("token", token), true, doctorDetailsCallback);
    }

    private VolleyUtil.HttpCallback doctorDetailsCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String json) {
            // A null result from Gson ends the chain with a retry message.
            detailsInfo = getGson().fromJson(json, DoctorDetailsInfoBean.class);
            if (null == detailsInfo) {
                logDialog.dismiss();
                showToastSHORT("没有获取到医生信息,请重试或者退出应用");
            } else {
                // Continues only when status is the string "200" and data is present. It then
                // saves the details and nickname and requests the chat token.
                if (TextUtils.equals("200", detailsInfo.status) && null != detailsInfo.data) {
                    SystemConfig.putObject("doctor_info", detailsInfo);
                    SPHelper.putString("nickName", detailsInfo.data.doctorName);
                    getRongyunToken(detailsInfo);
                } else {
                    logDialog.dismiss();
                    showToastSHORT("调用获取到医信息接口异常，请重试或者退出应用");
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            logDialog.dismiss();
            showToastSHORT("获取医生详细信息失败,请重新登陆");
            // A failed detail request clears everything saved in SystemConfig, including the
            // "login_info" written by saveLoginInfo.
            SystemConfig.clear();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            // Back must be pressed twice within one second to exit. On the first press backTime is
            // 0, so any current time counts as a first press. Pressing at 5000 ms and again at
            // 5600 ms gives 600, which is not over 1000, so the app exits.
            long k = System.currentTimeMillis();
            if (k - backTime > 1000) {
                showToastSHORT("再按一次退出");
                backTime = k;
            } else {
                // Sends the task to the background, then closes every activity tracked by
                // AppManager.
                moveTaskToBack(false);
                AppManager.getAppManager().finishAllActivity();
            }

            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.loginBtn, R.id.loginForgetPwd, R.id.baseRightTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn://登陆
                // The button checks only for empty fields, not the phone pattern used by the
                // keyboard path.
                if (TextUtils.isEmpty(loginPhoneEt.getText())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(loginPwdEt.getText())) {
                    showToast("请输入密码");
                    return;
                }
                if ("/hlwyy-new-dev".equals("/hlwyy-new")) {
                    login();
                } else {
                    login();
                }
                break;
            case R.id.loginForgetPwd://忘记密码
                launchActivity(PwdForgetActivity.class);
                break;
            case R.id.baseRightTv:
                // The title bar's right text opens LoginJoinDialogFragment.
                LoginJoinDialogFragment.newInstance(this).show();
                break;
        }
    }


    /**
     * 获取融云token
     *
     * @param detailsInfo
     */
    private void getRongyunToken(final DoctorDetailsInfoBean detailsInfo) {
        ApiParams params = new ApiParams();
        // The avatar URL is the server's doctor path with the relative avatarUrl appended.
        params.with("userPortraitUri", "http://www.platform.example:8686/doctor" + detailsInfo.data.avatarUrl);
        params.with("userName", detailsInfo.data.doctorName);
        params.with("userId", detailsInfo.data.doctorId);
        params.with("token", getToken());

        VolleyUtil.post(UrlConfig.URL_GET_RONGYUN_TOKEN, params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Object status = jsonObject.get("status");
                    // Switches on status.toString(), so a numeric 200 and a string "200" both
                    // match.
                    switch (status.toString()) {
                        case "200":
                            Object data = json;
                            try {
                                // Uses the "data" object when present. Otherwise the whole reply
                                // is parsed as the token bean.
                                data = jsonObject.get("data");
                            } catch (JSONException e) {
                                data = json;
                                e.printStackTrace();
                            }
                            RyTokenRecev tokenBean = getGson().fromJson(data.toString(), RyTokenRecev.class);
                            // A missing bean or an empty callToken still opens the main screen,
                            // after showing a message.
                            if (null == tokenBean || TextUtils.isEmpty(tokenBean.callToken)) {
                                logDialog.dismiss();
                                showToastSHORT("获取token失败");
                                finishLoginActivity();
                            } else {
                                connect(tokenBean.callToken);
                            }
                            break;
                        // Any other status, and any JSON error below, skips the connection and
                        // goes straight to the main screen.
                        default:
                            logDialog.dismiss();
                            finishLoginActivity();
                            break;
                    }
                } catch (JSONException e) {
                    logDialog.dismiss();
                    finishLoginActivity();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError volleyError) {
                logDialog.dismiss();
                showToastSHORT("获取token失败" + volleyError);
                finishLoginActivity();
            }
        });
    }

    /**
     * 连接融云
     *
     * @param token
     */
    private void connect(String token) {
        // Connects only when running in the app's main process. In any other process no callback
        // fires, so the dialog stays and the screen is not closed.
        if (getApplicationInfo().packageName.equals(DoctorApplication.getCurProcessName(getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    logDialog.dismiss();
                    finishLoginActivity();
                }

                @Override
                public void onSuccess(String s) {
                    logDialog.dismiss();
                    // Posts the connected user id to EventBus under the tag
                    // "connect_rongyun_success" before leaving this screen.
                    EventBus.getDefault().post(s, "connect_rongyun_success");
                    finishLoginActivity();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    logDialog.dismiss();
                    finishLoginActivity();
                }
            });
        }
    }

    private void finishLoginActivity() {
        // Pharmacists go to Main2Activity, everyone else to MainActivity. This screen is finished
        // in both cases.
        if ("pharmacist".equals(mRole)) {
            launchActivity(Main2Activity.class);
        } else {
            launchActivity(MainActivity.class);
        }
        finish();
    }

    public void TimLogin(String userid, String usersig) {
        // The result is only logged, so a failed login here does not stop navigation.
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("腾讯云通信登录", "login failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("腾讯云通信登录", "登录成功");
            }
        });
    }
}
