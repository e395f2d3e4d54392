/*
 * Draws a scrolling toco chart: a fixed grid with labels from 100 down to 0, then the samples from
 * setData one pixel apart, shifted by offsetX. onDraw reads datas, isRecord and offsetX. A
 * horizontal drag in dispatchTouchEvent moves offsetX in fixed steps, clamps it, reports it
 * through Callback and redraws; SetOffsetX lets outside code set the shift directly. While
 * recording, the curve is one Path that bridges gaps; otherwise each sample is cached in points
 * and drawn segment by segment. A short, still tap reports a click through the same callback.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetro.doctor.bean.FhrBean;
import com.lorvetro.doctor.myinterface.PathYHightInterface;

import java.util.ArrayList;
import java.util.List;

//胎动

public class TocoView extends View {

    /**
     * Samples drawn left to right, one pixel apart; each tocoValue must parse as an int, or onDraw
     * throws NumberFormatException from Integer.parseInt.
     */
    private List<FhrBean> datas;
    private Paint mPaint;
    /**
     * One slot per sample, sized in setData; filled only in non-recording draws and read pairwise
     * by drawline.
     */
    private Point[] points; //胎动点
    /**
     * Y-axis labels from top to bottom, drawn at fifths of the plot height.
     */
    private String[] values = {"100", "80",  "60", "40","20", "0",};
    private int TABLE_LINE_COLOR = 0xffCCCCCC;
    private int TEXT_COLOR = 0xff808080;
    private int WAVE_COLOR = 0xffEC8886;
    private int width; //整体宽度
    private int textSize = 0; //字体大小
    /**
     * Gap in pixels between the 16 vertical grid lines, the first of which sits at textSize*3.
     */
    private final float lineSpace = 100; //网格竖线间距
    private boolean isRecord = false;  //是否录制中
    private float oldX;
    private float startX;   //初始坐标
    private float startY;   //初始坐标
    /**
     * Horizontal shift of the curve, kept at or below 0 by touch; a more negative value moves the
     * curve left to reveal later samples.
     */
    private float offsetX;    //X坐标偏移
    private PathYHightInterface Callback = null;
    /**
     * Pixels added or removed per move event, whatever distance the finger actually travelled.
     */
    private float offsetValue = 15;
    /**
     * True between down and up/cancel; while set, the recording snap in onDraw is skipped.
     */
    private boolean startMove = false;
    /**
     * Set once a move is handed to the parent, so the release is not taken as a click.
     */
    private boolean isIntercept = false;
    private long start;


    public TocoView(Context context) {
        this(context, null);
    }

    public TocoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        mPaint = new Paint();
    }

    /**
     * Reallocates points to the new list size, so slots from an earlier list are dropped;
     * postInvalidate lets this be called off the UI thread.
     */
    public void setData(List<FhrBean> datas, boolean isRecord) {
        points = new Point[datas.size()];
        this.datas = datas;
        this.isRecord = isRecord;
        postInvalidate();
    }

    public void SetOffsetX(float offsetX) {
        this.offsetX = offsetX;
        postInvalidate();
    }

    public void setYHight(PathYHightInterface Callback) {
        this.Callback = Callback;
    }

    /**
     * Never returns null: an unset list yields a new empty list, which is not stored.
     */
    public List<FhrBean> getData() {
        return datas == null ? new ArrayList<FhrBean>() : datas;
    }


    /**
     * Layout derives from height: textSize is height/10 and the plot spans textSize/2 to
     * height-textSize/2, e.g. height 200 gives textSize 20 and a plot from 10 to 190. The local
     * startY/stopY hide the touch fields of the same name.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        int height = getHeight();
        textSize = height / 10;
        int startY = textSize / 2;
        int stopY = height - textSize / 2;

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TABLE_LINE_COLOR);
        // Eleven lines at tenths of the plot; (i-1)%3==0 holds for i = 1, 4, 7, 10 (Java gives -1
        // for i = 0), so those lines are 2 px wide.
        for (int i = 0; i < 11; i++) {
            if ((i - 1) % 3 == 0) {
                mPaint.setStrokeWidth(2);
            } else {
                mPaint.setStrokeWidth(1);
            }
            canvas.drawLine(0, (stopY - startY) * i / 10 + startY, width, (stopY - startY) * i / 10 + startY, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < 16; i++) {
            canvas.drawLine(lineSpace * i + textSize * 3, startY, lineSpace * i + textSize * 3, stopY, mPaint);
        }
        //画刻度值
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextSize(textSize * 1.2f);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < values.length; i++) {
            // Baseline is pushed down by textSize/3 so each label sits near its grid line rather
            // than above it.
            canvas.drawText(values[i], textSize, (stopY - startY) * i / 5 + startY + textSize / 3, mPaint);
        }
        if (datas != null) {
            // While recording and not touched, if the curve runs past width-10, an offset within 2
            // px of the end position snaps to it: textSize 20, 500 samples and width 400 give
            // -(560-390) = -170, so -169 becomes -170.
            if (isRecord && !startMove && (textSize * 3 + datas.size()) + offsetX > width - 10) { //check回零
                if (Math.abs(offsetX - ((textSize * 3 + datas.size()) - (width - 10)) * -1) < 2) {
                    offsetX = ((textSize * 3 + datas.size()) - (width - 10)) * -1;
                }
            }
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(WAVE_COLOR);
            mPaint.setStrokeWidth(3);
            mPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            boolean isStart = false;
            if (!isRecord) {
                if (points != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        // Samples scrolled past the left edge collapse onto the bottom of the y
                        // axis, so drawline still has a point there.
                        if (i + offsetX < 0) {
                            points[i] = new Point(textSize * 3, stopY);
                            continue;
                        }
                        int toco = Integer.parseInt(datas.get(i).getTocoValue());
                        if (toco > 0) { //为画点做准备..
                            if (!isStart) {
                                // Y maps 0..100 onto the plot height: with height 200, toco 50
                                // gives 190 - 180*0.5 = 100.
                                points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - ((height - textSize) * (toco / 100f))));
                                isStart = true;
                            } else {
                                points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - ((height - textSize) * (toco / 100f))));
                            }
                        }
                    }
                    drawline(points, canvas, mPaint);
                }

            } else {
                for (int i = 0; i < datas.size(); i++) {
                    // Unlike the branch above, off-screen and zero samples add nothing, so the
                    // path joins straight across them.
                    if (i + offsetX < 0) continue;
                    int toco = Integer.parseInt(datas.get(i).getTocoValue());
                    if (toco > 0) {
                        if (!isStart) {
                            path.moveTo(textSize * 3 + i + offsetX, stopY - ((height - textSize) * (toco / 100f)));
                            isStart = true;
                        } else {
                            path.lineTo(textSize * 3 + i + offsetX, stopY - ((height - textSize) * (toco / 100f)));
                        }
                    }
                }
                canvas.drawPath(path, mPaint);
            }
        }
    }

    /**
     * Handles touches before any listener and always returns true without calling the superclass;
     * the parent can take the gesture only after a mostly vertical move turns its interception
     * back on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = System.currentTimeMillis();
                oldX = startX = event.getRawX();
                startY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                Log.i("toco_touch", "dispatchTouchEvent: ACTION_DOWN");
                startMove = true;
                isIntercept = false;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                startMove = false;
                if (!isIntercept){
                long end = System.currentTimeMillis();
                // A tap lasts under 200 ms and travels less than 80 px on each axis.
                if ((end - start) < 200) {  //点击时间
                    float movX = event.getRawX();
                    float movY = event.getRawY();
                    float x = Math.abs(movX - startX);
                    float y = Math.abs(movY - startY);
                    if (Callback != null && x < 80 && y < 80) {
                        Callback.FhrClickCallBack();
                    }
                }
              }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                Log.i("toco_touch", "dispatchTouchEvent: ACTION_MOVE");

                float moveX = event.getRawX();
                float moveY = event.getRawY();

                float x = moveX - startX;
                float y = moveY - startY;
                // Measured from the down point: horizontal travel under twice the vertical counts
                // as a vertical gesture, so it is released to the parent.
                if (Math.abs(x) < Math.abs(y) * 2) { //MOVE算法处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isIntercept = true;
                    return true;
                }
                float old_x = moveX - oldX;
                // Direction comes from the previous event, not the start, so reversing mid-drag
                // reverses the scroll at once.
                if (old_x < 0) {
                    offsetX = offsetX - (offsetValue);
                } else {
                    offsetX = offsetX + (offsetValue);
                }
                // Clamps to [(width-10) - (textSize*3 + samples), 0]; when all samples fit,
                // offsetX stays 0.
                if (datas != null && (textSize * 3 + datas.size()) > width - 10) {
                    if (offsetX < (width - 10) - (textSize * 3 + datas.size())) {
                        offsetX = (width - 10) - (textSize * 3 + datas.size());
                    }
                } else {
                    offsetX = 0;
                }
                if (offsetX > 0) {
                    offsetX = 0;
                }
                oldX = moveX;
                if (Callback != null) {
                    Callback.FhrOffsetCallBack(offsetX);
                }
                postInvalidate();
            }
            break;
        }
        return true;
    }


    /**
     * Connects each adjacent pair of non-null points; a null on either side leaves a gap.
     */
    private void drawline(Point[] points, Canvas canvas, Paint mPaint) {
        for (int i = 0; i < points.length - 1; i++) {
            Point p1 = points[i];
            Point p2 = points[i + 1];
            if (p1 != null && p2 != null) {
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, mPaint);
            }
        }
    }
}
