package cn.org.bjca.signet.invoke;

/** What the signing screen's pages call (as window.signet) to hand the user's input to the SDK. */
public interface IWebView {
    /**
     * The page passes these arguments by position, so their order here must match the page's call.
     */
    void transmit(String userName, String hashType, String signData);
}
