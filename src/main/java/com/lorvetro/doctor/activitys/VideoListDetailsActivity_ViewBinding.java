/*
 * Binds a VideoListDetailsActivity's view fields, click handlers, drawables and colors from a
 * layout source, and later releases the view and listener bindings. The constructor looks up each
 * view by resource id through the Finder and casts it to its field type. For nine clickable views
 * it keeps the View in a private field and attaches a DebouncingOnClickListener that forwards the
 * click to target.onClick. It then resolves drawables and colors with the supplied Resources and
 * Theme. unbind may run only once per instance: it nulls the view fields, detaches the nine
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.android.volley.extra.ExpandNetworkImageView;
import com.baidu.cyberplayer.core.BVideoView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

/**
 * The bound T lets this binding serve the activity or any subclass of it while still writing the
 * activity's fields directly.
 */
public class VideoListDetailsActivity_ViewBinding<T extends VideoListDetailsActivity> implements Unbinder {

    /**
     * Set in the constructor and nulled at the end of unbind; a null value is how unbind detects
     * that the bindings were already cleared.
     */
    protected T target;

    /**
     * view1 to view9 exist only so unbind can remove the click listeners later; view8 and view9
     * have no matching field on the target, so these are their only references here.
     */
    private View view1;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    private View view8;

    private View view9;


    /**
     * Every id looked up here must exist in source with a compatible type. A missing view or a
     * failed cast throws, and the quoted description names the field or method that needed it.
     */
    public VideoListDetailsActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
        this.target = target;

