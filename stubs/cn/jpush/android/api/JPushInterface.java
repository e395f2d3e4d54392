// Stand-in for the JPush SDK (cn.jpush.android; the served jiguang SDK lacks setAlias(Context, String, TagAliasCallback)): only the members the app calls; it talks to no server.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Push client. The broadcast action and extra names are those a push receiver reads; this
 * stand-in sends no broadcasts. Stopping and resuming push is only noted; setting an alias needs
 * the push server, so it reports {@link #ERROR_NOT_CONNECTED}.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Code given to a {@link TagAliasCallback} when the push server cannot be reached. */
    public static final int ERROR_NOT_CONNECTED = 6002;

    private static boolean sDebug;
    private static boolean sStopped;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * The JPush SDK registers the device with its push server here; this stub only logs.
     */
    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init: push stand-in, no server");
        }
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    /** Reports on the main thread that the alias could not be set. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NOT_CONNECTED, alias, null);
            }
        });
    }
}
