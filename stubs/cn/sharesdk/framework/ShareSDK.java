// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): only the members the app calls; it reaches no share platform.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Entry point: gives the {@link Platform} for a platform name. */
public class ShareSDK {

    /**
     * Empty here; ShareSDK's sets itself up for the app.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }
}
