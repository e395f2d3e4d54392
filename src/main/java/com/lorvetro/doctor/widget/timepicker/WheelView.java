/*
 * Draws the current item in a middle band, with neighbours above and below, all shifted by
 * scrollingOffset. Drags come from the GestureDetector into doScroll. Flings and settling run a
 * Scroller whose progress computeScroll feeds to doScroll as pixel deltas. doScroll moves
 * currentItem by whole rows and keeps the remainder in scrollingOffset. On release or when a fling
 * ends, justify scrolls the remainder away so that a row is centred.
 */
package com.lorvetro.doctor.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * @description 滚轮视图: a vertical wheel of the adapter's items. The middle row is the current
 * item; dragging or flinging turns the wheel, which then settles on the nearest item. A cyclic
 * wheel goes from the last item on to the first and back.
 */
public class WheelView extends View {

    /**
     * Text size in pixels, read when drawing and measuring (set it before the wheel is laid out).
     */
    public int TEXT_SIZE = 24;

    /**
     * Five rows are visible by default.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEMS_TEXT_COLOR = Color.parseColor("#999999");
    private static final int VALUE_TEXT_COLOR = Color.parseColor("#333333");
    private static final int LINE_COLOR = Color.parseColor("#dddddd");

    private WheelAdapter adapter = null;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /**
     * Offset of the wheel from the current item's rest position, within about half a row.
     */
    private int scrollingOffset;
    /**
     * Set by the first drag and cleared when the wheel has settled. onDown reads it to stop a
     * running scroll.
     */
    private boolean isScrollingPerformed;
    /**
     * The scroller's last y already passed to doScroll. It is reset to 0 before each startScroll
     * or fling, because both start at y 0.
     */
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is off, so holding still and then dragging still scrolls the wheel.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(1f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Resets the offset and pulls currentItem back into range; an empty adapter gives 0.
     * requestLayout runs because the measured width depends on the adapter.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item. Out of range, a cyclic wheel wraps it round, any other wheel
     * ignores it.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // With a count of 12, -1 wraps to 11 and 13 wraps to 1.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    private int getItemHeight() {
        // With TEXT_SIZE 24, each row is 48px.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        // The width is the widest item's length (at least 2) times the text size, plus two text
        // sizes and padding. For length 2 and size 24 that is 96. The height for 5 rows of 48 is
        // 240 plus padding.
        int width = maxLength * TEXT_SIZE + TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
        int height = visibleItems * getItemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Text of the item i rows from the current one, or null if there is none.
     */
    private String getTextItem(int i) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        // i is relative to the current item. Without wrapping, rows before 0 or after the last
        // item are empty. With a cyclic wheel of 12, current 0 and i -1, it shows index 11.
        int index = currentItem + i;
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this shifts the baseline so that the text is vertically centred
        // on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // For 5 visible rows, half is 3 and rows -3..3 are drawn. The extra row on each side fills
        // gaps while rows slide in.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getTextItem(i);
            if (text == null) continue;
            float y = centerY + i * itemHeight + scrollingOffset;
            // A row within half a row of the centre is drawn in the value colour, so the colour
            // changes as a row passes the middle.
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(isCenter ? VALUE_TEXT_COLOR : ITEMS_TEXT_COLOR);
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
        // The two lines mark the middle row's band.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no items, but nothing moves.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        // justify runs only on an UP the detector did not handle. After a fling the detector
        // returns true, and settling then happens in computeScroll.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Turns the wheel by delta pixels, moving the current item one step per row passed.
     */
    void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        // Example with 48px rows and current 5: delta +60 makes the offset 60, steps 1 and pos 4,
        // then the offset 60-48 = 12. Integer division keeps the remainder under one row.
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!isCyclic) {
            // No row beyond the ends: the wheel cannot be dragged past them.
            if ((currentItem == 0 && scrollingOffset > 0)
                    || (currentItem == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
                // Stopping the scroller ends a fling at the first or last item instead of pushing
                // against it.
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        // The redraw shows the wheel at its settled offset.
        invalidate();
    }

    /**
     * Settles the wheel on the nearest item.
     */
    private void justify() {
        if (adapter == null) return;
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        // Past half a row, the neighbour is nearer. With 48px rows an offset of 30 becomes -18, so
        // the 18px scroll carries doScroll to 48, one step, and an offset of 0. An offset of 10
        // scrolls back by 10.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset > 0 ? -itemHeight : itemHeight;
        }
        lastScrollY = 0;
        if (offset != 0) {
            // The settle scroll takes 300ms and runs through computeScroll.
            scroller.startScroll(0, 0, 0, -offset, 300);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Each call turns the scroller's progress since
        // the last call into a doScroll.
        if (scroller.isFinished()) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = currY - lastScrollY;
        lastScrollY = currY;
        if (delta != 0) {
            doScroll(delta);
        }
        // A scroll still running asks for another frame. Once it ends, the wheel settles if it is
        // off-row and finishes if it is not.
        if (more && !scroller.isFinished()) {
            postInvalidate();
        } else if (scrollingOffset != 0) {
            justify();
        } else {
            finishScrolling();
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a scroll or fling stops it where it is.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous y minus the current y, so it is negated. A finger moving
            // down gives a positive delta and earlier items.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The range is made almost unbounded. Ends of a non-cyclic wheel are handled by
            // doScroll, which stops the scroller there.
            int maxY = 0x7FFFFFFF;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -maxY, maxY);
            invalidate();
            return true;
        }
    };
}
