/*
 * Logs the current mssp id in again at m2/userlogin, using the stored app id and device info. When
 * the session's request code is 1080, the outcome is reported as success with message 2110,
 * whatever the server code is, and that code is saved as USER_STATE_CODE. Otherwise a success
 * stores the new token and signature image and sends 2117, and a failure becomes an error that
 * carries the server code.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginResponse;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

public final class AutoLoginTask implements ApiPaths, Runnable {

	private Context context;
	private Handler handler;

	@SuppressWarnings("unused")
	private AutoLoginTask() {
	}

	public AutoLoginTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		LoadingHelper.show(context);
	}

	@Override
	public final void run() {
		try {
			UserAutoLoginRequest request = new UserAutoLoginRequest();
			request.setAppId(PreferenceStore.get(context, "APP_ID"));
			request.setDeviceInfo(MessageUtil.getDeviceInfo(context));
			request.setMsspID(PreferenceStore.get(context, "CURRENT_MSSP_ID"));

			Class<UserAutoLoginResponse> clazz = UserAutoLoginResponse.class;
			UserAutoLoginResponse response = NetworkClient.request(this.context, "m2/userlogin",
					JsonUtil.toJson(request), clazz);
			// The request code is parsed after the request has been sent; a value that is not a
			// decimal integer throws NumberFormatException, which escapes the catch below.
			int reqCode = Integer.parseInt(String.valueOf(SessionCache.sessionData.get("REQ_CODE")));
			if (response.getErrCode().equalsIgnoreCase("0") && reqCode == 1080) {

		        SessionCache.sessionData.put("ERR_CODE", "0x00000000");
		        SessionCache.sessionData.put("ERR_MSG", "成功");
		        SessionCache.sessionData.put("USER_STATE_CODE", response.getErrCode());
				MessageUtil.sendMessage(2110, null, handler);
			} else if (!response.getErrCode().equalsIgnoreCase("0")) {
				if(reqCode == 1080){
					SessionCache.sessionData.put("ERR_CODE", "0x00000000");
					SessionCache.sessionData.put("ERR_MSG", "成功");
					SessionCache.sessionData.put("USER_STATE_CODE", response.getErrCode());
					MessageUtil.sendMessage(2110, null, handler);
				}else{
					throw new SignetException(response.getErrCode(), response.getErrMsg());
				}
			} else {
				// The id is read again from preferences for each write, so both values go under
				// the id that is current at this point.
				SecureStore.getInstance(context).put(PreferenceStore.get(context, "CURRENT_MSSP_ID"), "_TOKEN", response.getAccessToken());
				SecureStore.getInstance(context).put(PreferenceStore.get(context, "CURRENT_MSSP_ID"), "_HANDWRITE_IMG", response.getSignImage());
	            MessageUtil.sendMessage(2117, null, handler);
			}

		} catch (SignetException e) {
			// Only SignetException is reported through the handler; the loading indicator is
			// dismissed on every path.
			MessageUtil.sendError(e, handler);

		} finally {
			LoadingHelper.dismiss();
		}
	}
}
