/*
 * Reports the key's state, a count of times and a lock time, beside the base error fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class GetKeyStateResponse extends MSSPResponseBase {
    private String state;
    private int times;
    private long lockTime;

    public String getState() {
        return state;
    }

    public int getTimes() {
        return times;
    }

    public long getLockTime() {
        return lockTime;
    }
}
