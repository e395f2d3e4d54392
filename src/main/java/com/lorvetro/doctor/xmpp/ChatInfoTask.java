/*
 * Builds a chat-history request from the first PullMessageInfo on a background thread, gives it a
 * fresh random UUID as its id and the type "get", and sends it over the XMPP connection passed to
 * the constructor. The same UUID is returned on every path: after a send, after a
 * NotConnectedException, and when the connection is null.
 */
package com.lorvetro.doctor.xmpp;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.example.test1.xmpp.ChatHistoryPacket;
import com.lorvetro.doctor.DoctorApplication;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 拉取聊天记录的异步任务
 */
public class ChatInfoTask extends AsyncTask<PullMessageInfo, Void, String> {
    /**
     * Fixed at construction and may be null; doInBackground checks for that before sending.
     */
    final XMPPTCPConnection mConnection;


    public  ChatInfoTask(XMPPTCPConnection mConnection) {
        this.mConnection = mConnection;
    }

    @Override
    protected String doInBackground(PullMessageInfo... params) {
        // Only the first argument is read, so execute must be given at least one PullMessageInfo.
        ChatHistoryPacket chp = new ChatHistoryPacket(params[0].toElement());
        // A new random id for each request.
        String uu=UUID.randomUUID().toString();
        chp.setId(uu);
        chp.setType("get");
        try {
            if (mConnection == null) {
                Log.e("mConnection", "xmpp连接为null");
                // Toasts must be shown on the main thread; nothing is sent without a connection.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DoctorApplication.getInstance(), "登录异常，不能语音聊天，请重新登录！", Toast.LENGTH_SHORT).show();
                    }
                });
                return uu;
            }
            mConnection.sendPacket(chp);
        } catch (SmackException.NotConnectedException e) {
            // The failure is only logged and the id is still returned as if sent.
            e.printStackTrace();
        }
        return uu;
    }
}
