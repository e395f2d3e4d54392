// Stand-in for the RongCloud IM SDK (io.rong, not served by any registry): only the members the app calls; it talks to no server.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

/**
 * IM client. No server can be reached: {@link #connect} ends with
 * {@link ErrorCode#RC_NET_UNAVAILABLE}, and the connection status listener is told
 * {@link ConnectionStatusListener.ConnectionStatus#NETWORK_UNAVAILABLE}. Callbacks run on the main
 * thread.
 */
public class RongIMClient {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener sConnectionStatusListener;

    public static void connect(String token, final ConnectCallback callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = sConnectionStatusListener;
                if (listener != null) {
                    listener.onChanged(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
                if (callback != null) {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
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
