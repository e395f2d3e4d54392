/*
 * Shows a content view as a popup of a given width and wrapped height, with a half-transparent
 * black background, next to an anchor view in one of four directions. The constructor sets
 * everything up, including a tap listener that closes the popup when its content is tapped. It
 * also reads the content view's screen position once into location. showPopupWindows later adds
 * that stored position to each direction's offset. Focus and outside touch let a tap outside the
 * popup close it too.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvetro.doctor.utils.Utils;

public class CommonPopupWindow extends PopupWindow {
    private Activity activity;
    /**
     * Screen x and y of the content view, read in the constructor and used as the base offsets in
     * every direction of showPopupWindows.
     */
    private int[] location;
    private OnDismissListener dismissListener;

    /**
     * The varargs listener is optional: only the first one given is kept, and with none, null is
     * passed to setOnDismissListener.
     */
    public CommonPopupWindow(final Activity activity, View contentView,
                             int width, OnDismissListener... dismissListener) {
        this.activity = activity;
        if (dismissListener.length > 0) {
            this.dismissListener = dismissListener[0];
        }

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        location = new int[2];
        contentView.getLocationOnScreen(location);
        // Any tap on the content that a child view does not consume closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Alpha 0x7f is 127 of 255, so the background is about half-opaque black; it replaces the
        // BitmapDrawable set above.
        ColorDrawable dw = new ColorDrawable(Color.argb(0x7f, 0,
                0, 0));
        setBackgroundDrawable(dw);
        setOnDismissListener(this.dismissListener);
    }


    /**
     * @param orientation 显示方向，四个
     * @param space       和参照物的间隔距离
     */
    public void showPopupWindows(View v, int orientation, int space) {
        // space is given in dp and converted to pixels here; only the downward case uses the
        // result.
        int dip2px = Utils.dip2px(v.getContext(), space);
        switch (orientation) {
            case 1://上
                // The popup is not yet shown, so its content is measured here to get the height
                // needed to place it above the anchor. A positive width such as 300 gives an exact
                // 300px spec; a negative layout constant gives an unspecified one.
                int widthSpec = getWidth() > 0
                        ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                getContentView().measure(widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // showAsDropDown offsets from the anchor's bottom-left corner, so anchor height
                // and content height are subtracted. For example, y 0, anchor 48px and content
                // 120px give a y offset of -168.
                this.showAsDropDown(v, location[0],
                        location[1] - v.getHeight() - getContentView().getMeasuredHeight());
                break;
            case 2://下
                // The converted spacing is added to the vertical offset so the popup sits below
                // the anchor with a gap.
                this.showAsDropDown(v, location[0], location[1] + this.getHeight() + dip2px);
                break;
            case 3://左
                // Left and right shift the x offset by the popup's width. Any orientation other
                // than 1 to 4 shows nothing.
                this.showAsDropDown(v, location[0] - this.getWidth(), location[1]);
                break;
            case 4://右
                this.showAsDropDown(v, location[0] + this.getWidth(), location[1]);
                break;
        }
    }
}
