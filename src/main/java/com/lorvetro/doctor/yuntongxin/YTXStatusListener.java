/*
 * Handles user-status and connection events from TIMManager by either sending the user to
 * LoginActivity or logging in again with the user name and password saved in SPHelper. On a
 * disconnect, method_autoLogin starts two independent requests. The first is a platform login
 * whose success chains a doctor-details request, a token request and RongIMClient.connect, and
 * ends by opening the main screen for the user's role. The second fetches an id and signature pair
 * for TimLogin. The fields userName, passWord, mRole and loginInfo are written by earlier steps of
 * the chain and read by later ones, and most failures in the first chain clear SystemConfig and
 * reopen LoginActivity.
 */
package com.lorvetro.doctor.yuntongxin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.Main2Activity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.RyTokenRecev;
import com.lorvetro.doctor.bean.XCXToken;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

import io.rong.imlib.RongIMClient;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class YTXStatusListener implements TIMUserStatusListener, TIMConnListener {

    /**
     * First role of the last successful auto-login. It is null until a login succeeds, and while
     * null finishLoginActivity opens MainActivity.
     */
    private String mRole;
    private String passWord;
    private String userName;

    public YTXStatusListener(Context context) {
        // Every toast and every startActivity call in this listener uses this context.
        this.context = context;
    }

    Context context;

    @Override
    public void onForceOffline() {
        // Only shows a message and opens the login screen; no stored credentials or SystemConfig
        // data are cleared here.
        Toaster.show(context, "账号已在其他设备登录");
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onUserSigExpired() {
    }

    @Override
    public void onConnected() {
        Log.d("腾讯云监听", "onConnected");
    }

    @Override
    public void onDisconnected(int i, String s) {
        // Credentials are read again on each disconnect, so the values saved by the last
        // successful login are used. If either one is empty, no auto-login is tried.
        userName = SPHelper.getString("userName", "");
        passWord = SPHelper.getString("userPwd", "");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            method_autoLogin();
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        Log.d("腾讯云监听", "onDisconnected: " + s);
    }

    @Override
    public void onWifiNeedAuth(String s) {
        Toaster.show(context, "onWifiNeedAuth" + s);
    }

    private void method_autoLogin() {
        ApiParams params = new ApiParams();
        params.with("userName", userName);
        params.with("passWord", passWord);
        params.with("client", "doctor");
        params.with("version", "01.16.01");
        VolleyUtil.post("https://api.hospital.example:8686/UserPlatform/api/user/signUpNoOrg", params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Kept in a field because getRongyunToken reads its token later, after the
                // doctor-details step.
                loginInfo = DoctorApplication.getInstance().getGson().fromJson(response, LoginResultInfo.class);
                // Both 1 and 200 count as success. A response that parses to null is treated as a
                // failed login.
                if (loginInfo == null || (loginInfo.getStatus() != 1 && loginInfo.getStatus() != 200)) {
                    SystemConfig.clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Credentials are saved again so the next disconnect can repeat the
                    // auto-login.
                    SPHelper.putString("userName", userName);
                    SPHelper.putString("userPwd", passWord);
                    mRole = loginInfo.getKeycloakToken().getRoles().get(0);
                    // The role list is stored without brackets: a list of doctor and pharmacist
                    // prints as "[doctor, pharmacist]" and is saved as "doctor, pharmacist".
                    SPHelper.putString("role", loginInfo.getKeycloakToken().getRoles().toString().replaceAll("\\[", "").replaceAll("]", ""));
                    SystemConfig.putObject("login_info", loginInfo);
                    // This request is only started after loginInfo has been set, so
                    // getRongyunToken can use loginInfo.getToken() when this chain reaches it.
                    VolleyUtil.post("https://api.hospital.example:8686/doctor/api/doctor/findById", new ApiParams().with("token", VerifyUtil.getToken()), true, doctorDetailsCallback);
                    // The push alias is the user name, and the result of setting it is ignored.
                    JPushInterface.setAlias(context, userName, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                SystemConfig.clear();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });


        // This second request is sent at once and does not wait for the first one. Its result is
        // handled separately, so either request can open LoginActivity on its own.
        JSONObject params2 = new JSONObject();
        try {
            params2.put("username", userName);
            params2.put("password", passWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.postBody("https://gateway.hospital.example/users/channels/internet-hospital/token", params2, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    XCXToken token = DoctorApplication.getInstance().getGson().fromJson(response, XCXToken.class);
                    // The id is compared before XCX_USERID is overwritten below, so it is checked
                    // against the previous account. When the account changes, BJCASDK certificates
                    // are cleared.
                    TimLogin(token.getUser_id(), token.getUser_sign());
                    if (!TextUtils.equals(token.getUser_id(), SPHelper.getString("XCX_USERID"))) {
                        BJCASDK.getInstance().clearCert(context);
                    }
                    //保存登录返回的信息
                    SPHelper.putString("XCX_TOKEN", token.getAccess_token());
                    SPHelper.putString("XCX_USERID", token.getUser_id());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });


    }

    DoctorDetailsInfoBean detailsInfo;

    LoginResultInfo loginInfo;
    /**
     * Shared callback for the doctor-details request. Success moves on to fetching the token, and
     * failure clears the session.
     */
    VolleyUtil.HttpCallback doctorDetailsCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            detailsInfo = DoctorApplication.getInstance().getGson().fromJson(response, DoctorDetailsInfoBean.class);
            // If the response parses to null, nothing happens: no screen is opened and nothing is
            // cleared.
            if (detailsInfo != null) {
                // Success requires the status string "200" and a non-null data object. Any other
                // status clears SystemConfig.
                if (TextUtils.equals("200", detailsInfo.status) && detailsInfo.data != null) {
                    SystemConfig.putObject("doctor_info", detailsInfo);

                    getRongyunToken(detailsInfo);
                } else {
                    SystemConfig.clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            SystemConfig.clear();
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    };


    private void getRongyunToken(DoctorDetailsInfoBean body) {
        ApiParams mparems = new ApiParams();
        // A null avatar is sent as an empty string. The name and id are sent as they are.
        mparems.with("userPortraitUri", body.data.avatarUrl == null ? "" : body.data.avatarUrl);
        mparems.with("userName", body.data.doctorName);
        mparems.with("userId", body.data.doctorId);
        // Uses the login token saved by method_autoLogin, not the doctor-details response.
        mparems.with("token", loginInfo.getToken());
        VolleyUtil.post(UrlConfig.URL_GET_RONGYUN_TOKEN, mparems, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Object data;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Object status = jsonObject.get("status");
                    // The status is compared as text, so a numeric 200 and the string "200" both
                    // take the success branch.
                    switch (status.toString()) {
                        case "200":
                            try {
                                // If there is no "data" key, the whole response body is parsed as
                                // the token object instead.
                                data = jsonObject.get("data");
                            } catch (JSONException e) {
                                data = response;
                                e.printStackTrace();
                            }
                            RyTokenRecev tokenBean = DoctorApplication.getInstance().getGson().fromJson(data.toString(), RyTokenRecev.class);
                            // A missing or empty callToken is treated like a failed request.
                            if (tokenBean != null && !TextUtils.isEmpty(tokenBean.callToken)) {
                                connect(tokenBean.callToken);
                            } else {
                                SystemConfig.clear();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        default:
                            SystemConfig.clear();
                            context.startActivity(new Intent(context, LoginActivity.class));
                            break;

                    }

                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                SystemConfig.clear();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

    }

    /**
     * Login with the id and signature from the token request. Both outcomes are only logged and do
     * not change navigation.
     */
    public void TimLogin(String userid, String usersig) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d("腾讯云通信登录", "login failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Log.d("腾讯云通信登录", "登录成功");
            }
        });
    }


    /**
     * <p>连接融云服务器，仅在主进程中执行。</p>
     *
     * @param token    从服务端获取的用户身份令牌（Token）。
     */
    private void connect(String token) {
        // Runs only when the current process name equals the package name, meaning the main
        // process. In any other process nothing connects and finishLoginActivity is never called.
        if (context.getApplicationInfo().packageName.equals(DoctorApplication.getCurProcessName(context.getApplicationContext()))) {

            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect");
                    // An incorrect token still opens the main screen, just as success and error
                    // do.
                    finishLoginActivity();
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // Subscribers registered for the "connect_rongyun_success" tag receive the
                    // connected user id before the main screen opens.
                    EventBus.getDefault().post(userid, "connect_rongyun_success");
                    finishLoginActivity();
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    finishLoginActivity();
                }
            });
        }
    }

    private void finishLoginActivity() {
        // Only an exact first role of "pharmacist" opens Main2Activity. Any other role, including
        // null, opens MainActivity.
        if ("pharmacist".equals(mRole)) {
            context.startActivity(new Intent(context, Main2Activity.class));
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
