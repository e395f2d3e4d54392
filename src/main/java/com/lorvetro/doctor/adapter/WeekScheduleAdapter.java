/*
 * Shows one row per weekday schedule, with up to three session blocks (morning, afternoon, night)
 * whose visibility, ticket counts and start times come from a SheduleDetailBean.
 * onCreateViewHolder makes the adapter the click listener of the session blocks and of the 'not
 * set' label. onBindViewHolder stores the row position as the tag of those views. onClick reads
 * the tag back and hands view and position to the registered ScheduleItemClickListener. The list
 * is shared with the caller by reference, and every mutator asks for a full redraw.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.SheduleDetailBean;
import com.lorvetro.doctor.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class WeekScheduleAdapter extends RecyclerView.Adapter<WeekScheduleAdapter.ViewHolder> implements View.OnClickListener{
	private LayoutInflater mInflater;
	/**
	 * Caller's list, kept by reference; may be null, and then getItemCount reports zero rows.
	 */
	private List<SheduleDetailBean> mDatas;
	private WeekScheduleAdapter.ScheduleItemClickListener mListener;
	private Context mContext;

	public void setOnItemClickListener(WeekScheduleAdapter.ScheduleItemClickListener listener) {
		mListener = listener;
	}


	public WeekScheduleAdapter(Context context, List<SheduleDetailBean> posts) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = posts;
	}

	public void setDatas(List<SheduleDetailBean> infos) {
		this.mDatas = infos;
		notifyDataSetChanged();
	}

	public void addData(SheduleDetailBean info) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}

		// New items go to index 0, so every existing row moves down one; the full refresh rewrites
		// the position tags to match.
		mDatas.add(0, info);
		notifyDataSetChanged();
	}

	public void addAllData(List<SheduleDetailBean> infos) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		// Appends to the end; infos must not be null.
		mDatas.addAll(infos);
		notifyDataSetChanged();
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty one that the adapter keeps, so
	 * callers may fill it, but they must trigger the refresh themselves.
	 */
	public List<SheduleDetailBean> getDatas() {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		return mDatas;
	}

	@Override
	public WeekScheduleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Holders are reused, so listeners are attached once here; which row was clicked comes
		// from the tag written in onBindViewHolder.
		View view = mInflater.inflate(R.layout.item_week_schedule, parent, false);
		WeekScheduleAdapter.ViewHolder vh = new WeekScheduleAdapter.ViewHolder(view);
		//为itemview设置点击监听
		vh.tvNotSettime.setOnClickListener(this);
		vh.relMorning.setOnClickListener(this);
		vh.relNoon.setOnClickListener(this);
		vh.relNight.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(WeekScheduleAdapter.ViewHolder holder, int position) {
		// Position must lie within mDatas; a null element leaves the recycled views as they were.
		SheduleDetailBean mshedule = mDatas.get(position);
		int statesindex = 0;
		if (mshedule != null) {
			holder.weekName.setText(getWeek(mshedule.getWeek()));
			// am, pm and nt act as flags, 1 meaning the session is set up; with all three at 0
			// only the 'not set' label shows, and its tag carries the position for onClick.
			if(mshedule.getAm() == 0 && mshedule.getPm() == 0 && mshedule.getNt() == 0)
			{
				holder.tvNotSettime.setVisibility(View.VISIBLE);
				holder.relMorning.setVisibility(View.GONE);
				holder.relNoon.setVisibility(View.GONE);
				holder.relNight.setVisibility(View.GONE);
				holder.tvNotSettime.setTag(position);
			}
			else
			{
				// The sum counts enabled sessions and picks the dividers between visible blocks;
				// for example am=1, pm=0, nt=1 gives 2, and because am is 1 only lines1 is shown.
				statesindex = mshedule.getAm() + mshedule.getPm() + mshedule.getNt();
				if(statesindex == 1)
				{
					holder.  lines1.setVisibility(View.GONE);
					holder.  lines2.setVisibility(View.GONE);
				}
				else if(statesindex == 2)
				{
					if(mshedule.getAm() == 1)
					{
						holder.lines1.setVisibility(View.VISIBLE);
						holder.lines2.setVisibility(View.GONE);
					}
					else
					{
						// Two sessions without morning leaves afternoon and night, so only the
						// second divider shows.
						holder.lines1.setVisibility(View.GONE);
						holder.lines2.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// A sum of 3, or any value other than 1 or 2, shows both dividers.
					holder.lines1.setVisibility(View.VISIBLE);
					holder.lines2.setVisibility(View.VISIBLE);
				}

				holder.tvNotSettime.setVisibility(View.GONE);

				if(mshedule.getAm() == 1)
				{
					holder.relMorning.setVisibility(View.VISIBLE);
					// The title shows used over total tickets, e.g. 3 used of 5 gives 上午（3/5).
					holder.morningTitle.setText("上午（" + mshedule.getAmUseTickets() + "/" + mshedule.getAmTickets() + ")");
					// The stored start time is converted by TimeFormatUtil from the pattern
					// HH:mm:ss to HH:mm.
					holder.morningStartTime.setText(TimeFormatUtil.ExchangeTimeformat(mshedule.getAmStartTime() , "HH:mm:ss" ,"HH:mm" ));
					// Red title marks a full session, for example 5/5. Otherwise the layout's
					// original colour is restored so a recycled holder does not keep red.
					if(mshedule.getAmUseTickets() == mshedule.getAmTickets())
					{
						holder.morningTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_red));
					}
					else
					{
						holder.morningTitle.setTextColor(holder.morningTitleColors);
					}
					holder.relMorning.setTag(position);
				}
				else
				{
					// The tag is refreshed even on a hidden block, so the holder never carries
					// another row's position.
					holder.relMorning.setTag(position);
					holder.relMorning.setVisibility(View.GONE);
				}

				// Afternoon repeats the morning steps with the pm fields and the same
				// red-when-full rule.
				if(mshedule.getPm() == 1)
				{
					holder.relNoon.setVisibility(View.VISIBLE);
					holder.noonTitle.setText("下午（" + mshedule.getPmUseTickets() + "/" + mshedule.getPmTickets() + ")");
					holder.noonStartTime.setText(TimeFormatUtil.ExchangeTimeformat(mshedule.getPmStartTime() , "HH:mm:ss" ,"HH:mm" ));
					if(mshedule.getPmUseTickets() == mshedule.getPmTickets())
					{
						holder.noonTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_red));
					}
					else
					{
						holder.noonTitle.setTextColor(holder.noonTitleColors);
					}
					holder.relNoon.setTag(position);
				}
				else
				{
					holder.relNoon.setTag(position);
					holder.relNoon.setVisibility(View.GONE);
				}

				if(mshedule.getNt() == 1)
				{
					holder.relNight.setVisibility(View.VISIBLE);
					holder.nightTitle.setText("晚上（" + mshedule.getNtUseTickets() + "/" + mshedule.getNtTickets() +")");
					holder.nightStartTime.setText(TimeFormatUtil.ExchangeTimeformat(mshedule.getNtStartTime() , "HH:mm:ss" ,"HH:mm" ));
					if(mshedule.getNtUseTickets() == mshedule.getNtTickets())
					{
						holder.nightTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color_red));
					}
					else
					{
						holder.nightTitle.setTextColor(holder.nightTitleColors);
					}
					holder.relNight.setTag(position);
				}
				else
				{
					holder.relNight.setTag(position);
					holder.relNight.setVisibility(View.GONE);
				}
			}

		}

	}

	@Override
	public int getItemCount() {
		int count = 0;
		if (mDatas != null) {
			count = mDatas.size();
		}
		return count;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.week_name)
		TextView weekName;
		@BindView(R.id.morning_title)
		TextView morningTitle;
		@BindView(R.id.morning_start_time)
		TextView morningStartTime;
		@BindView(R.id.rel_morning)
		RelativeLayout relMorning;
		@BindView(R.id.noon_title)
		TextView noonTitle;
		@BindView(R.id.noon_start_time)
		TextView noonStartTime;
		@BindView(R.id.rel_noon)
		RelativeLayout relNoon;
		@BindView(R.id.night_title)
		TextView nightTitle;
		@BindView(R.id.night_start_time)
		TextView nightStartTime;
		@BindView(R.id.rel_night)
		RelativeLayout relNight;
		@BindView(R.id.tv_not_settime)
		TextView tvNotSettime;
		@BindView(R.id.lines_1)
		View lines1;
		@BindView(R.id.lines_2)
		View lines2;
		/**
		 * Text colours taken from the layout when the holder is built, before any red is applied,
		 * so bind can restore them for sessions that are not full.
		 */
		ColorStateList morningTitleColors;
		ColorStateList noonTitleColors;
		ColorStateList nightTitleColors;

		public ViewHolder(View itemview) {
			super(itemview);
			ButterKnife.bind(this, itemview);
			// Must follow ButterKnife.bind, because the title fields are still null before it.
			morningTitleColors = morningTitle.getTextColors();
			noonTitleColors = noonTitle.getTextColors();
			nightTitleColors = nightTitle.getTextColors();
		}
	}

	@Override
	public void onClick(View v) {
		if(mListener != null){
			// The tag holds the row position written in onBindViewHolder and is unboxed to int for
			// the callback.
			mListener.onScheduleItemClick(v, (int) v.getTag());
		}
	}


	//点击监听接口
	public interface ScheduleItemClickListener {
		//对单个的itemview进行点击
		void onScheduleItemClick(View view, int position);
	}

	/**
	 * Maps 0 (Sunday) through 6 (Saturday) to the weekday name, one character per line for a
	 * vertical label; any other value gives an empty string.
	 */
	private String getWeek(int week) {
		String weekstr = "";
		switch (week)
		{
			case 0:
				weekstr = "星\n期\n天";
				break;
			case 1:
				weekstr = "星\n期\n一";
				break;
			case 2:
				weekstr = "星\n期\n二";
				break;
			case 3:
				weekstr = "星\n期\n三";
				break;
			case 4:
				weekstr = "星\n期\n四";
				break;
			case 5:
				weekstr = "星\n期\n五";
				break;
			case 6:
				weekstr = "星\n期\n六";
				break;
		}

		return weekstr;
	}
}
