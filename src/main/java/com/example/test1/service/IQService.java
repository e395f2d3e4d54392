/*
 * Android service that owns one XMPP TCP connection. An ACTION_LOGIN intent runs
 * XmppConnectionTask against a fixed server and stores the resulting connection. An
 * ACTION_GROUP_CHAT intent sends a group message over that stored connection with GroupChatTask,
 * so a login must complete first. Listeners attached before connecting log chat messages,
 * connection events, unparsable packets and inbound packets. onDestroy disconnects the connection.
 */
package com.example.test1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.test1.service.task.GroupChatTask;
import com.example.test1.service.task.XmppConnectionTask;
import com.example.test1.xmpp.bean.UserInfo;
import com.zalritra.appframework.utils.Logger;
import com.lorvetro.doctor.utils.Toaster;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class  IQService extends Service {

	public static final String ACTION_LOGIN = "action_login";
	public static final String ACTION_GROUP_CHAT = "action_group_chat";
	private static final boolean sDebug = true;
	private static final String TAG = "IQService";
	private static final String SERVER_ADDR = "192.168.253.236";
	private static final int PORT = 5222;
	/**
	 * Assigned only in onPostExecute after a successful login and cleared in onDestroy; a failed
	 * login leaves the previous value in place.
	 */
	private XMPPTCPConnection mTcpConnection;
	private Toaster mToaster;
	
    @Override  
	public IBinder onBind(Intent arg0) {  
        return null;  
    }  
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	mToaster = new Toaster(this);
    }
    
    
    
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Android can restart a sticky service with a null intent; both branches are skipped then.
		if(intent!=null){
			final String action = intent.getAction();
			if (ACTION_LOGIN.equals(action)) {
				// Either extra may be absent; when both are null the task logs in anonymously.
				final String username = intent.getStringExtra(XmppKey.KEY_USERNAME);
				final String password = intent.getStringExtra(XmppKey.KEY_PASSWORD);
				new XmppConnectionTask(SERVER_ADDR, PORT, username, password){

					@Override
					protected void onPostExecute(XMPPTCPConnection result) {
						// Runs on the main thread; result is null when connect or login failed, and
						// is then not stored.
						if (result == null) {
							logIfNeed(TAG, "xmpp 链接失败");
							mToaster.show("xmpp 链接失败");
							return;
						}
						mTcpConnection = result;
						logIfNeed(TAG, "xmpp 链接成功");
						mToaster.show("xmpp 链接成功");
					}

					@Override
					protected void addListenerForXmpp(XMPPTCPConnection connection) {
						 // Runs on the task's background thread before connect, so the listeners
						 // are in place from the first packet.
						 addListener(connection);
					}

					@Override
					protected void closeActivity() {
						// Sent when connect or login throws, from the background thread.
						sendBroadcast(new Intent("action_close_activity"));
					}
			      
				}.execute();
			
			} else if(ACTION_GROUP_CHAT.equals(intent.getAction()) ){
				String from = intent.getStringExtra(XmppKey.KEY_FROM);
				String to = intent.getStringExtra(XmppKey.KEY_TO);
				String body = intent.getStringExtra(XmppKey.KEY_BODY);
				String subject = intent.getStringExtra(XmppKey.KEY_SUBJECT);
				UserInfo info = (UserInfo)intent.getSerializableExtra(XmppKey.KEY_USER_INFO);
				// The group name gets the server host as its domain, e.g. "room1" becomes "room1@"
				// plus SERVER_ADDR.
				to = to +"@"+ SERVER_ADDR;
				// Takes mTcpConnection as it is right now, so it depends on an earlier completed
				// login having stored it.
				new GroupChatTask(mTcpConnection, from, to, subject, body).execute(info);
			} 
		}
	
		return 0;
	}
	
    /**
     * Shared by every chat on the connection; it only logs the sender, body and type.
     */
    final MessageListener mMessageListener = new MessageListener() {
		
		@Override
		public void processMessage(Chat arg0, Message msg) {
			String mess = "接受到的消息：" + msg.getFrom() + "-" + msg.getBody() + "-" + msg.getType();
			logIfNeed("mMessageListener", mess);
		}
	};
	
	//添加消息监听
	private void addListener(XMPPTCPConnection mTcpConnection){
		 ChatManager chatManager = ChatManager.getInstanceFor(mTcpConnection);
	        // Each chat that ChatManager creates, locally or from an incoming message, gets the
	        // same mMessageListener.
	        chatManager.addChatListener(new ChatManagerListener() {
				
				@Override
				public void chatCreated(Chat chat, boolean arg1) {
					chat.addMessageListener(mMessageListener);
				}
			});
	        //链接监听
			mTcpConnection.addConnectionListener(new DefaultConnectionListener());
			mTcpConnection.setParsingExceptionCallback(new ParsingExceptionCallback() {
				
				@Override
				public void handleUnparsablePacket(UnparsablePacket arg0) throws Exception {
					logIfNeed("handleUnparsablePacket", arg0.getContent());
				}
			});
			// UNCHANGED leaves the from attribute of outgoing packets as set, so GroupChatTask's
			// explicit from is sent as given.
			mTcpConnection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
			// The filter does the toast and logging for each inbound packet and returns false, so
			// mPacketListener is not invoked.
			mTcpConnection.addPacketListener(mPacketListener, mReceiveFilter);
	}
	
	private PacketListener mPacketListener = new PacketListener() {
		
		@Override
		public void processPacket(Packet arg0) throws SmackException.NotConnectedException {
			logIfNeed("PacketListener.processPacket", arg0.toXML().toString());
		}
	};
	
	private final PacketFilter mReceiveFilter = new PacketFilter() {
		
		@Override
		public boolean accept(Packet arg0) {
			String content = arg0.toXML().toString();
			mToaster.show("聊天返回消息: " + content);
			logIfNeed("PacketFilter.accept", "server return = " + content);
			return false;
		}
	};
    


	@Override
	public void onDestroy() {
		try {
			// If disconnect throws NotConnectedException, the catch swallows it and the null
			// assignment below is skipped.
			if (mTcpConnection != null) {
				mTcpConnection.disconnect();
			}
			mTcpConnection = null;
		} catch (SmackException.NotConnectedException e) {
		}
		super.onDestroy();
	}
	
	/**
	 * Static so connection listeners and tasks outside the service can log under this service's
	 * TAG, with the method name as a second tag.
	 */
	public static void logIfNeed(String method,String msg){
		Logger.w(TAG, method, msg);
	}	

}
