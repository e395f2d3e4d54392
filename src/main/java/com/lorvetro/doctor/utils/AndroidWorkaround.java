package com.lorvetro.doctor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * Keeps the content of a translucent-status screen above the navigation bar: the content view is
 * resized to the visible part of the window whenever that changes.
 */
public class AndroidWorkaround {
    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View content) {
        // Only the first child of content is resized.
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        frameLayoutParams = mChildOfContent.getLayoutParams();
        // The listener is never removed, so it lasts as long as the view tree.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    /** Starts resizing the first child of content (android.R.id.content) to the visible frame. */
    public static void assistActivity(View content) {
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new AndroidWorkaround(content);
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Params change only when the height changes, as requestLayout brings another layout pass
        // and this listener again.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Bottom of the visible frame, so the navigation bar and keyboard are left out. E.g. a
        // 1920 px screen with a 126 px bar gives 1794.
        return r.bottom;
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // 0 when the platform has no such resource; the answer then stays false unless the
        // property says otherwise.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // the build property can override the resource
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // Read by reflection, as SystemProperties is not public API; "1" means hardware keys,
            // so no on-screen bar.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // property not readable: keep the resource value
        }
        return hasNavigationBar;
    }
}
