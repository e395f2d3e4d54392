// Replacement for the event bus bundled in the RongCloud SDK (io.rong.eventbus, not served by any registry): only the members the app calls.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event bus that calls the public one-parameter methods named onEvent (on the posting thread),
 * onEventMainThread (on the main thread), onEventBackgroundThread or onEventAsync (on a background
 * thread) of registered objects, for each posted event that is an instance of the parameter type.
 */
public class EventBus {
    private static final String TAG = "io.rong.eventbus";
    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mBackground = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                // A second register of the same object is ignored here; the library's EventBus
                // throws an EventBusException.
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            // An object without onEvent methods registers nothing here, where the library's
            // EventBus throws.
            for (Method method : subscriber.getClass().getMethods()) {
                String name = method.getName();
                if (!name.startsWith("onEvent") || Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                int mode;
                if (name.equals("onEvent")) {
                    mode = Subscription.POSTING;
                } else if (name.equals("onEventMainThread")) {
                    mode = Subscription.MAIN;
                } else if (name.equals("onEventBackgroundThread") || name.equals("onEventAsync")) {
                    mode = Subscription.BACKGROUND;
                } else {
                    continue;
                }
                method.setAccessible(true);
                mSubscriptions.add(new Subscription(subscriber, method, mode));
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            Iterator<Subscription> it = mSubscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().subscriber == subscriber) {
                    it.remove();
                }
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> matching = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.method.getParameterTypes()[0].isInstance(event)) {
                    matching.add(s);
                }
            }
        }
        for (final Subscription s : matching) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(s, event);
                }
            };
            if (s.mode == Subscription.POSTING) {
                call.run();
            } else if (s.mode == Subscription.MAIN) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mMainHandler.post(call);
                }
            } else {
                // Both background modes run on a thread pool here; in the library,
                // onEventBackgroundThread runs on the posting thread unless that is the main
                // thread.
                mBackground.execute(call);
            }
        }
    }

    private void invoke(Subscription s, Object event) {
        synchronized (mSubscriptions) {
            if (!mSubscriptions.contains(s)) {
                return;
            }
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            // Only logged here; the library also posts a SubscriberExceptionEvent.
            Log.e(TAG, "subscriber " + s.method + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + s.method, e);
        }
    }

    private static final class Subscription {
        static final int POSTING = 0;
        static final int MAIN = 1;
        static final int BACKGROUND = 2;

        final Object subscriber;
        final Method method;
        final int mode;

        Subscription(Object subscriber, Method method, int mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }
    }
}
