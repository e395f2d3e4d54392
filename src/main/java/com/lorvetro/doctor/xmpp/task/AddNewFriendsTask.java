/*
 * Sends one add-friend packet from an AsyncTask background thread and returns the UUID set on it.
 * The info bean is turned into an element by toElement and wrapped by AddNewFriendsPacket.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.AddNewFriendAskInfo;
import com.lorvetro.doctor.xmpp.packet.AddNewFriendsPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class AddNewFriendsTask extends AsyncTask<AddNewFriendAskInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public  AddNewFriendsTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(AddNewFriendAskInfo... params) {

        AddNewFriendsPacket gmp = new AddNewFriendsPacket(params[0].toElement()) ;

        String id = UUID.randomUUID().toString();

        gmp.setId(id);

        // AddNewFriendsPacket sets no type in its constructor, so this call is what gives the
        // packet the type "get".
        gmp.setType("get");

        try {
            // If the connection is down, the exception is printed and the id is still returned.
            mConnection.sendPacket(gmp);

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

        return id ;
    }

}
