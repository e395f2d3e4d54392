/*
 * A letter bar that draws the 27 labels of INDEX_STRING in equal vertical slots. A touch or drag
 * maps its y position to a slot, getPosByTag finds the first entry with that sort letter, and the
 * layout manager scrolls that entry to the top. Touches only scroll after setmSourceDatas and
 * setmLayoutManager have been given values. While a finger is down, mPressed shades the bar.
 */
package com.lorvetro.doctor.widget.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetro.doctor.bean.FriendsListBean;

import java.util.List;

/**
 * Side bar of the letters A to Z and #. Touching or sliding over a letter scrolls the list (its
 * LinearLayoutManager) to the first entry whose sort letter is that letter; letters with no entry
 * do nothing.
 */
public class IndexBar extends View {

    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.parseColor("#666666");
    private int mPressedBackground = Color.parseColor("#33000000");
    private boolean mPressed;
    private List<FriendsListBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    /**
     * This value is added to each found index to skip list rows that come before the entries.
     * Nothing in this class changes it, so it stays 0.
     */
    private int mHeaderViewCount = 0;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The list entries, in list order, that the letters point into.
     */
    public IndexBar setmSourceDatas(List<FriendsListBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Position of the first entry with the letter, or -1.
     */
    public int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) return -1;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // The letters are compared with equals, so the match is case-sensitive and the
            // earliest matching entry wins.
            if (tag.equals(mSourceDatas.get(i).getSortLetters())) {
                return i + mHeaderViewCount;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPressed) {
            canvas.drawColor(mPressedBackground);
        }
        int top = getPaddingTop();
        // The padded height is split evenly among the labels. For example, 540 px with no padding
        // gives a 20 px slot for each letter.
        float gap = (getHeight() - top - getPaddingBottom()) / (float) INDEX_STRING.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so this value moves the baseline down far enough to centre the
        // glyphs on the slot. For example, ascent −11 and descent 3 give a shift of 4 px.
        float shift = -(fm.ascent + fm.descent) / 2f;
        mPaint.setColor(mTextColor);
        for (int i = 0; i < INDEX_STRING.length; i++) {
            float y = top + gap * i + gap / 2f + shift;
            canvas.drawText(INDEX_STRING[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                mPressed = true;
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_STRING.length;
                // The touch y position is divided by the slot height. With a 20 px slot, y = 105
                // maps to slot 5, which is "F". A bar with no height yet gives gap ≤ 0, and slot 0
                // is used.
                int index = gap <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / gap);
                // The slot is clamped so that a drag above or below the bar still picks A or #.
                index = Math.max(0, Math.min(INDEX_STRING.length - 1, index));
                int position = getPosByTag(INDEX_STRING[index]);
                if (position != -1 && mLayoutManager != null) {
                    // An offset of 0 puts the found entry at the very top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                invalidate();
                // Returning true on ACTION_DOWN is what keeps the MOVE and UP events coming to
                // this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
