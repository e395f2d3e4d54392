/*
 * Binds the views of the details screen into the activity's fields and sends a click on one button
 * to its handler. The constructor looks up each view by resource id, and unbind reverses that
 * work. The target field holds the activity while bindings are live and becomes null once they are
 * cleared, so a second unbind throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

/**
 * The type parameter lets the same binding fill a subclass of the activity, because every
 * assignment goes through T.
 */
public class XcxChuFangDetailsActivity_ViewBinding<T extends XcxChuFangDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the one view that has a click listener, so unbind can detach that listener and then
     * drop the view.
     */
    private View view2131558732;

    /**
     * Every lookup is required, so Butter Knife throws if an id is missing from the layout. The
     * quoted description, such as "field 'name'", names the field or method in that error. The
     * view cast variants also fail when the view has a different class.
     */
    public XcxChuFangDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.baseLeftImage = finder.findRequiredViewAsType(source, R.id.baseLeftImage, "field 'baseLeftImage'", ImageView.class);
        target.ivEwm = finder.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
        target.hospitalNameTv = finder.findRequiredViewAsType(source, R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        // Bound as a plain View with no type check, so any widget under this id is accepted.
        target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = finder.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.llName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.service = finder.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
        target.llKeshi = finder.findRequiredViewAsType(source, R.id.ll_keshi, "field 'llKeshi'", LinearLayout.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.llRiqi = finder.findRequiredViewAsType(source, R.id.ll_riqi, "field 'llRiqi'", LinearLayout.class);
        target.relativeLayout1 = finder.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
        target.diagnoseTypeTv = finder.findRequiredViewAsType(source, R.id.diagnose_type_tv, "field 'diagnoseTypeTv'", TextView.class);
        target.diagnoseChuliTv = finder.findRequiredViewAsType(source, R.id.diagnose_chuli_tv, "field 'diagnoseChuliTv'", TextView.class);
        target.llPart2 = finder.findRequiredViewAsType(source, R.id.ll_part2, "field 'llPart2'", LinearLayout.class);
        // The cast is to the app's own list class, so the layout must use that class under
        // child_listView and not a stock ListView.
        target.childListView = finder.findRequiredViewAsType(source, R.id.child_listView, "field 'childListView'", ListviewForScrollView.class);
        target.llPart3 = finder.findRequiredViewAsType(source, R.id.ll_part3, "field 'llPart3'", LinearLayout.class);
        target.doctorNameTv = finder.findRequiredViewAsType(source, R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.doctorNameIv = finder.findRequiredViewAsType(source, R.id.doctor_name_iv, "field 'doctorNameIv'", ImageView.class);
        target.pharmacistNameTv = finder.findRequiredViewAsType(source, R.id.pharmacist_name_tv, "field 'pharmacistNameTv'", TextView.class);
        target.pharmacistNameIv = finder.findRequiredViewAsType(source, R.id.pharmacist_name_iv, "field 'pharmacistNameIv'", ImageView.class);
        target.llPart4 = finder.findRequiredViewAsType(source, R.id.ll_part4, "field 'llPart4'", LinearLayout.class);
        target.chufangPart = finder.findRequiredViewAsType(source, R.id.chufang_part, "field 'chufangPart'", LinearLayout.class);
        target.LlLayout = finder.findRequiredViewAsType(source, R.id.Ll_layout, "field 'LlLayout'", LinearLayout.class);
        View view;
        // The description names the click handler and not a field, because this view is never
        // stored on the activity.
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        view2131558732 = view;
        // The debouncing listener lets quick repeated taps reach the handler once instead of
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the handler that takes no arguments, using the target captured as final by
                // the constructor.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A guard against a second unbind, since the target is cleared at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baseLeftImage = null;
        target.ivEwm = null;
        target.hospitalNameTv = null;
        target.line1 = null;
        target.name = null;
        target.sex = null;
        target.age = null;
        target.llName = null;
        target.service = null;
        target.llKeshi = null;
        target.time = null;
        target.llRiqi = null;
        target.relativeLayout1 = null;
        target.diagnoseTypeTv = null;
        target.diagnoseChuliTv = null;
        target.llPart2 = null;
        target.childListView = null;
        target.llPart3 = null;
        target.doctorNameTv = null;
        target.doctorNameIv = null;
        target.pharmacistNameTv = null;
        target.pharmacistNameIv = null;
        target.llPart4 = null;
        target.chufangPart = null;
        target.LlLayout = null;

        // The listener is detached before the reference is dropped, so the view no longer holds an
        // anonymous listener that refers to the activity.
        view2131558732.setOnClickListener(null);
        view2131558732 = null;

        // Cleared last, so this null marks the binding as finished and any later unbind hits the
        // exception above.
        this.target = null;
    }
}
