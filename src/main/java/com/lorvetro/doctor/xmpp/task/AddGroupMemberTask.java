/*
 * Sends one add-group-member packet from an AsyncTask background thread and returns the id set on
 * it. The info bean becomes an element through toElement, AddGroupMemberPacket wraps it, and the
 * connection given to the constructor sends it.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullAddGroupMemberInfo;
import com.lorvetro.doctor.xmpp.packet.AddGroupMemberPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class AddGroupMemberTask extends AsyncTask<PullAddGroupMemberInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public  AddGroupMemberTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(PullAddGroupMemberInfo... params) {
        // Only params[0] is read, so execute needs at least one argument; with none, this line
        // throws an index error.
        AddGroupMemberPacket gmp = new AddGroupMemberPacket(params[0].toElement()) ;
        String id = UUID.randomUUID().toString();
        gmp.setId(id);

        try {
            // A NotConnectedException is only printed. The id is returned either way, so getting
            // an id back does not show that the packet was sent.
            mConnection.sendPacket(gmp);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return id ;
    }
}
