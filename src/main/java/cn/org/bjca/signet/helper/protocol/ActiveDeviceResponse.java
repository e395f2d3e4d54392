/*
 * The activation answer: the MSSP id, an access token, the phone number and the app policy as a
 * plain String. These sit beside the base error fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class ActiveDeviceResponse extends MSSPResponseBase {
    private String msspID;
    private String accessToken;
    private String appPolicy;
    private String mobile;

    public String getMsspID() {
        return msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppPolicy() {
        return appPolicy;
    }

    public String getMobile() {
        return mobile;
    }
}
