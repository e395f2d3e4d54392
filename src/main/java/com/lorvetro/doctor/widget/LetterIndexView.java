package com.lorvetro.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的A–Z字母索引条：手指按下或滑过某个字母时回调touchLetterWitch(字母)，
 * 抬起或取消时回调touchFinish()。
 */
public class LetterIndexView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterIndex onTouchLetterIndex;
    //当前按下的字母序号，-1为未按下
    private int choose = -1;

    public LetterIndexView(Context context) {
        super(context);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(OnTouchLetterIndex onTouchLetterIndex) {
        this.onTouchLetterIndex = onTouchLetterIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0) {
            return;
        }
        float cellHeight = height / (float) LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(Math.min(cellHeight * 0.8f, 14 * density));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            canvas.drawText(LETTERS[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (height <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                if (index < 0) {
                    index = 0;
                } else if (index >= LETTERS.length) {
                    index = LETTERS.length - 1;
                }
                setBackgroundColor(0x33000000);
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (onTouchLetterIndex != null) {
                        onTouchLetterIndex.touchLetterWitch(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (onTouchLetterIndex != null) {
                    onTouchLetterIndex.touchFinish();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnTouchLetterIndex {
        //手指触到某个字母
        void touchLetterWitch(String letter);

        //手指离开
        void touchFinish();
    }
}
