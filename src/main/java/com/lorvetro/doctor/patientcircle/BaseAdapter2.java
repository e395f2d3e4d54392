/*
 * Base ListView adapter that recycles rows through a view holder. getView inflates the subclass
 * layout only when no recycled view is given, builds a holder and keeps it in the view tag, and
 * otherwise reuses the tagged holder; it then calls setDatas to fill that position. It also
 * carries an optional BusinessCallback for launching activities.
 */
package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseAdapter2<H extends BaseViewHolder> extends BaseAdapter {

    private BusinessCallback mBusinessCallback;

    public BusinessCallback getBusinessCallback() {
        return mBusinessCallback;
    }

    public void setBusinessCallback(BusinessCallback businessCallback) {
        this.mBusinessCallback = businessCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        H holder = null;
        Context context = parent.getContext();
        if (convertView == null) {
            // Inflating with a null root ignores the layout's own root layout params.
            view = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // Unchecked cast that relies on every recycled view carrying the holder tagged when it
            // was inflated.
            holder = (H) view.getTag();
        }

        setDatas(context, position, holder);

        return view;
    }

    protected abstract H createHolder(View view);

    protected abstract int getItemLayoutId();

    protected abstract void setDatas(Context context, int position, H holder);

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        Log.e("base1adapter", "msg:" + observer);
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public interface BusinessCallback {

        public void launchActivity(Context context, Intent intent);

    }

}
