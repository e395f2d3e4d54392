package com.lorvetro.doctor.widget.ChartLineView;

import android.graphics.Color;

/**
 * 折线图的自定义风格：坐标label的字号、颜色以及坐标轴线宽（单位px）。
 */
public class ChartStyle {

    //竖坐标label字号
    private float verticalLabelTextSize = 24f;
    //横坐标label字号
    private float horizontalLabelTextSize = 24f;
    //竖坐标label颜色
    private int verticalLabelTextColor = Color.WHITE;
    //坐标轴线宽
    private int axisLineWidth = 2;

    public float getVerticalLabelTextSize() {
        return verticalLabelTextSize;
    }

    public float getHorizontalLabelTextSize() {
        return horizontalLabelTextSize;
    }

    public int getVerticalLabelTextColor() {
        return verticalLabelTextColor;
    }

    public int getAxisLineWidth() {
        return axisLineWidth;
    }
}
