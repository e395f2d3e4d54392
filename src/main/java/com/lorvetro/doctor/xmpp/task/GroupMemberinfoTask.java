/*
 * Sends a group-member request of type "get" on a background thread. The first argument's element
 * is wrapped in a GroupMemberPacket, stamped with a random UUID id and sent over the held
 * connection. The returned string is that same id.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullGroupMemberInfo;
import com.lorvetro.doctor.xmpp.packet.GroupMemberPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupMemberinfoTask extends AsyncTask<PullGroupMemberInfo, Void, String> {

    final XMPPTCPConnection mConnection;

    public GroupMemberinfoTask(XMPPTCPConnection connection) {
        mConnection = connection;
    }

    @Override
    protected String doInBackground(PullGroupMemberInfo... params) {
        GroupMemberPacket gmp = new GroupMemberPacket(params[0].toElement());
        String id = UUID.randomUUID().toString();
        gmp.setId(id);
        gmp.setType("get");
        try {
            mConnection.sendPacket(gmp);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // The id is returned even when NotConnectedException was caught, so a returned id does not
        // show that the packet was sent.
        return id;
    }
}
