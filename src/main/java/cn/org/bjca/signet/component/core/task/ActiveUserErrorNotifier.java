/*
 * Runs on the UI thread, posted by ActiveUserTask when user activation returns its special error
 * code, and shows that response's error message through the owner's context and handler.
 */
package cn.org.bjca.signet.component.core.task;

import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserResponse;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;

final class ActiveUserErrorNotifier implements Runnable {

	private ActiveUserTask owner;
	private ActiveUserResponse resp;

	ActiveUserErrorNotifier(ActiveUserTask owner, ActiveUserResponse resp) {
		this.owner = owner;
		this.resp = resp;
	}

	@Override
	public final void run() {
		LoadingHelper.showMessage(owner.context, resp.getErrMsg(), owner.handler, LoadingHelper.MessageType.ERROR);
	}
}
