/*
 * The bean's toElement output is wrapped by ChangeGroupNicknamePacket, given a fresh UUID, and
 * sent over the connection held since construction. The nickname packet already sets the type
 * "get" itself, so this task sets only the id.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullChangeGroupNicknameInfo;
import com.lorvetro.doctor.xmpp.packet.ChangeGroupNicknamePacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Sends one group-nickname packet off the main thread and returns the packet's id.
 */
public class ChangeGroupNicknameTask extends AsyncTask<PullChangeGroupNicknameInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public  ChangeGroupNicknameTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(PullChangeGroupNicknameInfo... params) {

        ChangeGroupNicknamePacket gmp = new ChangeGroupNicknamePacket(params[0].toElement()) ;

        // This setId comes after the random id chosen in the packet's constructor, so this UUID is
        // the last id given to the packet and the one returned.
        String id = UUID.randomUUID().toString();
        gmp.setId(id);

        try {
            // A NotConnectedException is printed and swallowed. The caller still receives the id
            // even though nothing was sent.
            mConnection.sendPacket(gmp);

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

        return id ;
    }

}
