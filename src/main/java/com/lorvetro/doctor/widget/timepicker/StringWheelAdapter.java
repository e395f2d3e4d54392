/*
 * Serves a fixed list of strings to a wheel through the WheelAdapter contract: getItem reads one
 * entry by position and applies the optional format string, while getItemsCount and
 * getMaximumLength read the same list.
 */
package com.lorvetro.doctor.widget.timepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * @description String类型变量适配器
 */
public class StringWheelAdapter implements WheelAdapter {

    /**
     * String 变量( strings vector)
     */
    private List<String> listValue;
    private List<String> defaultListValue = new ArrayList();
    /**
     * 格式串(format string)
     */
    private String format;

    /**
     * 构造器
     *
     * @param arrayListValue ArrayList values
     * @param format         the {@link android.text.format} 值
     */
    public StringWheelAdapter(List<String> arrayListValue, String format) {
        this.listValue = arrayListValue;
        this.format = format;

    }

    /**
     * 构造器
     *
     * @param arrayListValue 值数组
     */
    public StringWheelAdapter(List<String> arrayListValue) {
        this(arrayListValue, null);
    }


    @Override
    public String getItem(int index) {
        // An index below zero or past the end falls through and returns null instead of throwing.
        String tmp = null;

        //判断是否在索引范围内
        if (index >= 0 && index < getItemsCount()) {

            //获取列表指定索引的变量
            tmp = listValue.get(index);

            //判断格式
            if (format != null) {
                // The entry is passed as the only format argument, so a format such as "%s时" turns
                // "08" into "08时".
                tmp = String.format(format, tmp);
            }
        }

        return tmp;
    }


    @Override
    public int getItemsCount() {
        return listValue.size();
    }

    @Override
    public int getMaximumLength() {
        // Only the first and last entries are measured, so a longer entry in the middle is not
        // counted; an empty list fails here on get(0).
        int maxLength = Math.max(Math.abs(listValue.get(0).length()), Math.abs(listValue.get(listValue.size() - 1).length()));

        return maxLength;
    }
}
