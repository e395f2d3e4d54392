package cn.org.bjca.signet.helper.bean;

/** The application policy that the server gives on activation. */
public class AppPolicy {
    private boolean mobileLiveCheck;
    private String liveCheckAction;

    /**
     * Stays false, the field default, unless the policy sets it.
     */
    public boolean isMobileLiveCheck() {
        return mobileLiveCheck;
    }

    public String getLiveCheckAction() {
        return liveCheckAction;
    }
}
