/*
 * Wires the diagnosis-completed screen's views into the activity's fields through ButterKnife's
 * Finder, and undoes that wiring on unbind. The constructor looks up each required view by
 * resource id, assigns it to the target and routes back-button clicks to the target's onClick
 * through a debouncing listener. unbind nulls those fields, detaches the listener and clears
 * target, so it can run successfully only once.
 */
package com.lorvetro.doctor.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class DiagnosisCompletedActivity_ViewBinding<T extends DiagnosisCompletedActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still reach the back button and detach its click listener after
     * target.btnBack has been set to null.
     */
    private View btnBackView;

    public DiagnosisCompletedActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.mainTab = finder.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", TabLayout.class);
        target.mVpager = finder.findRequiredViewAsType(source, R.id.m_vpager, "field 'mVpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.mainTab = null;
        target.mVpager = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
