/*
 * Binds YsChuFangActivity's views for Butter Knife. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. The back arrow, pass and CA
 * views also get debounced click listeners, and all three call onViewClicked(View), whose switch
 * picks the action by id. unbind reverses this: it nulls every bound field, removes the three
 * listeners and clears target, so it may run only once.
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

public class YsChuFangActivity_ViewBinding<T extends YsChuFangActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131558738;

  private View view2131559272;

  private View view2131559273;

  public YsChuFangActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with a description naming
    // the field and method; castView then checks the view's type before the field is set.
    target.ivBack = finder.castView(view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558738 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The clicked view is forwarded so the
    // activity's switch can tell the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so findRequiredViewAsType finds and casts them in one
    // call.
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
    target.tvPass = finder.castView(view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'"), R.id.tv_pass, "field 'tvPass'", TextView.class);
    view2131559272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCa = finder.castView(view = finder.findRequiredView(source, R.id.tv_ca, "field 'tvCa' and method 'onViewClicked'"), R.id.tv_ca, "field 'tvCa'", TextView.class);
    view2131559273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds these views after unbinding.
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
    target.tvPass = null;
    target.tvCa = null;

    // Listeners are removed before the view references are dropped, because each listener captures
    // target.
    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131559272.setOnClickListener(null);
    view2131559272 = null;
    view2131559273.setOnClickListener(null);
    view2131559273 = null;

    this.target = null;
  }
}
