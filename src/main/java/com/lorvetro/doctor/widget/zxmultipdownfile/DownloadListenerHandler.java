/*
 * Turns DownloadListener calls into Android Messages so that a subclass receives onSuccess,
 * onloadSize and onFailure on the thread of a chosen Looper. Each onDownload call wraps its
 * arguments as what code 0, 1 or 2 with an Object[] payload. sendMessage either posts that message
 * to a ResponderHandler or, in synchronous mode, dispatches it at once on the calling thread, and
 * handleMessage unpacks it. Mode and handler are tied: asynchronous mode keeps a handler, and
 * synchronous mode drops it.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorvetro.doctor.utils.Utils;

public abstract class DownloadListenerHandler implements DownloadListener {

    /**
     * Looper that receives the callbacks; null only when built on a thread without a prepared
     * Looper.
     */
    private Looper looper = null;/** The handler created to reference the message queue */
    private Handler handler;
    private boolean useSynchronousMode;

    public DownloadListenerHandler() {
        this((Looper) null);
    }

    public DownloadListenerHandler(Looper looper) {
        // Passing null picks the constructing thread's Looper, so build this on the thread that
        // should receive the callbacks.
        this.looper = looper == null ?
                Looper.myLooper() : looper; // Assume asynchronous mode with correct Looper
        setUseSynchronousMode(false);
    }

    public boolean getUseSynchronousMode() {
        return useSynchronousMode;
    }

    public void setUseSynchronousMode(boolean sync) {
        // No Handler can be created without a Looper, so a request for asynchronous mode falls
        // back to synchronous.
        if (!sync && looper == null) {
            sync = true;
            Log.w("DownloadListenerHandler", "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
        }
        if (!sync && handler == null) {
            // use a handler to asynchronously deliver responses
            handler = new ResponderHandler(this, looper);
        } else if (sync && handler != null) {
            // free up any references
            handler = null;
        }
        useSynchronousMode = sync;
    }

    /**
     * Static nested class that holds the responder explicitly and forwards each message to the
     * responder's private handleMessage on the looper's thread.
     */
    private static class ResponderHandler extends Handler {
        private final DownloadListenerHandler mResponder;

        ResponderHandler(DownloadListenerHandler mResponder, Looper looper) {
            super(looper);
            this.mResponder = mResponder;
        }

        @Override
        public void handleMessage(final Message msg) {
            mResponder.handleMessage(msg);
        }
    }

    /**
     * With a handler, the Message comes from it and targets it; otherwise a pooled Message is
     * filled by hand and is used only for direct dispatch.
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if (handler != null) {
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    protected void sendMessage(Message msg) {
        // Synchronous dispatch runs the subclass callback on the caller's thread, such as the
        // download thread.
        if (getUseSynchronousMode() || handler == null) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()) {// do not send messages if request has been cancelled
            Utils.asserts(handler != null, "handler should not be null!");
            handler.sendMessage(msg);
        }
    }

    private void handleMessage(Message msg) {
        Object[] response;
        // what codes are 0 for success, 1 for progress with exactly two Integers and 2 for failure
        // with exactly one String; a payload of any other length is ignored. Example:
        // onDownloadSize(512, 2048) sends what 1 with {512, 2048} and ends in onloadSize(512,
        // 2048).
        switch (msg.what) {
            case 0://成功
                onSuccess();
                break;
            case 1://加载数据
                response = (Object[]) msg.obj;
                if (response != null && response.length == 2) {
                    onloadSize((Integer) response[0], (Integer) response[1]);
                }
                break;
            case 2://加载失败
                response = (Object[]) msg.obj;
                if (response != null && response.length == 1) {
                    onFailure((String) response[0]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载完成
     */
    public abstract void onSuccess();

    /**
     * Receives the two progress ints in the order they were given to onDownloadSize.
     */
    public abstract void onloadSize(int size, int c);

    /**
     * 下载失败
     */
    public abstract void onFailure(String ec);

    @Override
    public void onDownloadSuccess() {
        sendMessage(obtainMessage(0, null));

    }

    @Override
    public void onDownloadSize(int size, int c) {
        sendMessage(obtainMessage(1, new Object[]{size, c}));
    }

    @Override
    public void onDownloadFailure(String ec) {
        sendMessage(obtainMessage(2, new Object[]{ec}));
    }


}
