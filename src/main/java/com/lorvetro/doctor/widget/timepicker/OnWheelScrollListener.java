package com.lorvetro.doctor.widget.timepicker;

/**
 * @description 滚轮滚动的听众
 */
public interface OnWheelScrollListener {
    /**
     * 回调类当滚动开始
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 回调类时，滚动结束
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
