/*
 * Lets the user write a verification note and send a friend request to the target passed in the
 * launching intent. initWeight reads targetId, targetType and from out of the extras. It prefills
 * the note with 我是 followed by the stored nickname, and registers a receiver for the
 * add-new-friend callback broadcast. Tapping the right title button posts the request. A status of
 * "1" closes this screen and FriendDetailInfoActicity; any other status shows the server's msg.
 * The receiver is unregistered in onDestroy.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmMessageActivity extends BaseActivity {

    @BindView(R.id.edt_confirm)
    EditText edtConfirm;

    /**
     * These default to empty strings. The extras overwrite them, and Bundle.getString gives null
     * for a missing key, so a missing key leaves null here.
     */
    private String targetType = "";
    private String from = "";
    private String targetId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_message;
    }

    @Override
    public void initWeight() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            targetId = bundle.getString("targetId");
            targetType = bundle.getString("targetType");
            from = bundle.getString("from");
        }
        // With no stored nickname the note is just 我是.
        edtConfirm.setText("我是"+SPHelper.getString("nickName", ""));
        Editable etext = edtConfirm.getText();
        //перемещение курсора в конец текста
        Selection.setSelection(etext, etext.length());
        IntentFilter filter = new IntentFilter("com.lorvetro.doctor.action_add_new_friend_callback");
        XmppReceiversManager.registerAppReceiver(this, AddNewFriendCallBack,filter);
    }


    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                sendAddFriendsAsk();
                break;
        }
    }

    private void sendAddFriendsAsk() {
        Log.d("chen", "sendAddFriendsAsk: targetId=" + targetId + "targetType=" + targetType + "from=" + from);
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("targetId", targetId);
        params.with("targetType", targetType);
        params.with("from", from);
        // An empty note falls back to the default text 请求添加你为好友.
        params.with("requestInfo", (TextUtils.isEmpty(edtConfirm.getText().toString())) ? "请求添加你为好友" : edtConfirm.getText().toString());
        VolleyUtil.post(
                "https://www.doctor-platform.example:8686/UserPlatform/api/friend/addFriend", params,
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // JSONObject.get keeps the JSON type, so only a status sent as the
                            // string "1" matches. A numeric 1 takes the else branch.
                            Object status = jsonObject.get("status");
                            if ("1".equals(status)) {
                                showToastSHORT("发送成功");
                                AppManager.getAppManager().finishActivity();//финишить текущую задачу Ассивити
                                // Also closes the friend detail screen, so the user returns to the
                                // screen that opened it.
                                AppManager.getAppManager().finishActivity(FriendDetailInfoActicity.class);
                            } else {
                                // If msg is absent, get throws a JSONException that is caught
                                // below, and no toast is shown.
                                Object msg = jsonObject.get("msg");
                                showToastSHORT(msg.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // Falls back to 添加失败 when Volley gives no error message.
                        showToastSHORT(TextUtils.isEmpty(error.getMessage()) ? "添加失败" : error.getMessage());
                    }
                }
        );
    }

    private BroadcastReceiver AddNewFriendCallBack = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action, and the check repeats that condition inside
            // onReceive.
            if ("com.lorvetro.doctor.action_add_new_friend_callback".equals(intent.getAction())) {
                showToastSHORT("发送成功");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initWeight, after the base class has finished its
        // own teardown.
        unregisterReceiver(AddNewFriendCallBack);
    }
}
