// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the IM service. The stand-in has no server: init succeeds, login fails with
 * code 6014 (not connected), logout succeeds, and no message ever arrives. Callbacks run on the
 * main thread.
 */
public class TIMManager {

    static final int ERR_NOT_CONNECTED = 6014;
    static final String DESC_NOT_CONNECTED = "not connected";

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserConfig userConfig;
    private TIMSdkConfig sdkConfig;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the config.
     *
     * @return true
     */
    public boolean init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
        return true;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    /**
     * Reports on the main thread that login failed: code 6014, "not connected".
     */
    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_NOT_CONNECTED, DESC_NOT_CONNECTED);
            }
        });
    }

    /**
     * Reports on the main thread that the user is logged out (nobody is logged in).
     */
    public void logout(final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * @return the conversation with the given peer
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * Adds a listener for new messages; it is kept, but no message arrives.
     */
    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }
}
