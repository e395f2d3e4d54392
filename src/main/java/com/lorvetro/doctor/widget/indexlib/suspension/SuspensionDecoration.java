/*
 * Draws letter titles for a list of FriendsListBean that is sorted by sort letter. dataIndex turns
 * an adapter position into an index in mDatas, skipping the header rows of a RecyclerArrayAdapter,
 * and startsGroup marks the entries whose letter differs from the entry before. getItemOffsets
 * reserves a title's height above those entries, onDraw paints titles into that space, and
 * onDrawOver paints the title of the top visible entry on top of the list. mDatas must be in the
 * same order as the adapter's data, and setmDatas is needed when the list object is replaced.
 */
package com.lorvetro.doctor.widget.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Letter titles for a list sorted by sort letter: a title bar above each entry whose letter
 * differs from the entry before, and the title of the top entry's letter pinned at the top of
 * the list (pushed up by the next letter's title).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<FriendsListBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTitleBgColor = Color.parseColor("#FFEFEFF4");
    private final int mTitleFontColor = Color.parseColor("#FF999999");
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<FriendsListBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Title height and text indent are converted from dp, giving 25 px and 15 px at density 1.
        mTitleHeight = (int) (25 * density);
        mPaddingLeft = (int) (15 * density);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmDatas(List<FriendsListBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * Entry index of the list row at adapter position, or -1 for headers, footers and rows past
     * the data.
     */
    private int dataIndex(RecyclerView parent, int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION || mDatas == null) return -1;
        int index = adapterPosition;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof RecyclerArrayAdapter) {
            // Header rows come before the data in the adapter, so they are subtracted to line
            // positions up with mDatas.
            index -= ((RecyclerArrayAdapter) adapter).getHeaderCount();
        }
        // Positions before the data, such as headers, or past its end, such as footers, get −1 and
        // no title.
        return index >= 0 && index < mDatas.size() ? index : -1;
    }

    private String tag(int index) {
        String tag = mDatas.get(index).getSortLetters();
        // A null letter is treated as an empty string, so equals never fails and all entries
        // without a letter form one group.
        return tag == null ? "" : tag;
    }

    private boolean startsGroup(int index) {
        // For the letters A, A, B, indexes 0 and 2 start groups and index 1 does not.
        return index == 0 || !tag(index).equals(tag(index - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = dataIndex(parent, parent.getChildAdapterPosition(view));
        if (index >= 0 && startsGroup(index)) {
            // The top offset makes a gap above the row that is exactly one title tall, and onDraw
            // fills it.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = dataIndex(parent, parent.getChildAdapterPosition(child));
            if (index >= 0 && startsGroup(index)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title's bottom edge meets the row's top margin, so the title fills the
                // reserved gap.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, tag(index));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int index = dataIndex(parent, parent.getChildAdapterPosition(first));
        // When a header or footer is the top child, no pinned title is drawn.
        if (index < 0) return;
        String tag = tag(index);
        int top = parent.getPaddingTop();
        // The next group's first entry pushes the pinned title up.
        if (index + 1 < mDatas.size() && !tag(index + 1).equals(tag)
                && first.getBottom() < top + mTitleHeight) {
            // The title is moved so that its bottom follows the first child's bottom. With a 25 px
            // title, no padding and the child's bottom at 10 px, top becomes −15 and only 10 px
            // show.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(mTitleBgColor);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mTitleFontColor);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is set to the band's centre plus half the text's measured height. A 25 px
        // band with 10 px tall glyphs gives a baseline of 17.5.
        c.drawText(tag, left + mPaddingLeft, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
