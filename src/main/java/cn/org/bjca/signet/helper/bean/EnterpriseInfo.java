/*
 * The organisation part of an activation request: ORG is only set here, and NAME is only read.
 */
package cn.org.bjca.signet.helper.bean;

public class EnterpriseInfo {
    private String ORG;
    private String NAME;

    public void setORG(String ORG) {
        this.ORG = ORG;
    }

    public String getNAME() {
        return NAME;
    }
}
