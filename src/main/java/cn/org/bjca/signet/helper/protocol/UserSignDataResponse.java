/*
 * Carries serverSignData beside the base error fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDataResponse extends MSSPResponseBase {
    private String serverSignData;

    public String getServerSignData() {
        return serverSignData;
    }
}
