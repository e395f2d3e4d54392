// Stand-in for the BJCA signing SDK (cn.org.bjca.sdk.core, not served by any registry): only the members the app calls; it talks to no server.
package cn.org.bjca.sdk.core.bean;

/** Outcome of a signing, as the SDK returns it in JSON: status "0" is success. */
public class ResultBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
