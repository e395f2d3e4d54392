// Replacement for Grant (com.anthonycr.grant, not served by any registry): only the members the app calls.
package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback for one permission request: {@link #onGranted()} once every asked permission is
 * granted, or {@link #onDenied(String)} for the first one that is denied. Only one of them is
 * called, once.
 */
public abstract class PermissionsResultAction {
    private final Set<String> mPending = Collections.synchronizedSet(new HashSet<String>());
    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /** Sets the permissions still waited for. */
    synchronized void setPending(String[] permissions) {
        mPending.clear();
        Collections.addAll(mPending, permissions);
    }

    synchronized boolean isDone() {
        return mDone;
    }

    /**
     * Takes one result. Returns true when this action has finished (all granted or one denied).
     */
    synchronized boolean onResult(String permission, int result) {
        if (mDone || !mPending.contains(permission)) {
            return mDone;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            mPending.remove(permission);
            if (mPending.isEmpty()) {
                mDone = true;
                onGranted();
            }
        } else {
            mDone = true;
            onDenied(permission);
        }
        return mDone;
    }
}
