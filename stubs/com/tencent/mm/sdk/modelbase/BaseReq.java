// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls; no WeChat app is reached.
package com.tencent.mm.sdk.modelbase;

/** A request from WeChat to the app. */
public abstract class BaseReq {
    public String openId;

    public abstract int getType();
}
