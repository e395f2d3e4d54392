/*
 * Asks to log in without user input. It names the app, the MSSP id that activation returned, and
 * the device facts.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

public class UserAutoLoginRequest {
    private String appId;
    private String msspID;
    private DeviceInfo deviceInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
