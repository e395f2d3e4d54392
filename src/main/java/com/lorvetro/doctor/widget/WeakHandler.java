/*
 * Posts delayed tasks on the Looper of the thread that built this object, through a wrapper that
 * holds the task and this WeakHandler only weakly. The pending list keeps each task strongly
 * reachable while this object lives. When the wrapper runs, it drops the task from the list and
 * then runs it. If either reference has been cleared, it does nothing.
 */
package com.lorvetro.doctor.widget;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler的包装：消息队列只弱引用投递的Runnable，Runnable由本对象强引用。
 * 持有者（Activity、Application）回收后，未执行的任务随之失效，不会因延时消息而泄漏。
 */
public class WeakHandler {

    private final Handler mHandler;
    //尚未执行的任务，由本对象强引用
    private final List<Runnable> mPending = new ArrayList<>();

    /**
     * 绑定到当前线程的Looper
     */
    public WeakHandler() {
        mHandler = new Handler();
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        synchronized (mPending) {
            // The task is added before posting, so it is already strongly held when the queue can
            // first run the wrapper.
            mPending.add(r);
        }
        return mHandler.postDelayed(new WeakRunnable(this, r), delayMillis);
    }

    private void finished(Runnable r) {
        synchronized (mPending) {
            // remove drops one occurrence only, so a task posted twice stays held until both of
            // its runs.
            mPending.remove(r);
        }
    }

    /**
     * 队列中实际投递的任务，对原任务及WeakHandler都只持有弱引用
     */
    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> mOwner;
        private final WeakReference<Runnable> mDelegate;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            mOwner = new WeakReference<>(owner);
            mDelegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            WeakHandler owner = mOwner.get();
            if (owner != null && delegate != null) {
                owner.finished(delegate);
                delegate.run();
            }
        }
    }
}
