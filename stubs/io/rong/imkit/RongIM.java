// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * IM kit over {@link RongIMClient}: the user-info cache and provider, the listeners, opening the
 * conversation screen (an ACTION_VIEW intent for rong://PACKAGE/conversation/TYPE?targetId=ID&title=TITLE
 * carrying the given extras, which the app's chat activity answers), and, once connected, sending
 * (the message is kept in its conversation) and reading the latest messages. Not connected, both
 * fail with {@link RongIMClient.ErrorCode#IPC_DISCONNECT}. Callbacks run on the main thread.
 */
public class RongIM {
    private static final String TAG = "RongIM";
    private static final RongIM sInstance = new RongIM();

    private static UserInfoProvider sUserInfoProvider;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> mUserInfoCache = new ConcurrentHashMap<>();
    private OnSendMessageListener mSendMessageListener;

    /** Starts the SDK in a new process: nothing is kept from before (the stand-in stores nothing on disk). */
    public static void init(Context context) {
        RongIMClient.init(context);
        sInstance.mUserInfoCache.clear();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored here, and provider results are never cached. The kit caches
        // them when it is true.
        sUserInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    /** Puts the user's info in the local cache, replacing what was there. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The info shown for a user: from the cache, else from the app's provider. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userId == null ? null : mUserInfoCache.get(userId);
        UserInfoProvider provider = sUserInfoProvider;
        return info != null || provider == null ? info : provider.getUserInfo(userId);
    }

    public void startConversation(Context context, Conversation.ConversationType type,
            String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType type,
            String targetId, String title, Bundle extras) {
        if (context == null || type == null || targetId == null) {
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + uri, e);
        }
    }

    /** Reads the newest COUNT messages of a conversation, newest first. */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
            final RongIMClient.ResultCallback<List<Message>> callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (RongIMClient.getCurrentUserId() == null) {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                } else {
                    callback.onSuccess(RongIMClient.latest(type, targetId, count));
                }
            }
        });
    }

    /**
     * Sends a message: the send listener may change it first (or drop it by returning null); then,
     * connected, it is kept in its conversation and reported sent (error code null), else both the
     * callback and the send listener are told that it failed.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
            final RongIMClient.SendImageMessageCallback callback) {
        // pushContent and pushData are ignored here; the SDK uses them for the push notification.
        final OnSendMessageListener listener = mSendMessageListener;
        final Message toSend = listener != null ? listener.onSend(message) : message;
        if (toSend == null) {
            return;
        }
        final String sender = RongIMClient.getCurrentUserId();
        if (sender != null) {
            toSend.setSenderUserId(sender);
            RongIMClient.keep(toSend);
            EventBus.getDefault().post(toSend);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(toSend);
                    if (sender != null) {
                        callback.onSuccess(toSend);
                    } else {
                        callback.onError(toSend, RongIMClient.ErrorCode.IPC_DISCONNECT);
                    }
                }
                if (listener != null) {
                    listener.onSent(toSend, sender != null ? null : SentMessageErrorCode.UNKNOWN);
                }
            }
        });
    }

    /** Ends the session: disconnects and clears the user-info cache. */
    public void logout() {
        RongIMClient.disconnect();
        mUserInfoCache.clear();
    }

    /** Gives the user info that the kit shows for a user id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Sees each message the user sends: before (may change it) and after (with any error). */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    /** Why a sent message failed. */
    public enum SentMessageErrorCode {
        UNKNOWN,
        NOT_IN_DISCUSSION,
        NOT_IN_GROUP,
        FORBIDDEN_IN_GROUP,
        NOT_IN_CHATROOM,
        REJECTED_BY_BLACKLIST,
        NOT_FOLLOWED
    }
}
