/*
 * Sends a quit-group packet on a background thread. The first argument's element is wrapped in a
 * QuitGroupPacket, given a random UUID id and sent over the held connection. The id is returned.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullQuiteGroupInfo;
import com.lorvetro.doctor.xmpp.packet.QuitGroupPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class QuitGroupTask extends AsyncTask<PullQuiteGroupInfo, Void, String> {

    final XMPPTCPConnection mConnection;

    public QuitGroupTask(XMPPTCPConnection connection) {
        mConnection = connection;
    }

    @Override
    protected String doInBackground(PullQuiteGroupInfo... params) {
        QuitGroupPacket gmp = new QuitGroupPacket(params[0].toElement());
        String id = UUID.randomUUID().toString();
        // Unlike the member-info task, no setType call is made before sending.
        gmp.setId(id);
        try {
            mConnection.sendPacket(gmp);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // Returned whether or not the send succeeded.
        return id;
    }
}
