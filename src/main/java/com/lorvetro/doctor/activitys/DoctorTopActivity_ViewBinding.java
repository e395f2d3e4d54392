/*
 * Binds the doctor ranking screen's views and listeners to a DoctorTopActivity and releases them
 * on unbind. The constructor assigns five required views to the target's fields and hooks three
 * listeners: item clicks on the month list go to onItemClick, while the back image and month bar
 * both go to onClick through debouncing listeners. unbind nulls the fields, detaches each listener
 * and clears target, so a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

public class DoctorTopActivity_ViewBinding<T extends DoctorTopActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's fields because leftImage and doctortopMonthChooseLlay have no
     * field on the activity, and the month list field is nulled before its listener is removed.
     */
    private View monthChooseLvView;
    private View leftImageView;
    private View monthChooseLlayView;

    public DoctorTopActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.doctortopListV = finder.findRequiredViewAsType(source, R.id.doctortopListV, "field 'doctortopListV'", ListView.class);
        target.doctortopMonthChooseTv = finder.findRequiredViewAsType(source, R.id.doctortopMonthChooseTv, "field 'doctortopMonthChooseTv'", TextView.class);
        target.doctortopMonthChooseIv = finder.findRequiredViewAsType(source, R.id.doctortopMonthChooseIv, "field 'doctortopMonthChooseIv'", ImageView.class);
        // Looked up as a plain View because the same object is both cast to ListView for the field
        // and treated as an AdapterView for the item listener.
        view = finder.findRequiredView(source, R.id.doctortopMonthChooseLv, "field 'doctortopMonthChooseLv' and method 'onItemClick'");
        target.doctortopMonthChooseLv = finder.castView(view, R.id.doctortopMonthChooseLv, "field 'doctortopMonthChooseLv'", ListView.class);
        monthChooseLvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.expandableLayout = finder.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLinearLayout.class);
        // The back image is bound only for its click, so it is kept in leftImageView and never
        // assigned to the target.
        view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
        leftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.doctortopMonthChooseLlay, "method 'onClick'");
        monthChooseLlayView = view;
        // Shares onClick with the back image; the activity tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Running unbind twice finds target already null and throws rather than touching views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.doctortopListV = null;
        target.doctortopMonthChooseTv = null;
        target.doctortopMonthChooseIv = null;
        target.doctortopMonthChooseLv = null;
        target.expandableLayout = null;

        ((AdapterView<?>) monthChooseLvView).setOnItemClickListener(null);
        monthChooseLvView = null;

        leftImageView.setOnClickListener(null);
        leftImageView = null;

        monthChooseLlayView.setOnClickListener(null);
        monthChooseLlayView = null;

        this.target = null;
    }
}
