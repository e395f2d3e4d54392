package com.lorvetro.doctor.widget.timepicker;

/**
 * @description Wheel adapter interface
 */
public interface WheelAdapter {

    /**
     * 获取项目
     *
     * @param index 指定索引
     * @return 显示格式化的项目
     */
    String getItem(int index);

    /**
     * 获取项目的数量
     *
     * @return 项目的数量
     */
    int getItemsCount();

    /**
     * 获取项目的最大长度
     * the longest text length in the items long返回
     *
     * @return the maximum length of item
     */
    int getMaximumLength();
}
