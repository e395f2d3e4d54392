/*
 * Connects the check report details screen's views to a CheckReportDetailsActivity and later
 * disconnects them. The constructor finds each required view in source and assigns it to a field
 * of the target. It then sends clicks on the show-user image to target.onClick, and taps on list
 * items to target.onItemClick with only the row position. unbind must follow the constructor and
 * may run once: it nulls every field, removes both listeners through the two saved views, and
 * clears target so a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

/**
 * 检查报告
 */

public class CheckReportDetailsActivity_ViewBinding<T extends CheckReportDetailsActivity> implements
        Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * These two views are kept here because unbind nulls the activity's fields before it removes
     * the listeners, so it can no longer reach the views through target.
     */
    private View isShowUserView;
    private View checkRepotDetailsListViewView;

    public CheckReportDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
        target.checkReportDetailsTvName = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvName, "field 'checkReportDetailsTvName'", TextView.class);
        target.checkReportDetailsTvSex = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvSex, "field 'checkReportDetailsTvSex'", TextView.class);
        target.checkReportDetailsTvAge = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvAge, "field 'checkReportDetailsTvAge'", TextView.class);
        target.checkReportDetailsTvDiagnoses = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvDiagnoses, "field 'checkReportDetailsTvDiagnoses'", TextView.class);
        target.checkReportDetailsTvDepartment = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvDepartment, "field 'checkReportDetailsTvDepartment'", TextView.class);
        target.checkReportDetailsTvPatientId = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvPatientId, "field 'checkReportDetailsTvPatientId'", TextView.class);
        target.checkReportDetailsTvCardNo = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvCardNo, "field 'checkReportDetailsTvCardNo'", TextView.class);
        target.checkReportDetailsTvSpecimen = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvSpecimen, "field 'checkReportDetailsTvSpecimen'", TextView.class);
        target.checkReportDetailsTvDoctor = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTvDoctor, "field 'checkReportDetailsTvDoctor'", TextView.class);
        target.checkReportDetailsTlayUserDetails = finder.findRequiredViewAsType(source, R.id.checkReportDetailsTlayUserDetails, "field 'checkReportDetailsTlayUserDetails'", TableLayout.class);
        // The view is fetched untyped first so the same object can be cast for the field and also
        // receive the click listener.
        View view = finder.findRequiredView(source, R.id.isShowUser, "field 'isShowUser' and method 'onClick'");
        target.isShowUser = finder.castView(view, R.id.isShowUser, "field 'isShowUser'", ImageView.class);
        isShowUserView = view;
        // The debouncing listener filters rapid repeated clicks before doClick passes the view on
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For list taps, only the position (p2) reaches the activity. The row view and the row id
        // are dropped.
        view = finder.findRequiredView(source, R.id.checkRepotDetailsListView, "field 'checkRepotDetailsListView' and method 'onItemClick'");
        target.checkRepotDetailsListView = finder.castView(view, R.id.checkRepotDetailsListView, "field 'checkRepotDetailsListView'", ListView.class);
        checkRepotDetailsListViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baseTitle = null;
        target.checkReportDetailsTvName = null;
        target.checkReportDetailsTvSex = null;
        target.checkReportDetailsTvAge = null;
        target.checkReportDetailsTvDiagnoses = null;
        target.checkReportDetailsTvDepartment = null;
        target.checkReportDetailsTvPatientId = null;
        target.checkReportDetailsTvCardNo = null;
        target.checkReportDetailsTvSpecimen = null;
        target.checkReportDetailsTvDoctor = null;
        target.checkReportDetailsTlayUserDetails = null;
        target.isShowUser = null;
        target.checkRepotDetailsListView = null;

        // The listeners are removed through the saved views, because the target fields were set to
        // null just above.
        isShowUserView.setOnClickListener(null);
        isShowUserView = null;
        ((AdapterView<?>) checkRepotDetailsListViewView).setOnItemClickListener(null);
        checkRepotDetailsListViewView = null;

        // Clearing target last marks the binding as released.
        this.target = null;
    }
}
