/*
 * The person part of an activation request. ActiveDeviceRequest holds one and hands it back
 * through getUserInfo. Here only name can be read back.
 */
package cn.org.bjca.signet.helper.bean;

public class UserInfo {
    private String name;
    private String idCard;
    private String idCardType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }
}
