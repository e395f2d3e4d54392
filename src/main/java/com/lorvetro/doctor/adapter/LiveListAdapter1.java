/*
 * A ListView adapter for live-session entries. Each row shows a truncated title, the doctor's name
 * and position, the hospital and department, a date and time line ending in a status icon, a price
 * badge and a rounded cover image loaded through Universal Image Loader. getView reuses
 * convertView and its tagged ViewHolder, so every field is set again on each call. setData swaps
 * the backing list and redraws.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LiveContList;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LiveListAdapter1 extends BaseAdapter {

	private  Activity mContext;
	private List<LiveContList.ListEntity> data;

	/**
	 * Image options shared by all rows: a default placeholder for loading, empty and failed loads,
	 * memory and disk caching, RGB_565 bitmaps, and corners rounded with radius 10.
	 */
	private DisplayImageOptions choicePicOptn;

	public LiveListAdapter1(FragmentActivity context, List<LiveContList.ListEntity> res) {
		data = res;
		mContext = context;

		if (choicePicOptn == null) {
			choicePicOptn = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.pregnancy_default_image)
					.showImageForEmptyUri(R.mipmap.pregnancy_default_image)
					.showImageOnFail(R.mipmap.pregnancy_default_image).cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
		}
		notifyDataSetChanged();
	}

	public void setData(List<LiveContList.ListEntity> res){
		this.data =res;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();

	}

	@Override
	public Object getItem(int position) {
		return data == null ? 0 : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveContList.ListEntity itemdata = data.get(position);
		ViewHolder holder = null;
		// On first use the row is inflated and its views are looked up once. After that, recycled
		// rows reuse the ViewHolder stored in the view's tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_list,null);

			holder.doccompany = (TextView) convertView.findViewById(R.id.item_commpany);
			holder.livename = (TextView) convertView.findViewById(R.id.item_name);
			holder.docname = (TextView) convertView.findViewById(R.id.item_author);
			holder.livetime = (TextView) convertView.findViewById(R.id.item_starttime);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.itemPic = (ImageView) convertView.findViewById(R.id.item_img);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		SpannableString spanString0 =null;
		// Titles longer than 12 characters are cut to their first 12 characters plus "…". For
		// example, a 15-character subject shows 12 characters and the ellipsis.
		if (itemdata.subject.length()>12) {
			spanString0 = new SpannableString(itemdata.subject.substring(0, 12)+"…");
		}else {
			spanString0 = new SpannableString(itemdata.subject);
		}

		holder.livename.setText(spanString0);
		// The doctor's name and position are rendered in two colors through simple HTML font tags.
		holder.docname.setText(Html.fromHtml("<font color=#323232 >"+itemdata.doctorName+"   </font>  <font color=#9B9B9B>"+itemdata.doctorPosition+"</font>"));
		holder.price.setText("￥"+itemdata.rmb);
		// The hospital line is hidden when the hospital name is empty; otherwise it shows hospital
		// and department joined by "-".
		if (TextUtils.isEmpty(itemdata.hospitalName)){
			holder.doccompany.setVisibility(View.GONE);
		}else {
			holder.doccompany.setVisibility(View.VISIBLE);
			holder.doccompany.setText(itemdata.hospitalName + "-" + itemdata.getDoctorDepartments());
		}

		BaselineImageSpan img = new BaselineImageSpan(mContext,getliveStateImage(itemdata.status));
		// The date is reformatted from yyyy-MM-dd to month and day, then followed by the start and
		// end times and a trailing "icon" placeholder. The span below replaces those last 4
		// characters with the status image.
		SpannableString spanString = new SpannableString(
				 TimeFormatUtil.ExchangeTimeformat(itemdata.sessionDate,"yyyy-MM-dd","MM月dd日")
				 + "  "+itemdata.startTime+"-"+itemdata.endTime+"  icon");
		spanString.setSpan(img, spanString.length()-4, spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.livetime.setText(spanString);
		// The price badge has one case, checked in order: joined "1" shows the signed-up badge,
		// payType "1" shows a coin icon with the integral value, payType "2" shows the rmb price,
		// and anything else shows free. The earlier setText on price is overwritten here in every
		// case.
		if ("1".equals(itemdata.joined)) { // 已报名学生
			holder.price.setText("已报名");
			holder.price.setTextColor(ContextCompat.getColor(mContext,R.color.tvColorRow3));
			holder.price.setBackgroundResource(R.drawable.round_btn_bg_black);
		}else if ("1".equals(itemdata.payType)) { // 可牛币
			BaselineImageSpan img3 = new BaselineImageSpan(mContext,R.mipmap.icon_gold);
			SpannableString spanString3 = new SpannableString("icon "+
					itemdata.integral);
			// Characters 0 to 4 cover the word "icon", which is replaced by the coin image; the
			// space after it separates the image from the number.
			spanString3.setSpan(img3, 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.price.setText(spanString3);
			holder.price.setTextColor(ContextCompat.getColor(mContext,R.color.tvColor_yellow));
			holder.price.setBackgroundResource(R.drawable.round_btn_bg_yellow);
		} else if ("2".equals(itemdata.payType)) {
			holder.price.setText("￥" + itemdata.rmb);
			holder.price.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
			holder.price.setBackgroundResource(R.drawable.round_btn_bg_theme);
		} else {
			holder.price.setText("免费");
			holder.price.setTextColor(ContextCompat.getColor(mContext,R.color.tvColor_green));
			holder.price.setBackgroundResource(R.drawable.round_btn_bg_green);

		}

		// miniLogo is treated as a path and appended to a fixed host prefix.
		ImageLoader.getInstance().displayImage("http://www.app-host.example:8686/doctor" + itemdata.miniLogo, holder.itemPic, choicePicOptn);

		return convertView;
	}

	/**
	 * Status "1" maps to the start icon, "2" to the live icon, and any other value, including
	 * null, to the review icon.
	 */
	private int getliveStateImage(String state) {
		return "1".equals(state) ? R.mipmap.icon_start :("2".equals(state) ? R.mipmap.icon_is_live : R.mipmap.icon_review);
	}

	public class ViewHolder {
		ImageView itemPic;
		TextView livename;
		TextView livetime;
		TextView doccompany;
		TextView docname;
		TextView price;
	}


}
