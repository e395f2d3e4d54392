// Replacement for the contrarywind wheel view (com.contrarywind, not served by any registry): only the members the app calls.
package com.contrarywind.adapter;

/** Items shown by a {@link com.contrarywind.view.WheelView}. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
