// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls.
// There is no IM server: sign-in is not rebuilt (any non-empty token is taken), and the client keeps
// the conversations itself.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * IM client. {@link #connect} takes any non-empty token and reports the user it was issued for
 * ({@link #issueToken}, what the IM server does for the app's backend); the token itself when none
 * was issued. Connected, it keeps each conversation's messages, and a message that the server
 * would push ({@link #deliver}) is kept and handed to the receive listener (and, on the SDK's event
 * bus, to the kit's conversation screen). Callbacks run on the main thread.
 */
public class RongIMClient {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sIssuedTokens = new ConcurrentHashMap<>();
    private static final Map<String, List<Message>> sConversations = new ConcurrentHashMap<>();
    private static final AtomicInteger sMessageIds = new AtomicInteger();
    private static ConnectionStatusListener sConnectionStatusListener;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static volatile String sCurrentUserId;

    /** Starts the client in a new process: not connected, no conversations (nothing is kept on disk). */
    public static void init(Context context) {
        sCurrentUserId = null;
        sConversations.clear();
    }

    /** Issues a token for this user, as the IM server does when the app's backend asks for one. */
    public static String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        sIssuedTokens.put(token, userId);
        return token;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                String userId = sIssuedTokens.get(token);
                sCurrentUserId = userId != null ? userId : token;
                changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(sCurrentUserId);
                }
            }
        });
    }

    /** The signed-in user's id, or null when not connected. */
    public static String getCurrentUserId() {
        return sCurrentUserId;
    }

    /** Ends the session; the kept conversations stay, as the SDK's local store does. */
    public static void disconnect() {
        if (sCurrentUserId != null) {
            sCurrentUserId = null;
            changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    /**
     * What the IM server does when SENDER writes to the signed-in user: the message is kept in the
     * conversation with the sender and handed to the receive listener on the main thread.
     */
    public static Message deliver(String senderUserId, Conversation.ConversationType type, MessageContent content) {
        final Message message = Message.obtain(senderUserId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        keep(message);
        EventBus.getDefault().post(message);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = sReceiveMessageListener;
                if (listener != null) {
                    // left is always 0 here; the SDK gives the number of messages still to come.
                    listener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    /** Keeps a message in its conversation (ids and time are given here). */
    public static void keep(Message message) {
        message.setMessageId(sMessageIds.incrementAndGet());
        message.setSentTime(System.currentTimeMillis());
        List<Message> list = sConversations.get(key(message.getConversationType(), message.getTargetId()));
        if (list == null) {
            list = new ArrayList<>();
            sConversations.put(key(message.getConversationType(), message.getTargetId()), list);
        }
        synchronized (list) {
            list.add(message);
        }
    }

    /** The newest COUNT messages of a conversation, newest first. */
    public static List<Message> latest(Conversation.ConversationType type, String targetId, int count) {
        List<Message> found = new ArrayList<>();
        List<Message> list = sConversations.get(key(type, targetId));
        if (list != null) {
            synchronized (list) {
                for (int i = list.size() - 1; i >= 0 && found.size() < count; i--) {
                    found.add(list.get(i));
                }
            }
        }
        return found;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = sConnectionStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    /** Why a call failed. */
    public enum ErrorCode {
        /** The client is not connected to the IM server. */
        IPC_DISCONNECT,
        /** The IM server cannot be reached. */
        RC_NET_UNAVAILABLE
    }

    /** Outcome of an asynchronous call. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Outcome of {@link #connect}: the user id on success. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Steps of sending a message. */
    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Told of each incoming message; returns true when it handled the message itself. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Told when the connection to the IM server changes. */
    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }
}
