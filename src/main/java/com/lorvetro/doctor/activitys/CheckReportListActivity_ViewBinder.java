/*
 * Supplies the binding for CheckReportListActivity. bind returns a new
 * CheckReportListActivity_ViewBinding, which fills the activity's three views, and the caller
 * keeps it as the Unbinder that later releases them.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckReportListActivity_ViewBinder implements ViewBinder<CheckReportListActivity> {
    @Override
    public Unbinder bind(Finder finder, CheckReportListActivity target, Object source) {
        return new CheckReportListActivity_ViewBinding<>(target, finder, source);
    }
}
