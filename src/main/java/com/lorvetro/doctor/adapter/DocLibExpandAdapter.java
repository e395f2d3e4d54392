package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;

import java.util.List;

/**
 * A list of the literature library's filter pop-ups: one row an entry, the chosen entry marked in
 * the theme colour with a tick. -1 chooses none.
 */
public abstract class DocLibExpandAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> mDatas;
    /**
     * -1, or any position outside the list, leaves every row unmarked.
     */
    private int mChoosePos = -1;

    public DocLibExpandAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** The text of an entry. */
    protected abstract String getLabel(T item);

    /**
     * Marks the entry at position as chosen (-1: none) and redraws the list.
     */
    public void setChoosePos(int position) {
        mChoosePos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so colour and tick are set on every call. Otherwise a reused row
        // would keep an old mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doclib_expand, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
        name.setText(getLabel(mDatas.get(position)));
        boolean chosen = position == mChoosePos;
        name.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.theme_color : R.color.fct_color));
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        // Runs after the base marking, so a subclass can override colour or tick.
        bindRow(convertView, chosen);
        return convertView;
    }

    /**
     * Further marking of a row; nothing by default.
     */
    protected void bindRow(View row, boolean chosen) {
    }
}
