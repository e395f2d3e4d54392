/*
 * Reserves a strip under every item except the adapter's last and paints it light grey.
 * getItemOffsets makes room through the bottom inset, and onDraw fills the same strip from each
 * child's bottom edge, so both must skip the same positions or a gap stays unpainted or a line
 * covers the next item.
 */
package com.lorvetro.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间1dp的灰色分隔线（最后一项下方不画）
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(0xFFE5E5E5);
        // Rounds one density-independent pixel to whole pixels and never goes below 1: density
        // 2.75 gives 3.25, cast to 3; density 0.75 gives 1.25, cast to 1.
        dividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION covers a child that is being removed or is not yet bound. With 0 items,
        // count - 1 is -1, so no child gets an inset.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This check must match the one in getItemOffsets, so a line is drawn only where a
            // strip was reserved.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            float top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }
}
