// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls; no WeChat app is reached.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Gets the request or answer that {@link IWXAPI#handleIntent} finds in an intent. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
