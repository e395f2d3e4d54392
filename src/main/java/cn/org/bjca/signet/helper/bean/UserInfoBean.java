/*
 * Holds a person's identity: the card type, name and number, and a picture of each side of the
 * card as a string. It has setters only, so it is filled here and read elsewhere.
 */
package cn.org.bjca.signet.helper.bean;

public class UserInfoBean {
    private String idCardType;
    private String name;
    private String idCard;
    private String idCardPositivePicture;
    private String idCardNegtivePicture;

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardPositivePicture(String idCardPositivePicture) {
        this.idCardPositivePicture = idCardPositivePicture;
    }

    public void setIdCardNegtivePicture(String idCardNegtivePicture) {
        this.idCardNegtivePicture = idCardNegtivePicture;
    }
}
