/*
 * Lists TopLetterData entries in a BaseAdapter, one item_top_letter row per entry showing its
 * subject. getView reuses a recycled row when it is given one and finds the subject TextView
 * through the holder kept in the row's tag. As a result, findViewById runs only when a row is
 * first inflated. The source list must be non-null, since getCount calls size on it directly.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CircleTopLetterResult.TopLetterData;

import java.util.List;

public class CircleTopBbsAdapter extends BaseAdapter {
	private List<TopLetterData> SouriceData;
	private Activity mActivity;

	public CircleTopBbsAdapter(Activity mActivity,
                               List<TopLetterData> SouriceData) {
		this.mActivity = mActivity;
		this.SouriceData = SouriceData;
	}

	@Override
	public int getCount() {
		return SouriceData.size();
	}

	@Override
	public Object getItem(int position) {
		return SouriceData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CircleTopViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CircleTopViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.item_top_letter, parent, false);
			viewHolder.mTv_subject= (TextView) convertView
					.findViewById(R.id.tv_subject);

			convertView.setTag(viewHolder);
		} else {
			// The tag set when the row was first inflated holds its holder, so recycled rows skip
			// the view lookup.
			viewHolder = (CircleTopViewHolder) convertView.getTag();
		}
		TopLetterData data=SouriceData.get(position);
		viewHolder.mTv_subject.setText(data.getSubject());

		return convertView;
	}

	class CircleTopViewHolder {
		TextView mTv_subject;
	}
}
