/*
 * Attaches a UsageActivity's views to its fields by resource id and wires four of them (the time
 * input, cancel, save and the outer layout) to the target's single onViewClicked, which receives
 * the clicked view and must tell the four apart by its id. The constructor does all lookups at
 * once, so every listed id must exist in the inflated layout. unbind reverses the work: it clears
 * each field, detaches each listener and drops the target, and it may run only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.donkingliang.labels.LabelsView;
import com.lorvetro.doctor.R;

public class UsageActivity_ViewBinding<T extends UsageActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept here as well as in the target so unbind can still remove their
   * listeners after the target's fields are cleared.
   */
  private View view2131559157;

  private View view2131559147;

  private View view2131559149;

  private View view2131558731;

  public UsageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.Et_usageTime, "field 'EtUsageTime' and method 'onViewClicked'");
    target.EtUsageTime = finder.castView(view, R.id.Et_usageTime, "field 'EtUsageTime'", EditText.class);
    view2131559157 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Tv_usageCancel, "field 'TvUsageCancel' and method 'onViewClicked'");
    target.TvUsageCancel = finder.castView(view, R.id.Tv_usageCancel, "field 'TvUsageCancel'", TextView.class);
    view2131559147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use the combined lookup-and-cast call and need no stored copy.
    target.TvUsageName = finder.findRequiredViewAsType(source, R.id.Tv_UsageName, "field 'TvUsageName'", TextView.class);
    view = finder.findRequiredView(source, R.id.Tv_usageSave, "field 'TvUsageSave' and method 'onViewClicked'");
    target.TvUsageSave = finder.castView(view, R.id.Tv_usageSave, "field 'TvUsageSave'", TextView.class);
    view2131559149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.EtUsageNum = finder.findRequiredViewAsType(source, R.id.Et_usageNum, "field 'EtUsageNum'", EditText.class);
    target.TvUsageD = finder.findRequiredViewAsType(source, R.id.Tv_usageD, "field 'TvUsageD'", TextView.class);
    target.EtUsageDay = finder.findRequiredViewAsType(source, R.id.Et_usageDay, "field 'EtUsageDay'", EditText.class);
    target.TvUsageY = finder.findRequiredViewAsType(source, R.id.Tv_usageY, "field 'TvUsageY'", TextView.class);
    target.EtCustom = finder.findRequiredViewAsType(source, R.id.Et_custom, "field 'EtCustom'", EditText.class);
    target.LvLabel = finder.findRequiredViewAsType(source, R.id.Lv_label, "field 'LvLabel'", LabelsView.class);
    target.LvLabel1 = finder.findRequiredViewAsType(source, R.id.Lv_label1, "field 'LvLabel1'", LabelsView.class);
    target.LvLabel2 = finder.findRequiredViewAsType(source, R.id.Lv_label2, "field 'LvLabel2'", LabelsView.class);
    // The whole layout container is clickable too, so onViewClicked also fires for taps that land
    // on it outside the inner controls.
    view = finder.findRequiredView(source, R.id.Ll_layout, "field 'LlLayout' and method 'onViewClicked'");
    target.LlLayout = finder.castView(view, R.id.Ll_layout, "field 'LlLayout'", LinearLayout.class);
    view2131558731 = view;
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
    // A second unbind finds target null and fails here instead of dereferencing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.EtUsageTime = null;
    target.TvUsageCancel = null;
    target.TvUsageName = null;
    target.TvUsageSave = null;
    target.EtUsageNum = null;
    target.TvUsageD = null;
    target.EtUsageDay = null;
    target.TvUsageY = null;
    target.EtCustom = null;
    target.LvLabel = null;
    target.LvLabel1 = null;
    target.LvLabel2 = null;
    target.LlLayout = null;

    // Clearing the listeners releases the anonymous listeners, which capture target and would
    // otherwise keep the activity reachable through the views.
    view2131559157.setOnClickListener(null);
    view2131559157 = null;
    view2131559147.setOnClickListener(null);
    view2131559147 = null;
    view2131559149.setOnClickListener(null);
    view2131559149 = null;
    view2131558731.setOnClickListener(null);
    view2131558731 = null;

    this.target = null;
  }
}
