/*
 * Reserves space and paints a divider after the rows of a RecyclerView. getItemOffsets and onDraw
 * both ask hasDivider about the child's adapter position. getItemOffsets adds mHeight of space
 * below the row, or to its right under a horizontal LinearLayoutManager, and onDraw fills a
 * rectangle that is mHeight thick in that space. For a RecyclerArrayAdapter, hasDivider uses its
 * header and item counts to tell data rows from header and footer rows; for any other adapter
 * every row counts as data.
 */
package com.lorvetro.doctor.widget.view.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A line of one colour after each item of a list: below it in a vertical list, right of it in a
 * horizontal one. paddingLeft/paddingRight shorten the line at both ends (top/bottom when
 * horizontal). Header and footer rows of a RecyclerArrayAdapter get no line unless
 * setDrawHeaderFooter(true); the last item gets one unless setDrawLastItem(false).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * Thickness in pixels, used both as the reserved offset and as the size of the painted
     * rectangle.
     */
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    /**
     * Both flags are read on every layout and draw pass rather than copied once.
     */
    private boolean mDrawLastItem = true;
    private boolean mDrawHeaderFooter = false;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        mDrawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        mDrawHeaderFooter = drawHeaderFooter;
    }

    /**
     * Whether the row at adapter position gets a line.
     */
    boolean hasDivider(RecyclerView.Adapter adapter, int position) {
        // A negative position, such as the -1 given for a view without a position, gets no
        // divider.
        if (adapter == null || position < 0) return false;
        int itemCount = adapter.getItemCount();
        int headerCount = 0;
        int dataCount = itemCount;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            headerCount = arrayAdapter.getHeaderCount();
            dataCount = arrayAdapter.getCount();
        }
        // Example: 2 headers, 5 items and 1 footer give itemCount 8 and data rows 2 to 6; row 6 is
        // the last item, and row 7 is the footer.
        boolean isData = position >= headerCount && position < headerCount + dataCount;
        if (!isData) {
            // A header or footer needs mDrawHeaderFooter, and the very last row also needs
            // mDrawLastItem: footer row 7 of 8 is drawn only if both are true.
            return mDrawHeaderFooter && (mDrawLastItem || position != itemCount - 1);
        }
        if (position == headerCount + dataCount - 1) {
            return mDrawLastItem;
        }
        return true;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager is treated as vertical.
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(parent.getAdapter(), position)) {
            // Rows without a divider are given no extra space at all.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isHorizontal(parent)) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent.getAdapter(), position)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // RecyclerView places the decoration offset beyond the child's margin, so the line
                // starts after rightMargin to fill that gap.
                int left = child.getRight() + params.rightMargin;
                // In a horizontal list the paddings shorten the line at the top and bottom: a
                // child from 0 to 100 with paddings 10 and 20 gets a line from 10 to 80.
                c.drawRect(left, child.getTop() + mPaddingLeft, left + mHeight,
                        child.getBottom() - mPaddingRight, mPaint);
            } else {
                // In a vertical list the line starts below the bottom margin; paddings shorten it
                // at the left and right ends.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() + mPaddingLeft, top, child.getRight() - mPaddingRight,
                        top + mHeight, mPaint);
            }
        }
    }
}
