/*
 * Lets each row of a ListView slide sideways over a strip of menu buttons. setAdapter wraps the
 * caller's adapter in WrapperAdapter, which puts each of its views inside an ItemMainLayout whose
 * left and right button strips are built from the shared mMenu. A gesture starts at ACTION_DOWN;
 * once the finger moves sideways past the touch slop and more than it moves vertically, the list
 * takes the events, slides mTouchedRow with the finger, and on release settle opens the row fully
 * or slides it back. mOpenRow records the one open row: a touch elsewhere, a swipe on another row
 * or a row tap closes it. Button taps go through onMenuButtonClick.
 */
package com.lorvetro.doctor.widget.view.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetro.doctor.widget.view.DelegatingListAdapter;

import java.util.List;

/**
 * ListView whose rows slide sideways to show the buttons of a Menu. Sliding a row left shows the
 * right-hand buttons, sliding it right the left-hand ones; a row opens fully once slid over half
 * its menu, else it slides back. Only one row is open at a time; a tap elsewhere closes it.
 * <p>
 * A button tap calls OnMenuItemClickListener.onMenuItemClick, whose result says what happens
 * next: Menu.ITEM_NOTHING keeps the row open, ITEM_SCROLL_BACK closes it, and
 * ITEM_DELETE_FROM_BOTTOM_TO_TOP closes it and calls OnItemDeleteListener.onItemDelete.
 * Positions handed to the listeners are list positions (header views included).
 */
public class SlideAndDragListView extends ListView {

    /**
     * The result should be a Menu.ITEM_* value; any value other than ITEM_SCROLL_BACK or
     * ITEM_DELETE_FROM_BOTTOM_TO_TOP leaves the row as it is.
     */
    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    /**
     * One Menu serves every row; with none set, both slide limits are 0 and no swipe starts.
     */
    private Menu mMenu;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;
    private OnListItemClickListener mOnListItemClickListener;

