/*
 * Provides the view-holder pattern for ListView adapters. For each new row, getView inflates the
 * subclass's layout, builds its holder through createHolder and stores it as the view's tag. On
 * recycled rows it reuses that tag, and in both cases setDatas does the binding. An optional
 * BusinessCallback lets items ask the host to start an activity.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.BaseViewHolder;

public abstract class BaseAdapter2<H extends BaseViewHolder> extends
		BaseAdapter {
	@Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 final Context ctx = parent.getContext();
		 H holder;
		 if (convertView == null) {
			 convertView = LayoutInflater.from(ctx).inflate(getItemLayoutId(), null);
			 holder = createHolder(convertView);
			 convertView.setTag(holder);
		 } else {
			 // The cast holds because every view this adapter creates is tagged with a holder from
			 // createHolder.
			 holder = (H) convertView.getTag();
		 }
		 setDatas(ctx, position, holder);
		 return convertView;
	 }
  /**
   * 由子类继承实现
   * @param ctx
   * @param position
   * @param holder
   */
  protected abstract void setDatas(Context ctx,int position, H holder);

  /**
   * 由子类继承实现，返回子视图的布局id
   * @return
   */
  protected abstract int getItemLayoutId();

  /**
   * 由子类实现，返回一个ViewHolder
   * @param itemView
   * @return
   */
  protected abstract H createHolder(View itemView);

  public BusinessCallback getBusinessCallback() {
    return mBusinessCallback;
  }

  public void setBusinessCallback(BusinessCallback mBusinessCallback) {
    this.mBusinessCallback = mBusinessCallback;
  }

  private BusinessCallback mBusinessCallback;// item的业务点击回调

  public interface BusinessCallback {
    void launchActivity(Context ctx,Intent intent);
  }

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is logged and then ignored instead of being passed to the base class.
		Log.e("base1adapter", "msg:" + observer);
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
