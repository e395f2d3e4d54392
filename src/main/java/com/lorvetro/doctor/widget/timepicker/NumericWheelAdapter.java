/*
 * Maps wheel positions to consecutive whole numbers from minValue to maxValue, optionally
 * formatted. The wheel uses getItemsCount and getItem for its rows and getMaximumLength to size
 * its width.
 */
package com.lorvetro.doctor.widget.timepicker;

/**
 * @description 数字类型适配器: items minValue, minValue + 1, ..., maxValue (both included)
 */
public class NumericWheelAdapter implements WheelAdapter {

    /**
     * 默认最小值
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * 默认最大值
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;

    /**
     * 格式串, e.g. "%02d"; null shows the plain number
     */
    private String format;

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Item index shows the number minValue + index; out-of-range indexes give null.
     */
    @Override
    public String getItem(int index) {
        // Example: with min 1, max 12 and "%02d", index 0 gives "01", index 11 gives "12" and
        // index 12 gives null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // If minValue is greater than maxValue, the count is zero or less and every index gives
        // null.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Example: for -5..12, max(12, 5) = 12 has 2 digits, plus 1 for the minus sign, so the
        // result is 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
