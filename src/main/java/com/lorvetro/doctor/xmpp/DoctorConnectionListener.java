/*
 * Handles Smack connection events, mostly by logging them through IQService.logIfNeed. When the
 * connection closes normally, or closes on an error other than a stream conflict, it schedules
 * XMPPConnectTask after logintime milliseconds. That task reads the stored mobile and password
 * from SPHelper and starts this app's service with an "action_login" intent that carries them. On
 * an error close, the shared ChatService.mTcpConnection is disconnected before the relogin is
 * scheduled.
 */
package com.lorvetro.doctor.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.test1.service.IQService;
import com.zalritra.appframework.utils.Logger;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.utils.SPHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 连接状态
 */
public class DoctorConnectionListener implements ConnectionListener {
    private Timer tExit;
    /**
     * Delay in milliseconds before the relogin task runs, so 2000 is two seconds.
     */
    private int logintime = 2000;
    private Context mcontext;

    public DoctorConnectionListener(Context context) {
        mcontext = context;

    }

    @Override
    public void reconnectionSuccessful() {
        IQService.logIfNeed("reconnectionSuccessful", "重连: success");
    }

    @Override
    public void reconnectionFailed(Exception arg0) {
        IQService.logIfNeed("reconnectionFailed", "重连: failed");
    }

    @Override
    public void reconnectingIn(int arg0) {
        IQService.logIfNeed("reconnectingIn", "重连中...arg0 = " + arg0);

        Log.i("link", "重连中");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        IQService.logIfNeed("connectionClosedOnError", "Exception = " + Logger.toString(e));
        Log.i("TaxiConnectionListener", "連接關閉異常");
        // The message must match this text exactly; any other text, including a null message,
        // counts as a non-conflict and leads to a relogin.
        boolean conflict = "stream:error (conflict)".equals(e.getMessage()); // 被挤号了

        // Signed in on another device: no reconnect, which would sign that one out in turn.
        if (!conflict) {
            if (ChatService.mTcpConnection != null) {
                try {
                    ChatService.mTcpConnection.disconnect();
                } catch (SmackException.NotConnectedException e1) {
                    e1.printStackTrace();
                }
            }
            // Each close creates a new Timer, whose background thread runs the task once after the
            // delay.
            tExit = new Timer();
            tExit.schedule(new XMPPConnectTask(), logintime);
        }
    }

    @Override
    public void connectionClosed() {
        IQService.logIfNeed("connectionClosed", "链接:　closed");
        // A normal close also triggers a relogin, with the same two-second delay.
        tExit = new Timer();
        tExit.schedule(new XMPPConnectTask(), logintime);
    }

    @Override
    public void connected(XMPPConnection arg0) {
        IQService.logIfNeed("connected", "链接: success");
    }

    @Override
    public void authenticated(XMPPConnection arg0) {
        IQService.logIfNeed("authenticated", "认证: success");
    }

    /**
     * Runs on the Timer thread and asks the service to log in again instead of connecting here.
     */
    class XMPPConnectTask extends TimerTask {

        @Override
        public void run() {
            String No = SPHelper.getString("mobile");
            String psd = SPHelper.getString("pwd");


            Intent mintent = new Intent("action_login");
            // Limits the intent to this app's package so only its own service receives the
            // credentials.
            mintent.setPackage("com.lorvetro.doctor");
            mintent.putExtra("username2", No);
            mintent.putExtra("password", psd);
            DoctorApplication.getInstance().startService(mintent);


            Log.i("link", "链接中");
        }
    }
}
