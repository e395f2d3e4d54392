package com.lorvetro.doctor.widget.view.sdlv;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide menu every row of a SlideAndDragListView gets: buttons on the right and/or left.
 */
public final class Menu {

    /** onMenuItemClick results: leave the row open, slide it back, delete it. */
    public static final int ITEM_NOTHING = 0;
    public static final int ITEM_SCROLL_BACK = 1;
    public static final int ITEM_DELETE_FROM_BOTTOM_TO_TOP = 2;

    private final List<MenuItem> leftItems = new ArrayList<>();
    private final List<MenuItem> rightItems = new ArrayList<>();

    /**
     * @param wannaMultiType the list's adapter has several view types (not read by this list)
     * @param wannaDrag      rows may be dragged to reorder (not offered by this list)
     */
    public Menu(boolean wannaMultiType, boolean wannaDrag) {
    }

    public void addItem(MenuItem item) {
        // Only DIRECTION_LEFT is tested, so any other direction value lands on the right. Buttons
        // keep the order they were added in.
        if (item.direction == MenuItem.DIRECTION_LEFT) {
            leftItems.add(item);
        } else {
            rightItems.add(item);
        }
    }

    /**
     * Returns the live lists, not copies.
     */
    List<MenuItem> getLeftItems() {
        return leftItems;
    }

    List<MenuItem> getRightItems() {
        return rightItems;
    }

    /**
     * Sum of one side's button widths, which is how far a row can slide to show that side. It is 0
     * for a side without buttons, and that side then never opens.
     */
    int getWidth(int direction) {
        int width = 0;
        for (MenuItem item : direction == MenuItem.DIRECTION_LEFT ? leftItems : rightItems) {
            width += item.width;
        }
        return width;
    }
}
