/*
 * Draws the chart once into an off-screen bitmap, then shows it by scrolling. On first layout it
 * sizes a bitmap from the calculator's spacing and height and draws the polyline, titles and date
 * axis into it. onDraw copies the bitmap and, on its first run with more than seven dates, scrolls
 * to the right-hand end. Horizontal drags move a clamped offset and report the leftmost label
 * index to the listener. The calculator's compute must already have filled its fields and
 * ChartData before layout.
 */
package com.lorvetro.doctor.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

@SuppressLint("ViewConstructor")
public class ChartView extends View {

    private ChartData data;
    private ChartStyle style;
    private ChartCalculator calculator;
    private Paint paint;
    private float mLastMotionX;
    private Bitmap viewBgBitmap;
    private Canvas viewBgCanvas;
    private Paint viewBgPaint;
    private float lineWidth = 3.0f;
    private Scroller mScroller;
    /**
     * Stays false until the first onDraw, so onLayout draws into the bitmap only before the chart
     * has been shown.
     */
    private boolean isNotFirst = false;//是否已完成首次绘制
    /**
     * Holds the horizontal scroll position set by drags and the first draw, and each drag passes
     * it to scrollTo.
     */
    private int offset = 0;//X轴偏移距离
    /**
     * Set when the first point is drawn and read only by the drag log line.
     */
    private float startX = 0;//第一个点的X坐标

    /**
     * Must be set before dragging a chart with more than seven dates, because onTouchEvent calls
     * it without a null check.
     */
    upDataDateListener listener;

    /**
     * 构造函数
     *
     * @param context    context
     * @param data       坐标系中数据列表
     * @param style      自定义风格类
     * @param calculator ChartView中定义类
     */
    public ChartView(Context context, ChartData data, ChartStyle style, ChartCalculator calculator) {
        super(context);
        this.calculator = calculator;
        this.data = data;
        this.style = style;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.viewBgCanvas = new Canvas();
        this.viewBgPaint = new Paint();
        this.mScroller = new Scroller(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * view布局时，首次绘制背景图
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isNotFirst) {
            initMessage();
            // The curve step clears the whole bitmap first, so it must run before the axis step or
            // the axis would be erased.
            drawCurveAndPoints();
            drawHorizontalPoints();
        }
    }

