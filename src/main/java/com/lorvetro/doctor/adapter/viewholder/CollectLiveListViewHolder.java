/*
 * Fills one row of a collected live-session list from a CollectInteractBean.collectCls item. The
 * base holder inflates item_live_list, and the @BindView fields name the views that setData writes
 * into. setData fills in a shortened subject, the doctor's name and position in two colours, and
 * the hospital when present. It also writes the session date and time range, a joined or
 * not-joined badge, and a rounded logo loaded through Universal Image Loader. The image options
 * are built on the first setData call and reused by later calls on the same holder.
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
import com.lorvetro.doctor.bean.CollectInteractBean;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CollectLiveListViewHolder extends BaseFinalViewHolder<BaseActivity, CollectInteractBean.collectCls> {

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

    /**
     * Built lazily on the first setData call and reused for every later row bound to this holder.
     * The loading, empty-uri and failure cases all show the same default image.
     */
    private DisplayImageOptions choicePicOptn;

    public CollectLiveListViewHolder(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.item_live_list);
    }

    @Override
    public void setData(CollectInteractBean.collectCls data) {
        if (choicePicOptn == null) {
            choicePicOptn = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.pregnancy_default_image) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.pregnancy_default_image) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.pregnancy_default_image) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                    .displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
                    .build(); // 构建完成
        }

        SpannableString spanString0;
        // Subjects longer than eight characters keep their first eight and gain an ellipsis, so a
        // ten-character subject shows eight characters plus "…". Subjects of eight or fewer
        // characters are shown whole.
        if (data.subject.length() > 8) {
            spanString0 = new SpannableString(data.subject.substring(0, 8) + "…");
        } else {
            spanString0 = new SpannableString(data.subject);

        }

        itemName.setText(spanString0);

        // The name and position sit in two font tags with different colours, so Html.fromHtml
        // renders them in separate shades within one TextView.
        itemAuthor.setText(Html.fromHtml("<font color=#323232 >" + data.doctorName + "   </font>  <font color=#646464>" +data.doctorPosition + "</font>"));
        price.setText("￥" + data.rmb);
        // The hospital view is hidden for rows without a hospital and shown again for rows that
        // have one.
        if (TextUtils.isEmpty(data.hospitalName)) {
            itemCommpany.setVisibility(View.GONE);
        } else {
            itemCommpany.setVisibility(View.VISIBLE);
            itemCommpany.setText(data.hospitalName);
        }

        BaselineImageSpan imageSpan = new BaselineImageSpan(getContext(), getliveStateImage(data.status));

        // The session date is converted from the yyyy-MM-dd pattern to the yyyy年MM月dd日 pattern. It
        // is then followed by two spaces and the start and end times joined by a dash, for example
        // start 09:00 and end 10:00 give "…日  09:00-10:00".
        SpannableString spanString = new SpannableString(TimeFormatUtil.ExchangeTimeformat(data.sessionDate, "yyyy-MM-dd", "yyyy年MM月dd日")+ "  " +  data.startTime + "-" +data.endTime);


        itemStarttime.setText(spanString);
        price.setVisibility(View.GONE);
        // The price view doubles as the enrolment badge. A joined value of "1" gives the joined
        // text on custom_bg11; any other value, null included, gives the not-joined text on
        // custom_bg10. Both branches clear the compound drawables and set the text colour, so a
        // recycled row keeps nothing from its previous item.
        if ("1".equals(data.joined)) {
            price.setCompoundDrawables(null, null, null, null);
            price.setText("已报名");
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.second_color));
            price.setBackgroundResource(R.drawable.custom_bg11);
        } else {
            price.setCompoundDrawables(null, null, null, null);
            price.setText("未报名");
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.second_color));
            price.setBackgroundResource(R.drawable.custom_bg10);

        }


        // The item's logo path is appended to a fixed server base. choicePicOptn supplies the
        // placeholder images and the 10-pixel rounded corners.
        ImageLoader.getInstance().displayImage("http://www.clinic-host.example:8686/doctor" + data.miniLogo, itemImg, choicePicOptn);
    }

    /**
     * Maps a status code to an icon: "1" gives icon_start, "2" gives icon_is_live, and anything
     * else, null included, gives icon_review.
     */
    private int getliveStateImage(String status) {
        if ("1".equals(status)) {
            return R.mipmap.icon_start;
        } else if ("2".equals(status)) {
            return R.mipmap.icon_is_live;
        } else {
            return R.mipmap.icon_review;
        }
    }
}
