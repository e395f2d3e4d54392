/*
 * Abstract background task that opens and logs in an XMPP TCP connection, handing the result to
 * the subclass's onPostExecute. initConnection builds a security-enabled, auto-reconnecting
 * configuration and lets the subclass attach listeners through addListenerForXmpp before
 * connecting. It then connects and logs in, anonymously when both credentials are null. Any
 * failure calls closeActivity on the background thread and yields null.
 */
package com.example.test1.service.task;

import android.os.AsyncTask;
import android.util.Log;

import com.example.test1.service.IQProviderImpl;
import com.example.test1.service.IQService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**管理登录*/
public abstract class XmppConnectionTask extends AsyncTask<Void, Void, XMPPTCPConnection>{

	static final boolean sDebug = false;
	final String username;
	final String password;
	final String addr;
	final int  port;

	public XmppConnectionTask(String addr,int port,String username,String password ) {
		super();
		this.username = username;
		this.password = password;
		this.addr = addr;
		this.port = port;
	}

	@Override
	protected XMPPTCPConnection doInBackground(Void... params) {
		XMPPTCPConnection conn = initConnection(username, password);
		return conn;
	}
	
	@Override
	protected abstract void onPostExecute(XMPPTCPConnection result);
	
	protected abstract void closeActivity();
	
	protected abstract void addListenerForXmpp(XMPPTCPConnection tcpConnection);
	
    private void addIQProviders(){
    	IQProviderImpl messageList =  new IQProviderImpl("query","imcrm:message:messagelist");
		ProviderManager.addIQProvider(messageList.getElement(), messageList.getNamespace(), messageList);
	}
	
	/**初始化tcp链接*/
	private XMPPTCPConnection initConnection(String username, String password) {
		// The xmpp.host system property, when set, replaces the host, while addr is still used as
		// the service name.
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("xmpp.host", addr), port, addr);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		config.setReconnectionAllowed(true);
		config.setDebuggerEnabled(sDebug);
		XMPPTCPConnection mTcpConnection = new XMPPTCPConnection(config);
		addListenerForXmpp(mTcpConnection);
		try {
			mTcpConnection.connect();
			IQService.logIfNeed("initConnection", "链接成功 么 = " +mTcpConnection.isConnected());
			// Only both null selects anonymous login; one null and one set still goes to login
			// with the null value.
			if (username == null && password == null) {
				mTcpConnection.loginAnonymously();
			} else {
				Log.e("登录帐号密码：", String.valueOf(username));
				mTcpConnection.login(username, password);
			}
		} catch (Exception e) {
			closeActivity();
			e.printStackTrace();
			// Null tells onPostExecute that connect or login failed.
			mTcpConnection = null;
		}
		return mTcpConnection;
	}

}
