// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): only the members the app calls; it reaches no share platform.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how an action on a {@link Platform} (such as a share) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
