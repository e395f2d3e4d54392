/*
 * Builds and sends a one-to-one chat message on a background thread. The constructor fixes the
 * connection, sender, recipient, subject, body and an optional sound size. doInBackground turns
 * the first UserInfo argument into an element and picks a packet with or without a sound element.
 * It then fills in the chat element's namespace, id, addressing, type and text, and sends the
 * packet. It returns the random id on success, or an "err" string ending in the current time when
 * not connected.
 */
package com.lorvetro.doctor.xmpp.task;

import android.os.AsyncTask;
import android.util.Log;

import com.example.test1.xmpp.GroupChatPacket;
import com.example.test1.xmpp.bean.UserInfo;
import com.example.test1.xmpp.protocol.GroupChatElement;
import com.example.test1.xmpp.protocol.SoundElement;
import com.example.test1.xmpp.util.ElementFactory;
import com.quabevik.weixun.xmpp.UserInfoElement;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class SingleChatTask extends AsyncTask<UserInfo, Void, String> {
    final XMPPTCPConnection mTcp;
    final String from;
    final String to;
    final String subjcet;
    final String body;
    /**
     * Stays null under the five-argument constructor.
     */
    Integer soundsize;

    public SingleChatTask(XMPPTCPConnection tcp, String from, String to, String subjcet, String body, Integer soundsize) {
        this.from = from;
        this.to = to;
        mTcp = tcp;
        this.subjcet = subjcet;
        this.body = body;
        this.soundsize = soundsize;
    }

    public SingleChatTask(XMPPTCPConnection tcp, String from, String to, String subjcet, String body) {
        this.from = from;
        this.to = to;
        mTcp = tcp;
        this.subjcet = subjcet;
        this.body = body;

    }

    @Override
    protected String doInBackground(UserInfo... params) {
        UserInfoElement userInfo = ElementFactory.createUserInfoElement(params[0]);
        // Built whatever soundsize holds, but attached only in the positive-size branch below.
        SoundElement ssele = ElementFactory.createSoundElement(soundsize);
        GroupChatPacket packet = null;
        Log.e("soundSize", soundsize+"");
        // For example, soundsize 3 gives a packet carrying the sound element, while null, 0 or -1
        // gives a plain one.
        if (soundsize != null && soundsize > 0) {
            packet = new GroupChatPacket(userInfo, ssele);
        } else {
            packet = new GroupChatPacket(userInfo);
        }
        GroupChatElement gce = packet.getGroupChatElement();
        String id = UUID.randomUUID().toString();
        gce.setXmlns("jabber:client");
        gce.setId(id);
        gce.setFrom(from);
        gce.setTo(to);
        gce.setType("chat");
        gce.setBody(body);
        gce.setSubject(subjcet);
        try {
            mTcp.sendPacket(packet);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            // A UUID never starts with "err", so this value can be told apart from a success id.
            return "err" + System.currentTimeMillis();
        }
        return id;
    }
}
