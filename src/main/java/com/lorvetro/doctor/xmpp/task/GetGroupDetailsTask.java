/*
 * The bean's toElement output is wrapped by GetGroupDetailsPacket, which sets type "get" itself.
 * The task gives it a new UUID and sends it over the connection held since construction.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;

import com.lorvetro.doctor.xmpp.bean.PullGetGroupDetailsInfo;
import com.lorvetro.doctor.xmpp.packet.GetGroupDetailsPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Sends one group-details packet off the main thread and returns the packet's id.
 */
public class GetGroupDetailsTask extends AsyncTask<PullGetGroupDetailsInfo, Void, String> {

    final XMPPTCPConnection mConnection ;
    public  GetGroupDetailsTask(XMPPTCPConnection connection){
        this.mConnection = connection ;
    }

    @Override
    protected String doInBackground(PullGetGroupDetailsInfo... params) {


        GetGroupDetailsPacket gmp = new GetGroupDetailsPacket(params[0].toElement()) ;

        String id = UUID.randomUUID().toString();
        // This id is set after the packet constructor's random id, so it is the id the packet ends
        // up with and the one returned.
        gmp.setId(id);

        try {

            // A NotConnectedException is printed and swallowed, and the caller still gets the id.
            mConnection.sendPacket(gmp);

        } catch (SmackException.NotConnectedException e) {

            e.printStackTrace();
        }

        return id ;
    }

}
