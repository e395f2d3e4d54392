/*
 * Carries six facts about the device. It is nested in ActiveDeviceRequest and
 * UserAutoLoginRequest. Only imei has a getter; the other five fields are write-only here.
 */
package cn.org.bjca.signet.helper.bean;

public class DeviceInfo {
    /**
     * AndroidUtils.getDeviceInfo gets a filled instance from Signet.getDeviceInfo.
     */
    private String imei;
    private String imsi;
    private String osVersion;
    private String deviceName;
    private String wifiSSID;
    private String appVersion;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
