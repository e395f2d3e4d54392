// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the IM service. The stand-in has no server: init succeeds; login takes any
 * non-empty identifier and user sig (sign-in is not rebuilt); the logged-in user's conversations
 * are kept here; a message the server would push ({@link #deliver}) is kept and handed to the
 * message listeners; logout clears the session. Callbacks run on the main thread.
 */
public class TIMManager {

    static final int ERR_NOT_CONNECTED = 6014;
    static final String DESC_NOT_CONNECTED = "not connected";

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private volatile String loginUser;
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserConfig userConfig;
    private TIMSdkConfig sdkConfig;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the config; as in a new process, no one is logged in and no conversation is kept.
     *
     * @return true
     */
    public boolean init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
        loginUser = null;
        messageListeners.clear();
        synchronized (conversations) {
            conversations.clear();
        }
        return true;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    /**
     * Logs in: any non-empty identifier and user sig are taken (the user config's connection
     * listener is told it is connected); empty ones fail with code 6017.
     */
    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only emptiness is checked here, so a wrong or expired user sig still logs in;
                // the real SDK has its server verify the sig.
                boolean ok = identifier != null && !identifier.isEmpty() && userSig != null && !userSig.isEmpty();
                if (ok) {
                    loginUser = identifier;
                    if (userConfig != null && userConfig.connectionListener != null) {
                        userConfig.connectionListener.onConnected();
                    }
                }
                if (callback != null) {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onError(6017, "empty identifier or user sig");
                    }
                }
            }
        });
    }

    /**
     * Logs out: the session and its conversations are cleared; then reports success.
     */
    public void logout(final TIMCallBack callback) {
        loginUser = null;
        synchronized (conversations) {
            conversations.clear();
        }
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
     * @return the logged-in user's identifier, null when no one is logged in
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * @return the conversation with the given peer (the same one each time)
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            TIMConversation conversation = conversations.get(type + ":" + peer);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(type + ":" + peer, conversation);
            }
            return conversation;
        }
    }

    /**
     * @return the conversations of the logged-in user
     */
    public List<TIMConversation> conversations() {
        synchronized (conversations) {
            return loginUser == null ? new ArrayList<TIMConversation>() : new ArrayList<>(conversations.values());
        }
    }

    /**
     * What the server does when SENDER writes to the logged-in user: the message is kept in the
     * single chat with the sender and handed to the message listeners on the main thread, in the
     * order they were added, until one returns true.
     */
    public void deliver(String sender, final TIMMessage message) {
        getConversation(TIMConversationType.C2C, sender).keep(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                    if (listener.onNewMessages(Collections.singletonList(message))) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Adds a listener for new messages.
     */
    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    /**
     * Removes a listener added with addMessageListener.
     */
    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
