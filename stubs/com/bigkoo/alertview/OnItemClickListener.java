// Replacement for AlertView (com.bigkoo.alertview, not served by any registry): only the members the app calls.
package com.bigkoo.alertview;

/** Told which button of an {@link AlertView} was pressed. */
public interface OnItemClickListener {
    /**
     * @param o        the AlertView
     * @param position index in the "others" buttons; {@link AlertView#CANCELPOSITION} for cancel
     */
    void onItemClick(Object o, int position);
}
