package cn.org.bjca.signet;

/** A screen that starts its request once the signing service has answered the network check. */
public interface IReqProcess {
    /**
     * Called once the signing service has answered the network check.
     */
    void reqProcess();
}
