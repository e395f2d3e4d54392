/*
 * Fills one row of a live-session list from a LiveContList.ListEntity: shortened title, doctor
 * name and position, optional hospital, a date and time line ending in a status image, a price
 * badge and a cover image. setData runs on every bind and writes each view it uses, so a recycled
 * holder shows the new item's values. The price view first gets the yuan amount, and the joined or
 * pay-type branch then overwrites it. Image display options are built on the first bind and kept
 * on the holder for later binds.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.LiveContList;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LiveListViewHolder extends BaseFinalViewHolder<BaseActivity, LiveContList.ListEntity> {
    /**
     * Built on the first setData call and reused on every later bind of this holder. The builder
     * sets a default image for loading, empty URI and failure, turns on memory and disk caching,
     * scales exactly to the view and uses 2-byte RGB_565 pixels. It also clears the view before
     * loading so a recycled row does not keep the old picture, and rounds corners with radius 10.
     */
    private DisplayImageOptions choicePicOptn;

    @BindView(R.id.item_img)
    ImageView itemImg;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_author)
    TextView itemAuthor;
    @BindView(R.id.item_commpany)
    TextView itemCommpany;
    @BindView(R.id.item_starttime)
    TextView itemStarttime;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.item_lin_detail)
    LinearLayout itemLinDetail;

    public LiveListViewHolder(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.item_live_list);
    }

    @Override
    public void setData(LiveContList.ListEntity data) {
        if (choicePicOptn == null) {
            //图片显示选项
            choicePicOptn = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.pregnancy_default_image)
                    .showImageForEmptyUri(R.mipmap.pregnancy_default_image)
                    .showImageOnFail(R.mipmap.pregnancy_default_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
        }

        // Subjects longer than 8 characters keep their first 8 and get an ellipsis, so a
        // 10-character subject shows as 8 characters plus '…'. A subject of 8 or fewer characters
        // is shown whole.
        SpannableString spanname = new SpannableString(data.subject.length() > 8 ? data.subject.substring(0, 8) + "…" : data.subject);
        itemName.setText(spanname);
        // Name and position are joined as HTML in two font colors, the name darker, with spaces
        // between them.
        itemAuthor.setText(Html.fromHtml("<font color=#323232 >" + data.doctorName + "   </font>  <font color=#646464>" + data.doctorPosition + "</font>"));
        price.setText("￥" + data.rmb);
        // Hidden for an empty hospital name and shown again otherwise, since holders are
        // recycled across items.
        if (TextUtils.isEmpty(data.hospitalName)) {
            itemCommpany.setVisibility(View.GONE);
        } else {
            itemCommpany.setVisibility(View.VISIBLE);
            itemCommpany.setText(data.hospitalName);
        }

        BaselineImageSpan span = new BaselineImageSpan(getContext(), getliveStateImage(data.status));
        // The line ends with the 4-character literal word icon so the span below can cover exactly
        // it. The date is passed with input pattern yyyy-MM-dd and output pattern MM月dd日.
        SpannableString s = new SpannableString(TimeFormatUtil.ExchangeTimeformat(data.sessionDate, "yyyy-MM-dd", "MM月dd日") + "  " + data.startTime + "-" + data.endTime + "  " + "icon");
        // Covers the last 4 characters, the word icon, with the status image; flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        s.setSpan(span, s.length() - 4, s.length(), 33); //替换的区域
        itemStarttime.setText(s);

        // A joined value of "1" shows the joined label in place of any price. Otherwise payType
        // picks the badge: "1" shows points with a gold icon, "2" the yuan amount, and any other
        // value, null included, shows free.
        if ("1".equals(data.joined)) {
            price.setText("已报名");
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.tvColorRow3));
            price.setBackgroundResource(R.drawable.round_btn_bg_black);
        } else {
            if ("1".equals(data.payType)) {
                BaselineImageSpan span_price = new BaselineImageSpan(getContext(), R.mipmap.icon_gold);
                // For integral 50 the text is "icon 50"; the span over indexes 0 to 4 turns the
                // word into the gold image and keeps the space before the number.
                SpannableString s_price = new SpannableString("icon " + data.integral);
                s_price.setSpan(span_price, 0, 4, 33); //替换的
                price.setText(s_price);
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.tvColor_yellow));
                price.setBackgroundResource(R.drawable.round_btn_bg_yellow);
            } else if ("2".equals(data.payType)) {
                // Clears any compound drawables the price view carries before the plain-text badge
                // is set.
                price.setCompoundDrawables(null, null, null, null);
                price.setText("￥" + data.rmb);
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
                price.setBackgroundResource(R.drawable.round_btn_bg_theme);
            } else {
                price.setCompoundDrawables(null, null, null, null);
                price.setText("免费");
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.tvColor_green));
                price.setBackgroundResource(R.drawable.round_btn_bg_green);
            }
        }


        // The logo path is appended to a fixed server base address; the options built above supply
        // the fallback image and the rounded corners.
        ImageLoader.getInstance().displayImage("http://www.hospital-app.example:8686/doctor" + data.miniLogo, itemImg, choicePicOptn);
    }

    /**
     * Maps status "1" to the start icon and "2" to the live icon; any other value, null included,
     * gets the review icon.
     */
    private int getliveStateImage(String status) {
        if ("1".equals(status)) {
            return R.mipmap.icon_start;
        } else if ("2".equals(status)) {
            return R.mipmap.icon_is_live;
        } else return R.mipmap.icon_review;
    }
}
