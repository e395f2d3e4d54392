/*
 * Logs each Smack connection lifecycle event through IQService.logIfNeed, using the callback name
 * as the method tag. It changes no state and takes no action on reconnection or errors.
 */
package com.example.test1.service;

import com.zalritra.appframework.utils.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**默认的链接监听*/
public class DefaultConnectionListener implements ConnectionListener {

	@Override
	public void reconnectionSuccessful() {
		IQService.logIfNeed("reconnectionSuccessful", "重连: success");
	}

	@Override
	public void reconnectionFailed(Exception arg0) {
		IQService.logIfNeed("reconnectionFailed", "重连: failed");
	}

	@Override
	public void reconnectingIn(int arg0) {
		// arg0 is the number of seconds Smack reports until its next reconnect attempt.
		IQService.logIfNeed("reconnectingIn", "重连中...arg0 = " + arg0);
	}

	@Override
	public void connectionClosedOnError(Exception arg0) {
		IQService.logIfNeed("connectionClosedOnError", "Exception = " + Logger.toString(arg0));
	}

	@Override
	public void connectionClosed() {
		IQService.logIfNeed("connectionClosed", "链接:　closed");
	}

	@Override
	public void connected(XMPPConnection arg0) {
		IQService.logIfNeed("connected", "链接: success");
	}

	@Override
	public void authenticated(XMPPConnection arg0) {
		IQService.logIfNeed("authenticated", "认证: success");
	}

}
