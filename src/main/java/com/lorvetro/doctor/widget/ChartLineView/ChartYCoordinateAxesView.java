/*
 * Draws the vertical axis of a line chart: one text label per entry, short tick marks and the axis
 * line. Label positions and sizes come from a shared ChartCalculator and colors and widths from
 * ChartStyle, both supplied by the caller. updataSize copies the calculator's axis width and
 * height into the layout params, so the calculator must hold final values first. onDraw configures
 * the single Paint, which is then used for both text and lines.
 */
package com.lorvetro.doctor.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ChartYCoordinateAxesView extends View {
    public static final int POSITION_LEFT = 0, POSITION_RIGHIT = 1;
    /**
     * Only POSITION_LEFT moves the axis to the right edge of this view; any other value keeps it
     * at x = 0.
     */
    private int position = POSITION_LEFT;
    private Paint mPaint;
    private List<ChartData.Label> labels;
    private ChartCalculator calculator;
    private ChartStyle style;

    public ChartYCoordinateAxesView(Context context, List<ChartData.Label> labels, ChartStyle style, ChartCalculator calculator) {
        super(context);
        this.labels = labels;
        this.calculator = calculator;
        this.style = style;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void updataSize(){
        // getLayoutParams is null until the view has layout params, so this must run after the
        // view is added to a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = calculator.yAxisHeight;
        lp.width = calculator.yAxisWidth;
        setLayoutParams(lp);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(style.getAxisLineWidth());
        mPaint.setColor(style.getVerticalLabelTextColor());
        mPaint.setTextSize(style.getVerticalLabelTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);

        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        float startCoordinateX ,startCoordinateY;
        // An empty label list draws nothing, which also keeps labels.get(0) below from failing.
        if (labels.size() > 0) {

            startCoordinateX = 0;
            if (position == POSITION_LEFT) {
                // The stroke width is subtracted so the line stays inside the view, e.g.
                // yAxisWidth 60 and line width 2 give x = 58.
                startCoordinateX = calculator.yAxisWidth - style.getAxisLineWidth();
            }
            int i = 0;
            for (ChartData.Label label : labels) {
                float lineY = label.drawingY;
                if (i == 0) {
                    // The first label is lifted 8 px above its drawingY.
                    lineY -= 8;
                }
                canvas.drawText(label.text, label.x, lineY, mPaint);
                // Ticks are drawn for every label except the first and those with empty text,
                // running 8 px left from the axis.
                if (i != 0 && i != labels.size() && !"".equals(label.text)) {
                    canvas.drawLine(startCoordinateX, lineY, startCoordinateX - 8, lineY, mPaint);
                }
                i++;
            }

            // The axis starts at the first label's y, not its drawingY, and ends above the bottom
            // text band.
            startCoordinateY = labels.get(0).y;
            canvas.drawLine(startCoordinateX, startCoordinateY, startCoordinateX, (calculator.height - calculator.verticalTextRect.height()), mPaint);
        }
    }
}
