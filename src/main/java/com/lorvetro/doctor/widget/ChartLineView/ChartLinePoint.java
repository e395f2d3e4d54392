package com.lorvetro.doctor.widget.ChartLineView;

/**
 * 折线上的一个点
 */
public class ChartLinePoint {
    //点的坐标
    public float x;
    public float y;
    //点上显示的数值
    public String title;
    //数值文本是否标记为"上"（ChartView中此时文本画在点的下方）
    public boolean titlePositonIsUp;
}
