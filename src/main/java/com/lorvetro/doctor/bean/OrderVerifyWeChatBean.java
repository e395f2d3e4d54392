/*
 * Payment parameters held as public fields: app id, prepay id, partner id, nonce, signature,
 * timestamp and package.
 */
package com.lorvetro.doctor.bean;

import com.google.gson.annotations.SerializedName;

public class OrderVerifyWeChatBean {

    public String appid;
    public String prepayid;
    public long timestamp;
    public String nonce_str;
    public String partnerid;
    public String sign;
    /**
     * "package" is a Java keyword, so Gson maps that JSON key to packageX.
     */
    @SerializedName("package")
    public String packageX;
}
