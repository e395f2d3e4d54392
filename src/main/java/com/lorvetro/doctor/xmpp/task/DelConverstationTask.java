/*
 * Sends one delete-conversation packet from an AsyncTask background thread and returns the UUID
 * set on it. The bean's element is wrapped by DelConverstionPacket, which lives in this same
 * package and needs both its id and the type "get" set here. Unlike the other tasks, a null
 * connection is reported to the user instead of being passed over silently.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.xmpp.bean.DelConversationInfo;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class DelConverstationTask extends AsyncTask<DelConversationInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public DelConverstationTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(DelConversationInfo... params) {
        // Only params[0] is used, so execute needs at least one argument.
        DelConverstionPacket chp = new DelConverstionPacket(params[0].toElement()) ;

        final String id = UUID.randomUUID().toString();

        chp.setId(id);

        chp.setType("get");


        try {

            // A null connection is logged and shown to the user as a toast. The id is then
            // returned without any packet being sent.
            if(mConnection == null){
                Log.e("mConnection","xmpp连接为null");

                // Toasts must be shown on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The application instance from DoctorApplication.getInstance is used as
                        // the context, so the toast does not need an Activity.
                        Toast.makeText(DoctorApplication.getInstance(),"登录异常，不能语音聊天，请重新登录！",Toast.LENGTH_SHORT).show();
                    }
                });
                return id;
            }

            // If sending fails with NotConnectedException, the exception is printed and the same
            // id is returned.
            mConnection.sendPacket(chp);


        } catch (SmackException.NotConnectedException e) {

            e.printStackTrace();
        }

        return id;
    }
}
