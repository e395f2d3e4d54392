// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls; no WeChat app is reached.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request of the app: errCode 0 is success. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** Kind of request answered (5 for a payment). */
    public abstract int getType();
}
