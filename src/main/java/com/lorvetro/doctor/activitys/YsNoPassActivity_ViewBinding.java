/*
 * Wires a YsNoPassActivity's views to its fields. The constructor looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. It also hooks the back
 * image to the target's no-argument onViewClicked through a debouncing listener. unbind reverses
 * this by nulling every field and detaching that listener, and it can run only once because it
 * also clears target.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

public class YsNoPassActivity_ViewBinding<T extends YsNoPassActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so that unbind can still remove its click listener after ivBack has been
   * set to null.
   */
  private View view2131558738;

  public YsNoPassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The raw view is fetched first because it is needed twice, once cast for the field and once
    // for the listener; the description names both uses in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558738 = view;
    // The debouncing listener ignores repeat taps that arrive before the previous click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCf = finder.findRequiredViewAsType(source, R.id.tv_cf, "field 'tvCf'", TextView.class);
    target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDiagnosis = finder.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    target.lfsv = finder.findRequiredViewAsType(source, R.id.lfsv, "field 'lfsv'", ListviewForScrollView.class);
    target.tvRemarks = finder.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.ivDoctor = finder.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    target.ivPharmacist = finder.findRequiredViewAsType(source, R.id.iv_pharmacist, "field 'ivPharmacist'", ImageView.class);
    target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivLabel = finder.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCf = null;
    target.tvOrder = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.tvDiagnosis = null;
    target.lfsv = null;
    target.tvRemarks = null;
    target.ivDoctor = null;
    target.ivPharmacist = null;
    target.tvTips = null;
    target.ivLabel = null;

    // The listener is removed through the saved view because the target's field was nulled just
    // above.
    view2131558738.setOnClickListener(null);
    view2131558738 = null;

    // Clearing target last is what makes the check at the top reject any later call.
    this.target = null;
  }
}
