/*
 * Draws FhrBean rates between 60 and 210 as a line over a grid, with one pixel per sample and a
 * horizontal scroll that the user can drag. offsetX is the shared scroll position: touch handling,
 * SetOffsetX and the record-mode snap write it, and onDraw reads it to place every point.
 * setPlayPro and setDrawPro add a shaded playback marker, and PathYHightInterface receives the
 * sample under the marker, scroll offsets and taps. The height of the view sets the label size and
 * the chart margins unless setTextSize has been called.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvetro.doctor.bean.FhrBean;
import com.lorvetro.doctor.myinterface.PathYHightInterface;

import java.util.ArrayList;
import java.util.List;

public class FhrView extends View {
    private Paint mPaint;
    private int TABLE_LINE_COLOR = 0xffcccccc;
    private int TEXT_COLOR = 0xff808080;
    private int WAVE_COLOR = 0xffec8886;
    private int NORM_COLOR = 0xfffff1f2;
    private int NORM__LINE_COLOR = 0xfffe787f;
    /**
     * The vertical grid lines stay 100 pixels apart whatever the view width is.
     */
    private final float lineSpace = 100;
    private List<FhrBean> datas;
    private Point[] points;
    private int textSize = 0;
    private int tempTextSize = 0;

    private float mDensity;
    private float offsetX;
    private int width = 100;
    private int height = 50;
    private float startY;
    private float startX;
    private float oldX;
    /**
     * These are the axis labels from top to bottom, drawn at fifths of the grid height to match
     * the 60 to 210 range used to place points.
     */
    private String[] values = new String[]{"210", "180", "150", "120", "90", "60"};
    private boolean isRecord = false;
    private PathYHightInterface Callback = null;
    /**
     * This is the playback fraction of the data, scaled by datas.size() to get the marker x and
     * the reported index. For example, 0.5 with 400 samples gives 200 for both.
     */
    private float pro = 0;
    /**
     * Each move event shifts offsetX by this fixed amount, however far the finger actually
     * travelled.
     */
    private float offsetValue = 60;
    /**
     * It is true while a finger is down, and this stops onDraw's record-mode snap from fighting
     * the drag.
     */
    private boolean startMove = false;
    private long startTime = 0;
    /**
     * It is set once a gesture is judged vertical, which makes ACTION_UP skip tap detection.
     */
    private boolean isIntercept = false;

    public FhrView(Context context) {
        this(context, null);
    }

    public FhrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public void setData(List<FhrBean> datas) {
        this.datas = datas;
        postInvalidate();
    }

    public void setData(List<FhrBean> datas, boolean isRecord) {
        this.datas = datas;
        this.isRecord = isRecord;
        postInvalidate();
    }

    public List<FhrBean> getData() {
        // When no data is set, a new empty list is returned but not kept.
        return datas == null ? new ArrayList<FhrBean>() : datas;
    }

    public void setPlayPro(float pro, PathYHightInterface callback) {
        this.pro = pro;
        Callback = callback;
        postInvalidate();
    }

    public void SetOffsetX(float offset) {
        offsetX = offset;
        postInvalidate();
    }

    public void setTextSize(int size) {
        mDensity = this.getContext().getResources().getDisplayMetrics().density;
        // The size is multiplied by display density, so 12 at density 2 gives 24 px; when this is
        // nonzero it replaces the height-based label size.
        tempTextSize = (int) (size * mDensity);
    }

    private boolean isDrawPro = false;

    public void setDrawPro(boolean isDrawPro) {
        this.isDrawPro = isDrawPro;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.width = this.getWidth();
        this.height = this.getHeight();

        // textSize also sets the layout: half of it is the top and bottom margin, and three times
        // it is the left axis width. For example, height 500 gives textSize 50, a grid from 25 to
        // 475, and data starting at x = 150.
        textSize = height / 10;

        int xStart = width;
        int yLine = 15;  //横线的条数
        int xWidth = 15;  //竖线的条数
        int startY = textSize / 2;
        int stopY = height - textSize / 2;

        //画背景
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(NORM_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        // The filled band covers grid rows 5 to 10 of 15, computed in integers. With the grid from
        // 25 to 475 it runs from 175 to 325.
        RectF rect = new RectF(0, ((stopY - startY) * 5 / (yLine) + startY), width, ((stopY - startY) * 10 / (yLine) + startY));
        canvas.drawRect(rect, mPaint);

        //画横线
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TABLE_LINE_COLOR);
        for (int i = 0; i < yLine + 1; i++) {
            if (i % 3 == 0) {
                mPaint.setStrokeWidth(2);
            } else {
                mPaint.setStrokeWidth(1);
            }
            canvas.drawLine(0, (stopY - startY) * i / (yLine) + startY, width, (stopY - startY) * i / (yLine) + startY, mPaint);
        }
        //画竖线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < xWidth + 1; i++) {
            // There are always 16 vertical lines starting at the axis, and they do not move with
            // offsetX.
            canvas.drawLine(lineSpace * i + textSize * 3, startY, lineSpace * i + textSize * 3, stopY, mPaint);
        }

        //画刻度
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TEXT_COLOR);
        if (tempTextSize == 0) {
            mPaint.setTextSize(textSize);
        } else {
            mPaint.setTextSize(tempTextSize);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);

        for (int i = 0; i < values.length; i++) {
            // Each baseline is lowered by a third of textSize so the label sits level with its
            // heavy line.
            canvas.drawText(values[i], textSize, ((stopY - startY) * i / 5 + startY + textSize / 3), mPaint);
        }

        if (datas != null) {
            // In record mode with no finger down, the view stays pinned to the newest sample. The
            // snap fires only when offsetX is already within 2 px of the offset that puts the last
            // sample 10 px from the right edge. For example, with width 1000, textSize 50 and 1000
            // samples that target is -(150 + 1000 - 990) = -160. Each added sample moves the
            // target by 1, so a pinned view keeps following.
            if (isRecord && !startMove && textSize * 3 + datas.size() + offsetX > xStart - 10) {
                if (Math.abs(offsetX - (textSize * 3 + datas.size() - (xStart - 10)) * -1) < 2)
                    offsetX = (textSize * 3 + datas.size() - (xStart - 10)) * -1;
            }

            //画线
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(WAVE_COLOR);
            mPaint.setStrokeWidth(3);
            mPaint.setStyle(Paint.Style.STROKE);

            Path myPath = new Path();
            boolean isStart = false;

            points = new Point[datas.size()];
            for (int i = 0; i < datas.size() - 1; i++) {
                // A sample scrolled left of the axis is parked at the axis's bottom corner instead
                // of at its own x.
                if (i + offsetX < 0) {
                    points[i] = new Point(textSize * 3, stopY);
                    continue;
                }
                // The rate string is parsed on every redraw, and a non-numeric rate throws out of
                // onDraw.
                int fhr1 = Integer.parseInt(datas.get(i).getRate());
                // isStart is set by whichever sample is placed first, so only that sample may sit
                // on the grid bottom; later out-of-range samples go textSize below the grid.
                if (fhr1 < 60 || fhr1 > 210) {
                    if (!isStart) {
                        points[i] = new Point((int) (textSize * 3 + i + offsetX), stopY);
                        isStart = true;
                    } else {
                        points[i] = new Point((int) (textSize * 3 + i + offsetX), textSize + stopY);
                    }
                    continue;
                } else {
                    if (!isStart) {
                        // 60 to 210 maps linearly onto height minus textSize, measured up from
                        // stopY. For example, rate 135 with height 500 and textSize 50 gives 475 -
                        // 450 × 0.5 = 250. Both branches compute the same point.
                        points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * ((fhr1 - 60f) / 150f)));
                        isStart = true;
                    } else {
                        points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * ((fhr1 - 60f) / 150f)));
                    }
                }
            }


            drawline(points, canvas, mPaint);

            if (isDrawPro) {
                // proX is the marker's x before scrolling, counted from the axis.
                float proX = textSize * 3 + pro * datas.size();

                //画阴影层
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.argb(51, 0, 0, 0));
                mPaint.setStyle(Paint.Style.FILL);
                // When scrolled, the shade is clipped at the axis and drawn only if the marker is
                // right of it. When not scrolled, it starts at the first sample.
                if (offsetX < 0) {
                    if (textSize * 3 <= offsetX + proX) {
                        RectF rectAlaph = new RectF(textSize * 3, startY, offsetX + proX, stopY);
                        canvas.drawRect(rectAlaph, mPaint);
                    }
                } else {
                    RectF rectAlaph = new RectF(textSize * 3 + offsetX, startY, offsetX + proX, stopY);
                    canvas.drawRect(rectAlaph, mPaint);
                }

                //定位枕位
                if (Callback != null) {
                    // The index is the truncated size × pro. A pro of 1.0 gives size, which the
                    // bound check skips. The callback fires on every redraw while the marker is
                    // drawn.
                    int position = (int) (datas.size() * pro);
                    Log.d("FhrView", "onDraw: position=" + position);
                    if (datas.size() > position) {
                        FhrBean bean = datas.get(position);
                        Callback.FhrValueCallBack(bean);
                    }
                }

                //画线
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(WAVE_COLOR);
                mPaint.setStrokeWidth(3);
                mPaint.setStyle(Paint.Style.STROKE);

                // The marker and its two dots, 8 px outside the grid, are drawn only when the
                // scrolled marker is right of the axis.
                if (offsetX + proX < textSize * 3) {//线在y轴外侧
                    ;
                } else {//线在y轴之内
                    canvas.drawLine(proX + offsetX, startY, proX + offsetX, stopY, mPaint);
                    //点
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(offsetX + proX, startY - 8, 5, mPaint);
                    canvas.drawCircle(offsetX + proX, stopY + 8, 5, mPaint);
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are compared throughout, and returning true at the end consumes
        // every event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                startX = oldX = ev.getRawX();
                startY = ev.getRawY();
                // The parent is told not to intercept until the move handler judges the gesture
                // vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                startMove = true;
                isIntercept = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float endX = ev.getRawX();
                float endY = ev.getRawY();

                float distanceX = endX - startX;
                float distanceY = endY - startY;

                // 判断是否是左右滑动  如果不是直接给消息的捕获
                if (Math.abs(distanceX) < Math.abs(distanceY) * 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isIntercept = true;
                    break;
                }

                // The direction comes from the previous move event's x, while the step size stays
                // fixed.
                if (ev.getRawX() - oldX < 0) {
                    offsetX = offsetX - offsetValue;
                } else {
                    offsetX = offsetX + offsetValue;
                }

                // The left limit puts the last sample 10 px from the right edge, so with width
                // 1000, textSize 50 and 1000 samples the minimum is -160. When the data fits in
                // the view, the offset resets to 0.
                if (datas != null && textSize * 3 + datas.size() > width - 10) {
                    if (offsetX < width - 10 - (textSize * 3 + datas.size())) {//左滑
                        offsetX = width - 10 - (textSize * 3 + datas.size());
                    }
                } else {
                    offsetX = 0;
                }

                if (offsetX > 0) {//右滑
                    offsetX = 0;
                }

                oldX = ev.getRawX();
                if (Callback != null) {
                    Callback.FhrOffsetCallBack(offsetX);
                }
                postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startMove = false;

                if (isIntercept) {
                    break;
                }

                long stopTime = System.currentTimeMillis();
                // A tap is under 200 ms with less than 80 px of raw movement on each axis, and
                // gestures judged vertical never count.
                if (stopTime - startTime < 200) {
                    float stopX = ev.getRawX();
                    float stopY = ev.getRawY();

                    float movX = Math.abs(stopX - startX);
                    float movY = Math.abs(stopY - startY);

                    if (Callback != null && movX < 80 && movY < 80) {
                        Log.d("FhrView", "dispatchTouchEvent: movX=" + movX + "movY" + movY);
                        Callback.FhrClickCallBack();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Joins neighbouring points, skipping null slots and any pair whose rates differ by more than
     * 25. Each rate is recovered by inverting the y mapping, so y 250 and 200 give 135 and about
     * 151.7 and are joined. A point placed below the grid at y 525 reads as about 43.3, so the
     * line usually breaks there.
     */
    private void drawline(Point[] ps, Canvas mCanvas, Paint mpaint) {
        if (ps.length > 1) {
            for (int i = 0; i < ps.length - 1; i++) {
                Point startp = ps[i];
                Point endp = ps[i + 1];

                if (startp != null && endp != null) {
                    float fhr1 = (float) (height - textSize / 2 - startp.y) / (float) (height - textSize) * 150 + 60;
                    float fhr2 = (float) (height - textSize / 2 - endp.y) / (float) (height - textSize) * 150 + 60;

                    if (Math.abs(fhr1 - fhr2) > 25) {
                        continue;
                    } else {//小于25进行逐点画
                        mCanvas.drawLine(startp.x, startp.y, endp.x, endp.y, mpaint);
                    }
                }
            }
        }
    }
}
