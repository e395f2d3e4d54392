package com.lorvetro.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.WebActivity;
import com.lorvetro.doctor.patientcircle.zxlv.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the list and banner screens: image options, banner timer and dots, the banner
 * click target, empty-text guards.
 */
public class CommonTool {
    /** message the banner timer sends to the screen's handler (the screens switch on 0x11) */
    private static final int MSG_BANNER_NEXT = 0x11;

    private static CommonTool sInstance;
    private DisplayImageOptions mCircleOptions;
    private DisplayImageOptions mRadiusOptions;

    private CommonTool() {
    }

    public static synchronized CommonTool getInstance() {
        if (sInstance == null) {
            sInstance = new CommonTool();
        }
        return sInstance;
    }

    /** "" for null and for the text "null", the text itself otherwise. */
    public static String nullToEmpty(String s) {
        return VerifyUtil.nullToEmpty(s);
    }

    /** The bean with its null (or "null") String fields set to "". */
    public static <T> T notNullBean(T bean) {
        return VerifyUtil.notNullBean(bean);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** Pull-to-refresh and load-more on, both reported to listener. */
    public static void initXList(XListView listView, XListView.IXListViewListener listener) {
        // Turns load-more on; the listener gets both the refresh and load-more calls.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
    }

    /** Image options of round (avatar) pictures. */
    public DisplayImageOptions getCirclePicOptions() {
        // Built once and then shared by every caller.
        if (mCircleOptions == null) {
            mCircleOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_large)
                    .showImageForEmptyUri(R.mipmap.default_large)
                    .showImageOnFail(R.mipmap.default_large)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new CircleBitmapDisplayer())
                    .build();
        }
        return mCircleOptions;
    }

    /** Image options of pictures with rounded corners. */
    public DisplayImageOptions getRadiusPicOptions() {
        if (mRadiusOptions == null) {
            mRadiusOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_large)
                    .showImageForEmptyUri(R.mipmap.default_large)
                    .showImageOnFail(R.mipmap.default_large)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
        }
        return mRadiusOptions;
    }

    /** A banner picture was tapped: its link (if any) opens in the web screen. */
    public void marqueeListClickCallback(Context context, String link) {
        // The text "null" counts as no link.
        if (TextUtils.isEmpty(link) || "null".equals(link)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The key is the string resource's value; WebActivity must read the URL with the same key.
        bundle.putString(context.getString(R.string.weburl), link);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * (Re)starts the banner timer: the old executor is shut down, and a new one sends
     * MSG_BANNER_NEXT to handler every intervalMilli ms.
     */
    public ScheduledExecutorService startExecutorService(ScheduledExecutorService old, long intervalMilli,
                                                         final Handler handler) {
        // Stops the old timer so two timers never both send messages, which would double the
        // banner speed.
        if (old != null && !old.isShutdown()) {
            old.shutdownNow();
        }
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // The first message comes after one interval, not at once; intervalMilli must be above 0
        // or scheduling throws IllegalArgumentException.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The timer thread only posts; the handler's own thread moves the banner.
                handler.sendEmptyMessage(MSG_BANNER_NEXT);
            }
        }, intervalMilli, intervalMilli, TimeUnit.MILLISECONDS);
        // The caller keeps this and passes it back on the next restart, or shuts it down itself.
        return service;
    }

    /** Adds one banner dot (drawn by point, a checked/unchecked selector) to group. */
    public void addPoint3(RadioGroup group, Drawable point) {
        if (group == null) {
            return;
        }
        Context context = group.getContext();
        RadioButton rb = new RadioButton(context);
        // RadioGroup tracks the checked button by id, so each dot needs its own.
        rb.setId(Utils.newViewId());
        rb.setButtonDrawable(point);
        // Dots only show the position; the screen checks them, not the user.
        rb.setClickable(false);
        // 3dp on each side.
        int margin = Utils.dip2px(context, 3);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        group.addView(rb, lp);
    }
}