    /**
     * Smallest sideways movement in pixels that counts as a swipe instead of a tap.
     */
    private final int mTouchSlop;
    /**
     * Where the current gesture went down; a slide is measured from here.
     */
    private float mDownX;
    private float mDownY;
    /**
     * True from the moment a swipe starts until the finger is lifted or the gesture is cancelled.
     */
    private boolean mSwiping;
    /**
     * The row's slide when the swipe began, so that dragging a row that is already open continues
     * from its open position.
     */
    private float mStartTranslation;
    /**
     * Null when the touch lands on blank space or on a view that is not an ItemMainLayout, such as
     * a header view.
     */
    private ItemMainLayout mTouchedRow;
    private ItemMainLayout mOpenRow;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Registered on the superclass so that the caller's listener goes through
        // setOnListItemClickListener; while a row is open, a tap only closes it.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOpenRow != null) {
                    closeOpenRow();
                    return;
                }
                if (mOnListItemClickListener != null) {
                    mOnListItemClickListener.onListItemClick(view, position);
                }
            }
        });
    }

    /**
     * If the adapter is a BaseAdapter it is told to redraw, and getView then calls bindMenu on
     * each row to rebuild its buttons.
     */
    public void setMenu(Menu menu) {
        mMenu = menu;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        mOnListItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old rows belong to the previous adapter, so the open row is forgotten.
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    private ItemMainLayout rowAt(float x, float y) {
        // pointToPosition gives a list position; subtracting the first visible position turns it
        // into an index among the children on screen.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) return null;
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof ItemMainLayout ? (ItemMainLayout) child : null;
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            // The row slides shut with an animation, but it stops counting as open at once.
            mOpenRow.slideTo(0, true);
            mOpenRow = null;
        }
    }

    /**
     * Starts a sideways slide of the touched row once the finger moved sideways past the slop.
     */
    private boolean checkStartSwipe(MotionEvent ev) {
        // A swipe needs a touched row and a menu; once it has started, this only reports that it
        // is running.
        if (mSwiping || mTouchedRow == null || mMenu == null) return mSwiping;
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // With a slop of 16, dx 20 and dy 5 start a swipe, while dx 20 and dy 30 do not and leave
        // the list free to scroll.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            mStartTranslation = mTouchedRow.getSlide();
            if (mOpenRow != null && mOpenRow != mTouchedRow) {
                closeOpenRow();
            }
            // Keeps parents such as a pager from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchedRow = rowAt(ev.getX(), ev.getY());
                // A touch on any other row or on blank space closes the open row; a touch on the
                // open row itself keeps it open so it can be dragged back.
                if (mOpenRow != null && mOpenRow != mTouchedRow) {
                    closeOpenRow();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkStartSwipe(ev)) {
                    // Returning true takes the gesture away from the touched child, which receives
                    // a cancel, and sends the following events to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Same setup as in onInterceptTouchEvent; running it again for the same down event gives
        // the same values.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            mTouchedRow = rowAt(ev.getX(), ev.getY());
            if (mOpenRow != null && mOpenRow != mTouchedRow) {
                closeOpenRow();
            }
        }
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && checkStartSwipe(ev)) {
            // The list stops its own press/scroll handling of this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // The finger's sideways travel is added to the start slide and clamped by
                    // slideTo: a row open at -200 that is dragged 50 pixels right moves to -150.
                    mTouchedRow.slideTo(mStartTranslation + ev.getX() - mDownX, false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwiping = false;
                    // A row that settles closed and was the open one is no longer recorded as
                    // open.
                    if (mTouchedRow.settle()) {
                        mOpenRow = mTouchedRow;
                    } else if (mOpenRow == mTouchedRow) {
                        mOpenRow = null;
                    }
                    break;
            }
            // Consumed here, so the list does not scroll during a swipe.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuButtonClick(ItemMainLayout row, View button, int buttonPosition, int direction) {
        // row.position counts from the first adapter item, so adding the header count gives the
        // list position: with 2 headers, item 0 becomes 2.
        int listPosition = row.position + getHeaderViewsCount();
        // Without a listener, a button tap closes the row.
        int result = Menu.ITEM_SCROLL_BACK;
        if (mOnMenuItemClickListener != null) {
            result = mOnMenuItemClickListener.onMenuItemClick(button, listPosition, buttonPosition, direction);
        }
        if (result == Menu.ITEM_SCROLL_BACK) {
            closeOpenRow();
        } else if (result == Menu.ITEM_DELETE_FROM_BOTTOM_TO_TOP) {
            // The row jumps shut without animation before the delete listener runs.
            row.slideTo(0, false);
            if (mOpenRow == row) mOpenRow = null;
            if (mOnItemDeleteListener != null) {
                // The listener receives the caller's own view, not the wrapping row.
                mOnItemDeleteListener.onItemDelete(row.content, listPosition);
            }
        }
    }

    /**
     * One row: the menu buttons underneath, the adapter's view on top, slid sideways.
     */
    class ItemMainLayout extends FrameLayout {
        /**
         * Added in this order, so the content frame is drawn above both button strips.
         */
        final LinearLayout leftMenu;
        final LinearLayout rightMenu;
        final FrameLayout contentFrame;
        View content;
        int position;

        ItemMainLayout(Context context) {
            super(context);
            leftMenu = new LinearLayout(context);
            rightMenu = new LinearLayout(context);
            contentFrame = new FrameLayout(context);
            // The strips fill the row's height and sit at its left and right edges, under the
            // content.
            addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
            addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bindMenu();
            showMenus(0);
        }

        /**
         * The Menu the buttons were last built from; bindMenu rebuilds only when mMenu is a
         * different object.
         */
        private Menu builtMenu;

        void bindMenu() {
            if (builtMenu == mMenu) return;
            builtMenu = mMenu;
            leftMenu.removeAllViews();
            rightMenu.removeAllViews();
            buildButtons(leftMenu, mMenu == null ? null : mMenu.getLeftItems(), MenuItem.DIRECTION_LEFT);
            buildButtons(rightMenu, mMenu == null ? null : mMenu.getRightItems(), MenuItem.DIRECTION_RIGHT);
        }

        private void buildButtons(LinearLayout holder, List<MenuItem> items, final int direction) {
            if (items == null) return;
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                if (item.background != null) {
                    // One MenuItem serves every row, so each button gets its own copy of the
                    // background where the drawable can make one, because a drawable should not be
                    // shared by several views.
                    button.setBackgroundDrawable(item.background.getConstantState() != null
                            ? item.background.getConstantState().newDrawable() : item.background);
                }
                // Index of the button within its own side, passed to the menu click listener.
                final int buttonPosition = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(ItemMainLayout.this, v, buttonPosition, direction);
                    }
                });
                // Each button is as wide as its item and as tall as the row.
                holder.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        void setContent(View view) {
            // Skipped when the adapter hands back the same view, which saves a remove and re-add
            // on every bind.
            if (view == content) return;
            contentFrame.removeAllViews();
            content = view;
            if (view != null) {
                // Taken out of any old parent first, since a view can have only one parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentFrame.addView(view);
            }
        }

        float getSlide() {
            // The content frame's translation is the slide: a positive value uncovers the left
            // strip, a negative value the right one.
            return contentFrame.getTranslationX();
        }

        private void showMenus(float slide) {
            // Only the side being uncovered is visible; INVISIBLE keeps both strips in the layout.
            leftMenu.setVisibility(slide > 0 ? VISIBLE : INVISIBLE);
            rightMenu.setVisibility(slide < 0 ? VISIBLE : INVISIBLE);
        }

        void slideTo(float x, boolean animate) {
            int maxRight = mMenu == null ? 0 : mMenu.getWidth(MenuItem.DIRECTION_LEFT);
            int maxLeft = mMenu == null ? 0 : mMenu.getWidth(MenuItem.DIRECTION_RIGHT);
            // The slide is clamped to the menu widths: with a right menu of 300 and no left menu,
            // x stays between -300 and 0, so -350 becomes -300 and 50 becomes 0.
            final float target = Math.max(-maxLeft, Math.min(maxRight, x));
            // Any running slide is stopped, so the new target wins.
            contentFrame.animate().cancel();
            if (animate) {
                // When opening, the menu shows from the start; when closing, it is hidden only at
                // the end, after the content covers it again.
                if (target != 0) showMenus(target);
                contentFrame.animate().translationX(target).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showMenus(target);
                    }
                }).start();
            } else {
                contentFrame.setTranslationX(target);
                showMenus(target);
            }
        }

        /**
         * Opens the row fully if slid over half its menu, else closes it; true if now open.
         */
        boolean settle() {
            float slide = getSlide();
            // Uses the width of the side the row is slid toward; at a slide of 0 nothing opens
            // whichever side is used.
            int width = mMenu == null ? 0 : mMenu.getWidth(slide < 0 ? MenuItem.DIRECTION_RIGHT : MenuItem.DIRECTION_LEFT);
            // With a width of 200, a slide of -120 opens the row fully to -200, while -80 slides
            // it back to 0.
            boolean open = width > 0 && Math.abs(slide) > width / 2f;
            slideTo(open ? (slide < 0 ? -width : width) : 0, true);
            return open;
        }
    }

    /**
     * Wraps each view of the caller's adapter in an ItemMainLayout; items, ids and view types
     * stay the caller's.
     */
    class WrapperAdapter extends DelegatingListAdapter<ListAdapter> {
        WrapperAdapter(ListAdapter delegate) {
            super(delegate);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only an ItemMainLayout can be reused; any other convertView is replaced by a new
            // row.
            ItemMainLayout row = convertView instanceof ItemMainLayout ? (ItemMainLayout) convertView
                    : new ItemMainLayout(parent.getContext());
            row.bindMenu();
            // A recycled open row that now shows another position is no longer the open one.
            if (row == mOpenRow && row.position != position) {
                mOpenRow = null;
            }
            if (row != mOpenRow) {
                // Every row that is not the open one is shown shut, which also resets recycled
                // rows.
                row.slideTo(0, false);
            }
            row.position = position;
            // The caller's adapter gets its own earlier view back as convertView, and the content
            // frame as its parent.
            row.setContent(delegate.getView(position, row.content, row.contentFrame));
            return row;
        }
    }
}
