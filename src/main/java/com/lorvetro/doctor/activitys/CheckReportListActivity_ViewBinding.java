/*
 * Fills CheckReportListActivity's back image, title text and report ListView from source, and
 * clears them again in unbind. No listeners are attached here; the activity sets its own in
 * initWeight. unbind may run only once, because it nulls target and a second call then throws.
 */
package com.lorvetro.doctor.activitys;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

/**
 * 检查报告列表
 */

public class CheckReportListActivity_ViewBinding<T extends CheckReportListActivity> implements Unbinder {
    /**
     * This field is null after unbind, which marks the binding as released.
     */
    protected T target;

    public CheckReportListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.leftImage = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // The list field is bound to the check_report_list_view id. All three lookups fail if the
        // view is missing or has the wrong type.
        target.check_report_list_view = finder.findRequiredViewAsType(source, R.id.check_report_list_view, "field 'check_report_list_view'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftImage = null;
        target.title = null;
        target.check_report_list_view = null;

        this.target = null;
    }
}
