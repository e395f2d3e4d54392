/*
 * Sends one conversation pull packet from an AsyncTask background thread and returns the UUID set
 * on it. The bean's element is wrapped by ConversationPacket, which gets its id and the type "get"
 * here, because its constructor sets neither.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullConversationAllInfo;
import com.lorvetro.doctor.xmpp.packet.ConversationPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class ConversationAllInfoTask extends AsyncTask<PullConversationAllInfo, Void, String> {

    final XMPPTCPConnection mConnection;

    public ConversationAllInfoTask(XMPPTCPConnection connection) {

        this.mConnection = connection;

    }

    @Override
    protected String doInBackground(PullConversationAllInfo... params) {

        ConversationPacket gmp = new ConversationPacket(params[0].toElement());

        String id = UUID.randomUUID().toString();

        gmp.setId(id);

        gmp.setType("get");

        try {
            // With a null connection, nothing is sent and no error is raised, yet the id below is
            // still returned.
            if (mConnection != null) {

                mConnection.sendPacket(gmp);

            }

        } catch (SmackException.NotConnectedException e) {

            // A dropped connection is only printed, and the id is returned as if the send had
            // happened.
            e.printStackTrace();
        }
        return id;
    }
}