    /**
     * 初始化背景画布
     */
    private void initMessage() {
        // The bitmap width is labelWidth * (labels + 2). With 30 px spacing and 10 labels that is
        // 360 px, enough for the axis line ending at 330 and the unit text at 340. With no labels
        // no bitmap is made and onDraw draws nothing.
        if (data.getxLables().size() > 0) {
            // 宽度为 label 间隔 * (X轴Label数量 + 2)，留出边界
            viewBgBitmap = Bitmap.createBitmap((int) calculator.labelWidth * (data.getxLables().size() + 2), calculator.chartHeight, Bitmap.Config.ARGB_4444);
            viewBgCanvas.setBitmap(viewBgBitmap);//告诉系统我们要绘制的是这张图片上的东西
            viewBgCanvas.drawRect(0, 0, calculator.xAxisWidth, calculator.yAxisHeight, paint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewBgBitmap != null) {
            canvas.drawBitmap(viewBgBitmap, 0, 0, viewBgPaint);
        }
        if (!isNotFirst) {
            isNotFirst = true;
            // Aligns the axis end, labelWidth * (n + 1), with the right edge of xAxisWidth:
            // spacing 30, 20 labels and width 300 give 630 - 300 = 330. offset gets the same value
            // so drags continue from there.
            if (data.getxLables().size() > 7) {
                scrollTo((int) (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.xAxisWidth), 0);
                offset = (int) (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.xAxisWidth);
            } else {
                scrollTo(0, 0);
                offset = 0;
            }
        }
    }

    @Override
    public void computeScroll() {
        // Follows mScroller while an animation runs, and ACTION_DOWN aborts any such animation.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true whatever the superclass returns, so the view keeps receiving the
        // move events of a gesture.
        super.onTouchEvent(event);
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;//记录下手指触摸的位置
                    /*
                    * 检查是否处于滚动状态，mScroller.abortAnimation()用于停止View的动画
                    * mScroller.isFinished()用于判断当前滚动动画是否在进行中
                    */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes the delta positive, which raises offset and reveals
                // later dates; the cast truncates fractional pixels.
                int deltaX = (int) (mLastMotionX - x);
                offset = offset + deltaX;
                mLastMotionX = x;
                Log.d("chen", "onTouchEvent: offset=" + offset + "startX=" + startX);
                if (offset < 0) {
                    offset = 0;
                }
                if (data.getxLables().size() > 7) {//自定义一屏显示7天数据
                    // The maximum offset leaves seven gaps visible: spacing 30 and 10 labels give
                    // 330 - 210 = 120.
                    if (offset > (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.labelWidth * 7)) {
                        offset = (int) (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.labelWidth * 7);
                    }
                    scrollTo(offset, 0);
                    // Counts the whole gaps scrolled past, so offset 95 with spacing 30 gives
                    // index 3.
                    int index = (int) (Math.abs(offset) / calculator.labelWidth);
                    listener.upDataDate(index);
                } else {
                    if (offset < calculator.labelWidth * (data.getxLables().size() + 1))
                        offset = (int) (calculator.labelWidth * data.getxLables().size());
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 根据data画横坐标
     */
    private void drawHorizontalPoints() {
        //设置画笔参数
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.WHITE);
        paint.setTextSize(style.getHorizontalLabelTextSize());
        // calculator.height equals chartHeight, the bitmap height, because xTitleHeight is 0. Each
        // day text is shifted 16 px left of its x, with a tick rising 8 px from the axis line. The
        // axis runs to one gap past the last label, and the day unit character sits 10 px beyond
        // it.
        if (data.getxLables().size() > 0) {
            //画出x轴Label
            for (int i = 0; i < data.getxLables().size(); i++) {
                ChartData.Label label = data.getxLables().get(i);
                viewBgCanvas.drawText(label.text, label.x - 16, label.y, paint);
                viewBgCanvas.drawLine(label.x, calculator.height - calculator.xAxisHeight, label.x, calculator.height - calculator.xAxisHeight - 8, paint);
            }
            viewBgCanvas.drawLine(0, calculator.height - calculator.xAxisHeight, calculator.labelWidth * (data.getxLables().size() + 1), calculator.height - calculator.xAxisHeight, paint);
            viewBgCanvas.drawText("日", calculator.labelWidth * (data.getxLables().size() + 1) + 10, calculator.height - calculator.xAxisHeight / 4, paint);
        }
    }

    /**
     * 根据data的坐标画曲线和点
     */
    private void drawCurveAndPoints() {
        //绘制背景透明
        viewBgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        //设置画笔参数
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.WHITE);
        paint.setTextSize(style.getVerticalLabelTextSize());

        //画曲线和点
        //如果坐标系中有数据，则绘制曲线
        if (data.getLinePointList().size()>0) {
            //循环绘制折线经过的点
            for (int i = 0; i < data.getLinePointList().size(); i++) {
                // The first point is drawn as a lone dot, and each later point adds a segment from
                // its predecessor, so points are joined in list order, which is bean order.
                ChartLinePoint _PrePoint = null;
                ChartLinePoint _point = data.getLinePointList().get(i);
                if (i > 0)
                    _PrePoint = data.getLinePointList().get(i - 1);
                if (i == 0) {
                    drawBrokenLine(viewBgCanvas, _point, _point.x, _point.y, 0, 0, _point.titlePositonIsUp, true);
                    startX = _point.x;
                } else {
                    assert _PrePoint != null;
                    drawBrokenLine(viewBgCanvas, _point, _PrePoint.x, _PrePoint.y, _point.x, _point.y, _point.titlePositonIsUp, false);
                }
            }
        }

    }

    /**
     * Draws a radius-4 dot at the start point or at the end point, plus the end point's segment.
     * Titles are centred using the vertical sample text width, not the title's own width. The
     * first title goes 12 px above its dot.
     */
    private void drawBrokenLine(Canvas canvas, ChartLinePoint point, float startX, float startY, float endX, float endY, boolean isUp, boolean isStart) {
        //保存画布原始状态
        canvas.save();

        //画点
        if (isStart) {
            canvas.drawCircle(startX, startY, 4, paint);
            // 上方
            canvas.drawText(point.title, startX - calculator.verticalTextRect.width() / 2, startY - calculator.verticalTextRect.height() / 2 - 12, paint);
        } else {
            canvas.drawCircle(endX, endY, 4, paint);
            canvas.drawLine(startX, startY, endX, endY, paint);
            if (isUp) {
                canvas.drawText(point.title, endX - calculator.verticalTextRect.width() / 2, calculator.verticalTextRect.height() / 2 + endY + 16, paint);
            } else {
                canvas.drawText(point.title, endX - calculator.verticalTextRect.width() / 2, endY - calculator.verticalTextRect.height() / 2 - 12, paint);

            }
        }
    }


    /**
     * Must be called before the user scrolls a chart with more than seven dates.
     */
    public void setUpDateListener(upDataDateListener listener) {
        this.listener = listener;
    }

    /**
     * During drags this receives the index of the leftmost visible label gap.
     */
    public interface upDataDateListener {
        public void upDataDate(int dates);
    }
}
