/*
 * The bean's toElement output is wrapped by CreateGroupChatPacket, which already sets type "get",
 * and is sent over the connection given to the constructor. The caller gets the id back from the
 * task's result.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullCreateGroupChatInfo;
import com.lorvetro.doctor.xmpp.packet.CreateGroupChatPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Sends one create-group packet off the main thread and returns the sent packet's id.
 */
public class CreateGroupChatTask extends AsyncTask<PullCreateGroupChatInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public  CreateGroupChatTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(PullCreateGroupChatInfo... params) {

        CreateGroupChatPacket gmp = new CreateGroupChatPacket(params[0].toElement()) ;

        // This id is set after the random one from the packet's constructor, so it is the id
        // returned to the caller.
        String id = UUID.randomUUID().toString();
        gmp.setId(id);

        try {
            // A NotConnectedException is printed and the id is still returned.
            mConnection.sendPacket(gmp);

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

        return id ;
    }

}
