package com.lorvetro.doctor.widget.view.strickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvetro.doctor.widget.view.DelegatingListAdapter;

/**
 * ListView whose rows are grouped by a StickyListHeadersAdapter: a row whose header id differs
 * from the row before it shows the group header above it, and the header of the group at the top
 * stays pinned at the top of the list until the next group's header pushes it up.
 * Other adapters work as in a plain ListView.
 */
public class StickyListHeadersListView extends ListView {

    private StickyListHeadersAdapter mStickyAdapter;
    private View mStickyHeader;
    /**
     * Valid only while mHasStickyHeaderId is true. -1 alone cannot mean "none", since an adapter
     * may return -1 as a header id.
     */
    private long mStickyHeaderId = -1;
    private boolean mHasStickyHeaderId = false;
    private int mStickyHeaderOffset;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any cached header came from the old adapter.
        mStickyHeader = null;
        mHasStickyHeaderId = false;
        if (adapter instanceof StickyListHeadersAdapter) {
            mStickyAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new SectionAdapter(mStickyAdapter));
        } else {
            mStickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * The adapter given to setAdapter (not the wrapper that adds the headers).
     */
    public ListAdapter getWrappedAdapter() {
        // Otherwise returns whatever getAdapter returns.
        return mStickyAdapter != null ? mStickyAdapter : getAdapter();
    }

    /**
     * Whether the row of item position starts a group (and so shows its header).
     */
    static boolean startsGroup(StickyListHeadersAdapter adapter, int position) {
        // Position 0 always starts a group. Ids are compared only with the previous row, so equal
        // ids that are not adjacent make two groups.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children, so it lies on top of them.
        super.dispatchDraw(canvas);
        if (mStickyAdapter == null || getChildCount() == 0) {
            return;
        }
        // List header views come before item 0, so there is no pinned header while one of them is
        // at the top.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int count = mStickyAdapter.getCount();
        if (first < 0 || first >= count) {
            return;
        }
        long headerId = mStickyAdapter.getHeaderId(first);
        // The cached header is passed back for reuse only while the top group is the same.
        View header = mStickyAdapter.getHeaderView(first,
                mHasStickyHeaderId && mStickyHeaderId == headerId ? mStickyHeader : null, this);
        mStickyHeader = header;
        mStickyHeaderId = headerId;
        mHasStickyHeaderId = true;
        if (header == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The header gets the full content width and whatever height it asks for.
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = header.getMeasuredHeight();
        // The header is laid out at 0,0 because the canvas is moved to the drawing place below.
        header.layout(0, 0, width, headerHeight);

        // The next group's row pushes the pinned header up as it reaches it.
        int offset = 0;
        // Child i shows item first + i, and the first row of a different group decides the push.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            // Positions past the last item are footer views.
            if (position >= count) break;
            if (mStickyAdapter.getHeaderId(position) != headerId) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight + getPaddingTop()) {
                    // Example: with a 60 px header, top padding 0 and the next group's row at top
                    // 40, the offset is -20. The header then spans -20..40 and its bottom meets
                    // that row.
                    offset = top - headerHeight - getPaddingTop();
                }
                break;
            }
        }
        mStickyHeaderOffset = offset;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + mStickyHeaderOffset);
        // Clips drawing to the header's own area.
        canvas.clipRect(0, 0, width, headerHeight);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * One list row: the group header (when the row starts a group) above the item view.
     */
    static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void set(View newHeader, View newItem) {
            // Views are re-added only when either one changed, so rebinding the same views does
            // not rebuild the row.
            if (newHeader != header || newItem != item) {
                removeAllViews();
                header = newHeader;
                item = newItem;
                if (header != null) {
                    // A view can have only one parent, and addView throws if it still has one.
                    detach(header);
                    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                if (item != null) {
                    detach(item);
                    addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Wraps the sticky adapter: same items, ids and view types, each row a SectionRow.
     */
    static class SectionAdapter extends DelegatingListAdapter<StickyListHeadersAdapter> {
        SectionAdapter(StickyListHeadersAdapter delegate) {
            super(delegate);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView
                    : new SectionRow(parent.getContext());
            // The row's previous views go back to the delegate as convertViews.
            View item = delegate.getView(position, row.item, parent);
            View header = null;
            // Rows inside a group get no header, and set removes any header a recycled row still
            // had.
            if (startsGroup(delegate, position)) {
                header = delegate.getHeaderView(position, row.header, parent);
            }
            row.set(header, item);
            return row;
        }
    }
}
