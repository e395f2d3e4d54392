/*
 * Adds a list-backed data source to BaseAdapter2. Each mutating method changes mBeans and then
 * calls notifyDataSetChanged so the list view redraws.
 */
package com.lorvetro.doctor.adapter;

import android.database.DataSetObserver;
import android.util.Log;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter3<T, H extends BaseViewHolder> extends
		BaseAdapter2<H> {
	/**
	 * Holds the caller's list itself, so outside changes to it show up here, and getDatas returns
	 * this same live list.
	 */
	public final List<T> mBeans;// 数据来源

	public BaseAdapter3(List<T> beans) {
		mBeans = beans;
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

	/**
	 * 添加数据（在集合尾部添加）
	 * 
	 * @param datas
	 */
	public void addDatas(List<T> datas) {
		mBeans.addAll(datas);
		notifyDataSetChanged();
	}

	public void removeData(T datas) {
		// Removes only the first element equal to datas, and still notifies when nothing matched.
		mBeans.remove(datas);
		notifyDataSetChanged();
	}

	/**
	 * 添加数据（添加到集合第一项）
	 * 
	 * @param datas
	 */
	public void addReverseDatas(List<T> datas) {
		mBeans.addAll(0, datas);
		notifyDataSetChanged();
	}

	/**
	 * 更新数据
	 * 
	 * @param datas1
	 */
	public void updataDatas(List<T> datas1) {
		// datas1 must not be mBeans itself, because clear runs first and would leave nothing to
		// copy.
		mBeans.clear();
		mBeans.addAll(datas1);
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return mBeans;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		Log.e("base2adapter", "msg:" + observer);
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
