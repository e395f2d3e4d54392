// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.callkit;

import android.content.Context;
import android.util.Log;

/** Audio/video calls. A call needs the IM server, so none starts here. */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_VIDEO
    }

    /**
     * Only logs here; the SDK's RongCallKit opens its call screen instead.
     */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        Log.w("RongCallKit", "startSingleCall: no IM server connected, no " + mediaType + " call to " + targetId);
    }
}
