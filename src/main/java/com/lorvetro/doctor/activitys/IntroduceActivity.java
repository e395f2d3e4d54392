/*
 * Shows a two-page swipeable introduction built from bound drawables, and leaves it from the last
 * page for the login screen. initWeight records in SPHelper that the introduction has been shown,
 * turns the drawables into full-screen image views, and then attaches an adapter that hands out
 * those prebuilt views.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.SPHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseActivity {
    private List<View> introViews = new ArrayList<>();
    private List<Drawable> drawables = new ArrayList<>();
    @BindView(R.id.vp_intro)
    ViewPager vpIntro;
    @BindDrawable(R.mipmap.intro_1)
    Drawable intro_1;
    @BindDrawable(R.mipmap.intro_2)
    Drawable intro_2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    public void initWeight() {
        // The flag is written as soon as the screen opens, before the user reaches the last page.
        SPHelper.putBoolean(getString(R.string.isFirstIntroduce),false);
        setPagerImage();
        initView();
    }

    private ImageView getPagerImage(String uri){
        ImageView iv = new ImageView(this);
        ViewGroup.LayoutParams params  = new ViewGroup.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(uri,iv);
        return iv;
    }
    /**
     * Must run before initView, because both getCount and the offscreen limit read introViews.
     * With two drawables the list holds pages 0 and 1.
     */
    private void setPagerImage(){
        drawables.add(intro_1);
        drawables.add(intro_2);
        for (int i=0;i<drawables.size();i++){
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams params  = new ViewGroup.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(params);
            iv.setImageDrawable(drawables.get(i));
            introViews.add(iv);
        }
    }
    private void initView() {
        vpIntro.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself, so an identity check is enough to
                // match a page to its key.
                return view == object;
            }

            @Override
            public int getCount() {
                return introViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View rl = introViews.get(position);
                // Only the final page gets a listener: with two pages, position 1 equals size - 1,
                // so tapping it leaves the introduction.
                if (position == introViews.size()-1){
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putBoolean(getString(R.string.fromIntroduce),true);
                            // The fromIntroduce flag lets LoginActivity know where it was opened
                            // from. finish() then removes this screen from the back stack.
                            launchActivity(LoginActivity.class, bundle);
                            finish();
                        }
                    });
                }
                ((ViewPager) container).addView(rl);
                return rl;
            }

        });
        // With the limit equal to the page count, every page stays in range. Each prebuilt view is
        // therefore added once and is not removed and added again while the user swipes.
        vpIntro.setOffscreenPageLimit(introViews.size());
    }


}
