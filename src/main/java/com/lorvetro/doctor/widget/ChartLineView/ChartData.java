package com.lorvetro.doctor.widget.ChartLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系中的数据：X轴label、Y轴label以及折线上的点，由ChartCalculator填充，ChartView等读取。
 */
public class ChartData {

    //横坐标label列表
    private List<Label> xLables = new ArrayList<>();
    //竖坐标label列表
    private List<Label> yLales = new ArrayList<>();
    //折线经过的点
    private List<ChartLinePoint> linePointList = new ArrayList<>();

    public List<Label> getxLables() {
        return xLables;
    }

    public List<Label> getyLales() {
        return yLales;
    }

    public List<ChartLinePoint> getLinePointList() {
        return linePointList;
    }

    /**
     * 坐标轴上的一个label
     */
    public static class Label {
        //label的坐标
        public float x;
        public float y;
        //实际绘制时的Y坐标
        public float drawingY;
        //显示的文本
        public String text;
        //原始文本（X轴为yyyy-MM-dd日期）
        public String srcText;
        //在列表中的序号
        public int index;
    }
}
