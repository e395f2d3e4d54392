package com.lorvetro.doctor.adapter;

import android.content.Context;

import com.lorvetro.doctor.bean.ChooseMonthBean;

import java.util.List;

/**
 * Months of the doctor ranking and the wallet, shown as "MM月".
 */
public class DoctorTopMonthAdapter extends MonthListAdapter {

    public DoctorTopMonthAdapter(Context context, List<ChooseMonthBean> months) {
        super(context, months);
    }

    @Override
    protected String getLabel(ChooseMonthBean month) {
        // Shows the month field only.
        return month.month;
    }
}
