package com.lorvetro.doctor.adapter;

import android.content.Context;

import com.lorvetro.doctor.bean.ChooseMonthBean;

import java.util.List;

/**
 * Months of the order list and the income records, shown as "yyyy年MM月".
 */
public class MyOrderMonthAdapter extends MonthListAdapter {

    public MyOrderMonthAdapter(Context context, List<ChooseMonthBean> months) {
        super(context, months);
    }

    @Override
    protected String getLabel(ChooseMonthBean month) {
        // Shows the date field, which carries the year as well.
        return month.date;
    }
}
