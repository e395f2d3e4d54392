/*
 * Runs on the UI thread, posted by ActiveDeviceTask when device activation returns its special
 * error code, and shows that response's error message through the owner's context and handler.
 */
package cn.org.bjca.signet.component.core.task;

import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;

final class ActiveDeviceErrorNotifier implements Runnable {

	private ActiveDeviceTask owner;
	private ActiveDeviceResponse resp;

	ActiveDeviceErrorNotifier(ActiveDeviceTask owner, ActiveDeviceResponse resp) {
		this.owner = owner;
		this.resp = resp;
	}

	@Override
	public final void run() {
		LoadingHelper.showMessage(owner.context, resp.getErrMsg(), owner.handler, LoadingHelper.MessageType.ERROR);
	}
}
