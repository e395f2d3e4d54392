/*
 * Sends one group-member pull packet from an AsyncTask background thread and returns the UUID set
 * on it. The bean's element is wrapped by GroupMemberPacket, which gets its id and the type "get"
 * here, because its constructor sets neither.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.PullGroupMemberAllInfo;
import com.lorvetro.doctor.xmpp.packet.GroupMemberPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupMemberAllInfoTask extends AsyncTask<PullGroupMemberAllInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public GroupMemberAllInfoTask(XMPPTCPConnection connection){

        this.mConnection = connection ;

    }

    @Override
    protected String doInBackground(PullGroupMemberAllInfo... params) {
        // Only params[0] is read, so execute needs at least one argument.
        GroupMemberPacket gmp = new GroupMemberPacket(params[0].toElement()) ;

        String id = UUID.randomUUID().toString();

        gmp.setId(id);

        gmp.setType("get");

        try {

            // If the connection is down, the exception is printed and the id is returned anyway.
            mConnection.sendPacket(gmp);

        } catch (SmackException.NotConnectedException e) {

            e.printStackTrace();
        }

        return id ;
    }
}
