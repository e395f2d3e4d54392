/*
 * Turns the "path" extra into a list of image urls in initWeight, then shows the images in a
 * ViewPager. An inner adapter creates one full-size ImageView per page. Page changes update the
 * title counter, and a tap on any image finishes the activity.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝问题图片放大查看：extras 中的 "path" 是问题图片的 JSON 数组文本（如 ["url1","url2"]），
 * 左右滑动逐张查看，标题显示 当前/总数，点击图片关闭。
 */
public class AliPayImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.Vp_alipay_image)
    ViewPager VpAlipayImage;
    /**
     * The list is filled once in initWeight before the adapter is set, so the adapter never needs
     * notifying.
     */
    private List<String> mImages = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_image;
    }

    @Override
    public void initWeight() {
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // 去除多余字符串，与问题列表的图片解析一致
            String s1 = path.replaceAll("\"", "").replace("[", "").replace("]", "");
            for (String url : s1.split(",")) {
                // Blank pieces are skipped, so "[]" or a trailing comma adds nothing.
                if (!TextUtils.isEmpty(url.trim())) {
                    mImages.add(url.trim());
                }
            }
        }
        VpAlipayImage.setAdapter(new ImageAdapter());
        VpAlipayImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected is not called for the starting page, so the title is set here; with two
        // images it reads "1/2".
        showIndex(0);
    }

    private void showIndex(int position) {
        // With no images the title is left as the layout set it, so "1/0" is never shown.
        if (mImages.size() > 0) {
            baseTitle.setTitleShow((position + 1) + "/" + mImages.size());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AliPayImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The activity is the listener, so a tap on any page closes the viewer.
            imageView.setOnClickListener(AliPayImageActivity.this);
            Glide.with(AliPayImageActivity.this).load(mImages.get(position)).placeholder(R.mipmap.icon_image_hui).error(R.mipmap.icon_image_hui).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page is removed when the pager drops it; this matches the view that
            // instantiateItem returned, as isViewFromObject checks.
            container.removeView((View) object);
        }
    }
}
