/*
 * List-backed adapter that answers count and items from the list handed to its constructor, which
 * it keeps and mutates directly. Each mutator edits that list and then calls notifyDataSetChanged
 * so attached views redraw; item ids are just positions.
 */
package com.lorvetro.doctor.patientcircle;

import android.database.DataSetObserver;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter3<T, H extends BaseViewHolder> extends BaseAdapter2<H> {

    private final List<T> mBeans;

    public BaseAdapter3(List<T> mBeans) {
        this.mBeans = mBeans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addDatas(List<T> datas) {
        mBeans.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        this.mBeans.remove(data);
        notifyDataSetChanged();
    }

    /**
     * 从集合的开头添加
     *
     * @param datas
     */
    public void addReverseDatas(List<T> datas) {
        mBeans.addAll(0, datas);
        notifyDataSetChanged();
    }

    public void updataDatas(List<T> datas) {
        // Clears before refilling, so passing the list returned by getDatas ends with an empty
        // list.
        mBeans.clear();
        mBeans.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        // A fresh empty list is returned only when the stored list is null, and it is not kept.
        return mBeans == null ? new ArrayList<T>() : mBeans;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        Log.e("base2adapter", "msg:" + observer);
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
