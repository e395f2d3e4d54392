/*
 * Background task that builds one group-chat packet and sends it on the given connection.
 * doInBackground wraps the UserInfo, plus a sound element when soundsize is positive, into a
 * GroupChatPacket. It then fills the packet's GroupChatElement with a fresh id, addresses, the
 * groupchat type, body and subject before sending.
 */
package com.example.test1.service.task;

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

public class GroupChatTask extends AsyncTask<UserInfo, Void, String>{

	final XMPPTCPConnection mTcp;
	final String from;
	final String to;
	final String subjcet;
	final String body;
	/**
	 * The five-argument constructor leaves this null, which selects a packet without sound.
	 */
	Integer soundsize;
	
	public GroupChatTask(XMPPTCPConnection mTcp, String from, String to,
			String subjcet, String body,Integer soundsize) {
		super();
		this.from = from;
		this.to = to;
		this.mTcp = mTcp;
		this.subjcet = subjcet;
		this.body = body;
		this.soundsize =soundsize;
	}
	
	public GroupChatTask(XMPPTCPConnection mTcp, String from, String to,
			String subjcet, String body) {
		super();
		this.from = from;
		this.to = to;
		this.mTcp = mTcp;
		this.subjcet = subjcet;
		this.body = body;
	}
	
	

	@Override
	protected String doInBackground(UserInfo... params) {
			// Only the first argument is used, so execute must be given at least one UserInfo.
			UserInfoElement userInfo = ElementFactory.createUserInfoElement(params[0]);
			
			SoundElement ssele=ElementFactory.createSoundElement(soundsize);
			Log.e("soundSize", soundsize+"");
			GroupChatPacket packet;
			// A null or non-positive size, e.g. 0, gives a packet with user info only; a size such
			// as 3 also adds ssele.
			if(soundsize==null || soundsize<=0){
				packet = new GroupChatPacket(userInfo);
			}else{
				packet = new GroupChatPacket(userInfo,ssele);
			}
			GroupChatElement gce = packet.getGroupChatElement();
			
			// A new UUID per send, so two sends of the same text still carry distinct ids.
			String id = UUID.randomUUID().toString();
			gce.setXmlns("jabber:client");
			gce.setId(id);
			gce.setFrom(from);
			gce.setTo(to);
			gce.setType("groupchat");
			gce.setBody(body);
			gce.setSubject(subjcet);

			try {
				mTcp.sendPacket(packet);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
				return "err" + System.currentTimeMillis();
			}
			// The id is returned only if the packet was sent; an id starting with "err" means
			// NotConnectedException, as ChatService reports an unsent message.
			return id;
	}

}
