// Replacement for Grant (com.anthonycr.grant, not served by any registry): only the members the app calls.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells a {@link PermissionsResultAction} the outcome. Permissions
 * already held are granted at once; the others are requested from the system, and the answer
 * reaches the action when the activity passes its onRequestPermissionsResult arguments to
 * {@link #notifyPermissionsChange(String[], int[])}.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity,
            String[] permissions, PermissionsResultAction action) {
        if (activity == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.setPending(permissions);
                for (String permission : permissions) {
                    action.onResult(permission, PackageManager.PERMISSION_GRANTED);
                }
            }
            return;
        }
        String[] toAsk = missing.toArray(new String[missing.size()]);
        if (action != null) {
            action.setPending(toAsk);
            mPendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, toAsk, REQUEST_CODE);
    }

    /** Hands the system's answer to every action still waiting for those permissions. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        int size = Math.min(permissions.length, results.length);
        // A copy, since an action's callback may start a new request.
        for (PermissionsResultAction action : new ArrayList<>(mPendingActions)) {
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    break;
                }
            }
            if (action.isDone()) {
                mPendingActions.remove(action);
            }
        }
    }
}
