package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ChooseMonthBean;

import java.util.List;

/**
 * Drop-down list of the months a screen can show, newest first; the screen picks a month by
 * position. Subclasses tell which label of the month a row shows.
 */
public abstract class MonthListAdapter extends BaseAdapter {
    private final List<ChooseMonthBean> mMonths;
    private final LayoutInflater mInflater;

    /**
     * The list is kept, not copied. A null list counts as empty.
     */
    public MonthListAdapter(Context context, List<ChooseMonthBean> months) {
        mInflater = LayoutInflater.from(context);
        mMonths = months;
    }

    /** The text of a row. */
    protected abstract String getLabel(ChooseMonthBean month);

    @Override
    public int getCount() {
        return mMonths == null ? 0 : mMonths.size();
    }

    @Override
    public ChooseMonthBean getItem(int position) {
        return mMonths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows get their text set again on every call, so no old month stays shown.
        TextView tv;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_month, parent, false);
        }
        tv = (TextView) convertView.findViewById(R.id.tv_month);
        tv.setText(getLabel(mMonths.get(position)));
        return convertView;
    }
}
