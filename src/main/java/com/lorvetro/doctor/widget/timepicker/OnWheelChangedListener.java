package com.lorvetro.doctor.widget.timepicker;

/**
 * @description 滚轮改变监听器
 */
public interface OnWheelChangedListener {

    /**
     * 回调方法
     *
     * @param wheel    滚轮滚动的滚轮
     * @param oldValue 旧的值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
