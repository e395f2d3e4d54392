/*
 * The activation request: app id, device facts, the person, the organisation for enterprises, and
 * a userType. userInfo and enterpriseInfo can be read back after they are set, so a caller can
 * still fill in those nested objects once they are attached.
 */
package cn.org.bjca.signet.helper.protocol;

import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;

public class ActiveDeviceRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private UserInfo userInfo;
    private EnterpriseInfo enterpriseInfo;
    /**
     * Kept as a free string; nothing here checks which values are allowed.
     */
    private String userType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
