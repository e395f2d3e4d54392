// Replacement for AlertView (com.bigkoo.alertview, not served by any registry): only the members the app calls.
package com.bigkoo.alertview;

/** Told when an {@link AlertView} has closed. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