        target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
        target.overImageView = finder.findRequiredViewAsType(source, R.id.overImageView, "field 'overImageView'", ExpandNetworkImageView.class);
        // This view backs both a field and a click handler, so it is found once untyped, then cast
        // for the field, and the same instance is kept in view1 for the listener.
        View view = finder.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onClick'");
        target.video_play = finder.castView(view, R.id.video_play, "field 'video_play'", ImageView.class);
        view1 = view;
        // The debouncing listener drops rapid repeat taps so a burst of taps does not enter
        // onClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners forward to the same onClick, so the activity must tell the
                // sources apart by the id of the view passed in.
                target.onClick(p0);
            }
        });
        target.mVVContanler = finder.findRequiredViewAsType(source, R.id.mVVContanler, "field 'mVVContanler'", RelativeLayout.class);
        target.controller_layout = finder.findRequiredViewAsType(source, R.id.controller_layout, "field 'controller_layout'", LinearLayout.class);
        target.videoLayout = finder.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.mVV = finder.findRequiredViewAsType(source, R.id.mBVideoView, "field 'mVV'", BVideoView.class);
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        // The local variable is reused for each clickable view; the previous one is already kept
        // in its own viewN field, so overwriting it here loses nothing.
        view = finder.findRequiredView(source, R.id.btn_pause, "field 'btn_pause' and method 'onClick'");
        target.btn_pause = finder.castView(view, R.id.btn_pause, "field 'btn_pause'", ImageView.class);
        view2 = view;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.currentTime = finder.findRequiredViewAsType(source, R.id.media_currentTime, "field 'currentTime'", TextView.class);
        target.durtainTime = finder.findRequiredViewAsType(source, R.id.durtain_text, "field 'durtainTime'", TextView.class);
        target.media_progress = finder.findRequiredViewAsType(source, R.id.media_progress, "field 'media_progress'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.btn_expand, "field 'expand' and method 'onClick'");
        target.expand = finder.castView(view, R.id.btn_expand, "field 'expand'", ImageView.class);
        view3 = view;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_shrink, "field 'shrink' and method 'onClick'");
        target.shrink = finder.castView(view, R.id.btn_shrink, "field 'shrink'", ImageView.class);
        view4 = view;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // payVideo is a LinearLayout, not a button, yet it receives clicks the same way as the
        // image views.
        view = finder.findRequiredView(source, R.id.payVideo, "field 'payVideo' and method 'onClick'");
        target.payVideo = finder.castView(view, R.id.payVideo, "field 'payVideo'", LinearLayout.class);
        view5 = view;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoPrice = finder.findRequiredViewAsType(source, R.id.videoPrice, "field 'videoPrice'", TextView.class);
        target.payBtn = finder.findRequiredViewAsType(source, R.id.payBtn, "field 'payBtn'", TextView.class);
        target.completeWorksGridView = finder.findRequiredViewAsType(source, R.id.completeWorksGridView, "field 'completeWorksGridView'", GridViewForScrollView.class);
        view = finder.findRequiredView(source, R.id.ll_hide_introduce, "field 'hideIntroduce' and method 'onClick'");
        target.hideIntroduce = finder.castView(view, R.id.ll_hide_introduce, "field 'hideIntroduce'", LinearLayout.class);
        view6 = view;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.subject = finder.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
        target.doctorInfo = finder.findRequiredViewAsType(source, R.id.doctorInfo, "field 'doctorInfo'", TextView.class);
        target.videolistDetailsDutyTv = finder.findRequiredViewAsType(source, R.id.videolistDetailsDutyTv, "field 'videolistDetailsDutyTv'", TextView.class);
        target.hospitalNameOrServer = finder.findRequiredViewAsType(source, R.id.hospitalNameOrServer, "field 'hospitalNameOrServer'", TextView.class);
        target.lookOrType = finder.findRequiredViewAsType(source, R.id.lookOrType, "field 'lookOrType'", TextView.class);
        target.doctorAvator = finder.findRequiredViewAsType(source, R.id.doctorAvator, "field 'doctorAvator'", ExpandNetworkImageView.class);
        target.doctorName = finder.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
        target.doctorPost = finder.findRequiredViewAsType(source, R.id.doctorPost, "field 'doctorPost'", TextView.class);
        target.doctorService = finder.findRequiredViewAsType(source, R.id.doctorService, "field 'doctorService'", TextView.class);
        target.doctorGood = finder.findRequiredViewAsType(source, R.id.doctorGood, "field 'doctorGood'", TextView.class);
        target.doctorInt = finder.findRequiredViewAsType(source, R.id.doctorInt, "field 'doctorInt'", TextView.class);
        target.arrow = finder.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.courseDescription = finder.findRequiredViewAsType(source, R.id.courseDescription, "field 'courseDescription'", TextView.class);
        view = finder.findRequiredView(source, R.id.videolistDetailsPlayImageRlay, "field 'videolistDetailsPlayImageRlay' and method 'onClick'");
        target.videolistDetailsPlayImageRlay = finder.castView(view, R.id.videolistDetailsPlayImageRlay, "field 'videolistDetailsPlayImageRlay'", RelativeLayout.class);
        view7 = view;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.introduce_content = finder.findRequiredViewAsType(source, R.id.introduce_content, "field 'introduce_content'", LinearLayout.class);
        // baseRightImage is bound only for clicks and has no field on the activity, so the
        // description mentions just the method.
        view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
        view8 = view;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like baseRightImage, baseRightImage2 has only a click binding, and view9 holds its one
        // reference.
        view = finder.findRequiredView(source, R.id.baseRightImage2, "method 'onClick'");
        view9 = view;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Drawables are resolved once at bind time with the given theme, so themed attributes are
        // applied here rather than on each later use.
        target.biz_video_play = Utils.getDrawable(res, theme, R.mipmap.biz_video_play);
        target.ic_pause_circle_filled_white_24dp = Utils.getDrawable(res, theme, R.mipmap.ic_pause_circle_filled_white_24dp);
        target.shape_yellow_circle_border = Utils.getDrawable(res, theme, R.drawable.shape_yellow_circle_border);
        target.radius_yellowborder = Utils.getDrawable(res, theme, R.drawable.radius_yellowborder);
        target.custom_round_normal_theme = Utils.getDrawable(res, theme, R.drawable.custom_round_normal_theme);
        target.round_btn_bg_theme = Utils.getDrawable(res, theme, R.drawable.round_btn_bg_theme);
        target.shape_green_circle_border = Utils.getDrawable(res, theme, R.drawable.shape_green_circle_border);
        target.shape_row3_circle_border = Utils.getDrawable(res, theme, R.drawable.shape_row3_circle_border);
        // Colors are stored as int values; unbind does not reset these or the drawable fields,
        // only the view references.
        target.theme_color_yellow = Utils.getColor(res, theme, R.color.theme_color_yellow);
        target.theme_color = Utils.getColor(res, theme, R.color.theme_color);
        target.biz_audio_progress_second = Utils.getColor(res, theme, R.color.biz_audio_progress_second);
        target.tvColor808080 = Utils.getColor(res, theme, R.color.tvColor808080);
    }

    @Override
    public void unbind() {
        // Reads the field once into a local so the null check and all following writes act on the
        // same instance.
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already-nulled viewN
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the fields that were assigned from views are nulled, which drops the activity's
        // references to the view hierarchy.
        target.baseTitle = null;
        target.overImageView = null;
        target.video_play = null;
        target.mVVContanler = null;
        target.controller_layout = null;
        target.videoLayout = null;
        target.mVV = null;
        target.mScrollView = null;
        target.btn_pause = null;
        target.currentTime = null;
        target.durtainTime = null;
        target.media_progress = null;
        target.expand = null;
        target.shrink = null;
        target.payVideo = null;
        target.videoPrice = null;
        target.payBtn = null;
        target.completeWorksGridView = null;
        target.hideIntroduce = null;
        target.subject = null;
        target.doctorInfo = null;
        target.videolistDetailsDutyTv = null;
        target.hospitalNameOrServer = null;
        target.lookOrType = null;
        target.doctorAvator = null;
        target.doctorName = null;
        target.doctorPost = null;
        target.doctorService = null;
        target.doctorGood = null;
        target.doctorInt = null;
        target.arrow = null;
        target.courseDescription = null;
        target.videolistDetailsPlayImageRlay = null;
        target.introduce_content = null;

        // Each listener must be removed before its view reference is dropped. The anonymous
        // listeners capture target, so a view that outlives the activity would otherwise keep it
        // reachable.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;

        // Clearing target last marks this binding as finished; any later unbind call hits the
        // exception above.
        this.target = null;
    }
}
