// Replacement for the contrarywind wheel view (com.contrarywind, not served by any registry): only the members the app calls.
package com.contrarywind.listener;

/** Told the index of the item that a wheel settled on after the user scrolled it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
