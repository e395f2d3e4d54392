/*
 * Input for personal activation: a name and an ID card number, with getters only.
 */
package cn.org.bjca.signet.helper.params;

public class ParamUserActiveDevice {
    private String name;
    private String idCardNumber;

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
