package com.lorvetro.doctor;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the open activities: every screen adds itself in onCreate and removes itself in
 * onDestroy, so the top of the stack is the current activity.
 */
public class AppManager {
    /**
     * Static and created lazily by getAppManager(). Every instance method runs after that call, so
     * the stack is never null there.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /** The single instance. */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /** Pushes an activity on the stack. */
    public void addActivity(Activity activity) {
        // Null and duplicates are ignored. Each activity is held at most once, so a single
        // remove() takes it off completely.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** Takes an activity off the stack without finishing it (it is being destroyed). */
    public void remove(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /** The current (last added) activity, or null when none is open. */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /** Finishes the current (last added) activity. */
    public void finishActivity() {
        // Does nothing on an empty stack.
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /** Finishes the given activity and takes it off the stack. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Taken off before finish(), so the activity's own remove() in onDestroy finds nothing
            // left. isFinishing() avoids finishing it twice.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        // Iterator.remove() is required here. Removing through the stack during the loop would
        // throw ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Finishes every activity except the given one. */
    public void finishOtherActivity(Activity keep) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Identity comparison. With keep null, every activity is finished.
            if (activity != keep) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Finishes every open activity. */
    public void finishAllActivity() {
        // Only asks each activity to finish. The stack is cleared after the loop, because removing
        // inside the for-each would throw ConcurrentModificationException.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /** Leaves the app: finishes all activities and ends the process. */
    public void exitApp() {
        try {
            finishAllActivity();
            // Ends the process right after the finish requests, without waiting for the activities
            // to close.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
