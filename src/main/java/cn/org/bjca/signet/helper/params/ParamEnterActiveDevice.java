/*
 * Input for enterprise activation: the organisation, the person's name and ID card number, all
 * read-only here.
 */
package cn.org.bjca.signet.helper.params;

public class ParamEnterActiveDevice {
    private String ORG;
    private String name;
    private String idCard;

    public String getORG() {
        return ORG;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
