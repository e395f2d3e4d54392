/*
 * Describes one button of a row's slide menu, built with Builder, which copies its values into
 * final fields. Menu sorts built items into a left or right list by direction and adds up their
 * widths, and SlideAndDragListView turns each item into a TextView button.
 */
package com.lorvetro.doctor.widget.view.sdlv;

import android.graphics.drawable.Drawable;

/**
 * One button of a row's slide menu. direction DIRECTION_RIGHT (-1) puts it on the right (shown by
 * sliding the row left), DIRECTION_LEFT (1) on the left.
 */
public final class MenuItem {

    /**
     * Menu.addItem puts only DIRECTION_LEFT items on the left; every other direction value goes to
     * the right list.
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    /**
     * Menu.getWidth adds these up, and that total is how far a row can slide to reveal that side.
     */
    public final int width;
    public final String text;
    public final int textSize;
    public final int textColor;
    public final Drawable background;
    public final int direction;

    private MenuItem(Builder builder) {
        width = builder.width;
        text = builder.text;
        textSize = builder.textSize;
        textColor = builder.textColor;
        background = builder.background;
        direction = builder.direction;
    }

    public static class Builder {
        /**
         * With the default width of 0 a button takes no space; a side made only of such buttons
         * cannot open, since settle needs a width above 0.
         */
        private int width = 0;
        private String text = "";
        private int textSize = 14;
        /**
         * Opaque black as an ARGB int.
         */
        private int textColor = 0xff000000;
        private Drawable background;
        /**
         * Items go to the right-hand menu unless setDirection says otherwise.
         */
        private int direction = DIRECTION_RIGHT;

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** Text size in sp. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            // Values are read at build time, so later setter calls do not change items that were
            // already built, and the builder can be reused.
            return new MenuItem(this);
        }
    }
}
