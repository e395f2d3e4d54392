// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): only the members the app calls; it reaches no share platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Sharing to QQ. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
