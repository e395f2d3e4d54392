// Replacement for AndroidEventBus (org.simple.eventbus, not served by any registry): only the members the app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event bus that delivers posted events to the {@link Subscriber} methods of registered objects,
 * matched by tag and by parameter type (an event reaches every method whose parameter type it is
 * an instance of; primitive parameters take their boxed events). Subscribers are held weakly, so
 * one that is never unregistered can still be collected.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mAsyncExecutor = Executors.newCachedThreadPool();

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

    /** Registers every {@link Subscriber} method of the object and its superclasses. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        Class<?> clazz = subscriber.getClass();
        synchronized (mSubscriptions) {
            while (clazz != null && !isSystemClass(clazz.getName())) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || Modifier.isStatic(method.getModifiers())) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1) {
                        continue;
                    }
                    if (isRegistered(subscriber, method)) {
                        continue;
                    }
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, box(params[0]),
                            annotation.tag(), annotation.mode()));
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    /** Registers the object (nothing posts sticky events, so there are none to hand it). */
    public void registerSticky(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            Iterator<Subscription> it = mSubscriptions.iterator();
            while (it.hasNext()) {
                Object o = it.next().subscriber.get();
                if (o == null || o == subscriber) {
                    it.remove();
                }
            }
        }
    }

    /** Posts under {@link Subscriber#DEFAULT_TAG}. */
    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (Subscription s : matching(event, tag)) {
            deliver(s, event);
        }
    }

    /** Nothing posts sticky events, so there are none to drop. */
    public void removeStickyEvent(Class<?> eventType, String tag) {
    }

    private List<Subscription> matching(Object event, String tag) {
        List<Subscription> result = new ArrayList<>();
        synchronized (mSubscriptions) {
            Iterator<Subscription> it = mSubscriptions.iterator();
            while (it.hasNext()) {
                Subscription s = it.next();
                if (s.subscriber.get() == null) {
                    it.remove();
                } else if (equal(tag, s.tag) && s.eventType.isInstance(event)) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                invoke(s, event);
                break;
            case ASYNC:
                mAsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                });
                break;
            case MAIN:
            default:
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                });
                break;
        }
    }

    private void invoke(Subscription s, Object event) {
        Object target = s.subscriber.get();
        if (target == null) {
            return;
        }
        synchronized (mSubscriptions) {
            // Unregistered between posting and delivery: drop the event.
            if (!mSubscriptions.contains(s)) {
                return;
            }
        }
        try {
            s.method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + s.method + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + s.method, e);
        }
    }

    private boolean isRegistered(Object subscriber, Method method) {
        for (Subscription s : mSubscriptions) {
            if (s.subscriber.get() == subscriber && s.method.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Subscription {
        final WeakReference<Object> subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = new WeakReference<>(subscriber);
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
