// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): only the members the app calls; it reaches no share platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Sharing to WeChat Moments. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
