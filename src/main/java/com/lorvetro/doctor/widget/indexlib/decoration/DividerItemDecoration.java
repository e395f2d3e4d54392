/*
 * A list divider from the theme drawn after every row of a RecyclerView, including the last.
 * getItemOffsets reserves space for the divider's thickness after each row, and onDraw paints the
 * drawable into that space for each attached child. When the theme has no listDivider drawable,
 * both methods fall back to no space and no drawing.
 */
package com.lorvetro.doctor.widget.indexlib.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The theme's list divider (android:listDivider) after each row: below it for
 * LinearLayoutManager.VERTICAL, right of it for HORIZONTAL.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // This reads android:listDivider from the context's theme, and the result can be null.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two orientations of LinearLayoutManager are accepted. Any other value throws,
        // even during construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    private int size(boolean vertical) {
        if (mDivider == null) return 0;
        int s = vertical ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // Drawables with no intrinsic size, such as plain colours, report −1, so the divider is
        // given at least 1 px.
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
        int size = size(vertical);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // The child's translation is included so that the divider follows its row during
                // item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // A vertical divider spans the parent's width inside its padding, starting just
                // below the row's bottom margin.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The space reserved after each row equals the divider's thickness, so a drawn divider
            // never overlaps the next row.
            outRect.set(0, 0, 0, size(true));
        } else {
            outRect.set(0, 0, size(false), 0);
        }
    }
}
