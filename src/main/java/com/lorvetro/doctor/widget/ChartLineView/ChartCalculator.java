/*
 * Computes the pixel layout for a scrolling line chart. Text bounds measured at the style's label
 * sizes fix the axis band sizes. Vertical labels, dated horizontal labels and line points are then
 * appended to the lists the shared ChartData returns. compute must run before a view reads any of
 * these fields, and its steps keep a fixed order because each reads values the earlier ones set. A
 * second call on the same ChartData appends a second set of labels and points.
 */
package com.lorvetro.doctor.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.bean.ChartBean;
import com.lorvetro.doctor.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChartCalculator {

    private ChartData data;
    private ChartStyle style;

    //当前控件宽度
    public int height = 200;
    /**
     * These are only starting values, because compute sets width and height and
     * computeAllWidthAndHeight reassigns every derived size below.
     */
    public int width = 300;

    //画布高度和宽度
    public int chartHeight = height - 20;
    public int yAxisWidth = 60;
    public int yAxisHeight = chartHeight;
    public int xAxisWidth = width - 60;

    /**
     * Horizontal spacing between date labels, so label i sits at labelWidth * (i + 1).
     */
    public float labelWidth = 40f;

    private List<ChartBean> mBeanList;
    private List<String> mYData;
    private List<Date> mDateList;

    public float maxX;
    public float minX;
    public float maxRightX;

    /**
     * The same yyyy-MM-dd pattern builds each label's srcText for matching beans and the day text
     * DateSplit returns.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Paint paint;

    //X轴坐标的高度
    public int xAxisHeight;

    /**
     * computeAllWidthAndHeight sets this to 0, so chartHeight ends up equal to the full height.
     */
    public int xTitleHeight;
    /**
     * These rects are reused as outputs of getTextBounds, and ChartView reads verticalTextRect to
     * offset point titles.
     */
    public Rect verticalTextRect;
    public Rect horizontalTextRect;
    public Rect horizontalTitleRect;

    /**
     * 构造方法
     *
     * @param data         坐标系中数据列表
     * @param style        自定义风格类
     */
    public ChartCalculator(ChartData data, ChartStyle style) {
        // Stores references and creates the reusable Paint and Rects, but measures nothing until
        // compute runs.
        this.data = data;
        this.style = style;
        this.paint = new Paint();
        this.verticalTextRect = new Rect();
        this.horizontalTextRect = new Rect();
        this.horizontalTitleRect = new Rect();
    }

    /**
     * The order is required: both axis steps read yAxisHeight, chartHeight and labelWidth from the
     * first step, and point matching needs the x labels from computeHorizontalAxisInfo.
     */
    public void compute(int width, int height, List<ChartBean> beanList, List<Date> dateList, List<String> yData) {
        this.width = width;
        this.height = height;
        this.mBeanList = beanList;
        this.mDateList = dateList;
        this.mYData = yData;
        computeAllWidthAndHeight();
        computeVerticalAxisInfo();
        computeHorizontalAxisInfo();
        computeChartLineCoordinate();
    }

    /**
     * 计算X轴、Y轴以及坐标系宽高信息（校正过后的2个坐标系的高度和宽度）
     */
    private void computeAllWidthAndHeight() {
        //计算竖坐标（如120）label宽度
        paint.setTextSize(style.getVerticalLabelTextSize());
        // A three-digit sample gives the typical vertical label width, and the axis band is 1.5
        // times it, so a 40 px text width gives yAxisWidth 60.
        String verticalText = "120";
        paint.getTextBounds(verticalText, 0, verticalText.length(), verticalTextRect);
        //计算竖坐标label距离左侧的宽度
        yAxisWidth = (int) (verticalTextRect.width() * 1.5f);


        paint.setTextSize(style.getHorizontalLabelTextSize());
        String rectText = "01";
        paint.getTextBounds(rectText, 0, rectText.length(), horizontalTextRect);
        //X坐标label的高度
        xAxisHeight = horizontalTextRect.height() * 2;
        xTitleHeight = 0;

        //按日期文本重新计算X坐标label的高度
        paint.setTextSize(style.getHorizontalLabelTextSize());
        // The year-month sample replaces the earlier height and leaves its bounds in
        // horizontalTextRect, which computeHorizontalAxisInfo then uses to place labels.
        String srcText = "2016-10";
        paint.getTextBounds(srcText, 0, srcText.length(), horizontalTextRect);
        xAxisHeight = horizontalTextRect.height() * 2;

        // The spacing comes from Utils.dip2px for 30 through the application context, not from
        // text measurement, so it does not follow the label text size.
        labelWidth = Utils.dip2px(DoctorApplication.getInstance().getApplicationContext(), 30);

        xAxisWidth = width - yAxisWidth;

        // xAxisWidth was just set to width - yAxisWidth, so this evaluates to 0.
        maxRightX = width - yAxisWidth - xAxisWidth;

        //算校正后的2个坐标系的高度和宽度
        chartHeight = height - xTitleHeight;
        // The bottom band for date labels is taken off, so height 400 with xAxisHeight 30 gives
        // yAxisHeight 370.
        yAxisHeight = chartHeight - xAxisHeight;

    }


    /**
     * Splits yAxisHeight into mYData.size() + 1 gaps using int division, so 370 / 6 gives 61.
     * Labels are placed in reverse order, so mYData's first value lands lowest. Label i gets y =
     * padding * (i + 2): with height 300 and 5 values, padding is 50 and labels sit at 100 to 300.
     */
    private void computeVerticalAxisInfo() {
        paint.setTextSize(style.getVerticalLabelTextSize());

        //设置竖坐标label的显示位置
        float paddingLeft = yAxisWidth * 0.5f;
        //保存竖坐标Label的列表
        List<ChartData.Label> yLabels = data.getyLales();
        //算每个值的间隔
        float padding = yAxisHeight / (mYData.size() + 1);
        for (int i = 0; i < mYData.size(); i++) {
            ChartData.Label label = new ChartData.Label();
            label.text = mYData.get(mYData.size() - i - 1);
            label.index = i;
            //设置此label的位置
            label.x = paddingLeft;
            if (i == 0) {
                label.y = padding * (i + 2);
            } else {
                label.y = padding * (i + 2);
            }
            label.drawingY = label.y;
            //添加到竖label列表中
            yLabels.add(label);
        }

    }

    /**
     * Adds one label per date, with the full date in srcText for matching and the day alone as
     * display text. Each label's y sits half a text height above chartHeight.
     */
    private void computeHorizontalAxisInfo() {
        paint.setTextSize(style.getHorizontalLabelTextSize());

        List<ChartData.Label> xLabels = data.getxLables();
        for (int i = 0; i < mDateList.size(); i++){
            ChartData.Label label = new ChartData.Label();
            label.index = i;
            label.srcText = sdf.format(mDateList.get(i));
            label.text = DateSplit(mDateList.get(i));
            //获取x坐标位置
            label.x = labelWidth * (i + 1);
            //绘制x轴label时，需要特殊处理
            label.y = chartHeight - horizontalTextRect.height() * 0.5f;
            xLabels.add(label);
        }
        minX = xLabels.get(0).x;
        maxX = xLabels.get(mDateList.size()-1).x;
    }

    /**
     * Takes the third hyphen-separated part of the formatted date, so a date on the 7th gives
     * "07".
     */
    public  String DateSplit(Date date){
        String str = sdf.format(date).split("\\-")[2];
        return str;
    }

    /**
     * Each bean takes the x of the first label whose srcText equals its date text, and a bean with
     * no match adds no point. The y is yAxisHeight minus (padding / bean.getPadding()) * (num -
     * yStartValue). For example, height 300, padding 50, bean padding 20, start 60 and num 100
     * give 300 - 2.5 * 40 = 200.
     */
    private void computeChartLineCoordinate() {
        List<ChartLinePoint> linePointList = data.getLinePointList();
        List<ChartData.Label> xLabels = data.getxLables();
        //算每个值的间隔
        float padding = yAxisHeight / (mYData.size() + 1);
        float f = verticalTextRect.height();
        //计算竖直线y轴坐标值
        float yStartValue = (float) Double.parseDouble(mYData.get(0));

        for (int i = 0; i < mBeanList.size(); i++) {
            //保存曲线数据的列表
            ChartLinePoint point = new ChartLinePoint();
            //获取列表数据
            ChartBean bean = mBeanList.get(i);
            //获取数据中的数值
            double num = bean.getNum();
            String dateStr = bean.getDataformate();
            //设置线上点的坐标x为已有的value的X值
            for (int j = 0; j < xLabels.size(); j++) {
                if (dateStr.equals(xLabels.get(j).srcText)) {
                    point.x = xLabels.get(j).x;
                    point.y = (float) ((float) yAxisHeight - ((padding / bean.getPadding() * num) - (padding / bean.getPadding() * (yStartValue))));
                    point.title = num + "";
                    // Alternates by label index, and ChartView draws the title below the point
                    // when this is true and above when false, so neighbouring titles switch sides.
                    point.titlePositonIsUp = (j % 2 != 0);

                    linePointList.add(point);
                    break;
                }
            }
        }
    }
}
