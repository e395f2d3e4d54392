package com.lorvetro.doctor.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.utils.Toaster;

import io.rong.imlib.RongIMClient;

/**
 * RongIM connection state: when the account is signed in on another device, says so and opens
 * the login screen (as YTXStatusListener does for TIM); other states are only logged.
 */
public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    private Context context;

    public MyConnectionStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.d("融云连接状态", String.valueOf(connectionStatus));
        // Every state is logged; only this one leads to an action.
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            Toaster.show(context, "账号已在其他设备登录");
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
