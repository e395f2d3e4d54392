/*
 * Assigns the fragment's seven view fields from the inflated source and gives the four row layouts
 * click listeners that all forward to onViewClicked. The four private view fields keep the
 * clickable rows, so unbind can detach their listeners after it has nulled the fragment's own
 * fields. An instance binds once in its constructor and can be unbound only once.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.CircleImageView;

public class YsFragmentMine_ViewBinding<T extends YsFragmentMine> implements Unbinder {
  /**
   * Becomes null after unbind, which is the marker unbind checks.
   */
  protected T target;

  /**
   * Holds the rl_manner row so unbind can remove its listener; the next three fields do the same
   * for rl_ca, rl_service and rl_setting.
   */
  private View view2131559573;

  private View view2131559574;

  private View view2131559575;

  private View view2131559576;

  public YsFragmentMine_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has another type; the quoted
    // description names the field in that failure message.
    target.civPhoto = finder.findRequiredViewAsType(source, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHospital = finder.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    // Clickable rows are fetched once as plain Views and then cast, so the same lookup serves both
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.rl_manner, "field 'rlManner' and method 'onViewClicked'");
    target.rlManner = finder.castView(view, R.id.rl_manner, "field 'rlManner'", RelativeLayout.class);
    view2131559573 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ca, "field 'rlCa' and method 'onViewClicked'");
    target.rlCa = finder.castView(view, R.id.rl_ca, "field 'rlCa'", RelativeLayout.class);
    view2131559574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onViewClicked'");
    target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    view2131559575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view2131559576 = view;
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
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civPhoto = null;
    target.tvName = null;
    target.tvHospital = null;
    target.rlManner = null;
    target.rlCa = null;
    target.rlService = null;
    target.rlSetting = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listener classes.
    view2131559573.setOnClickListener(null);
    view2131559573 = null;
    view2131559574.setOnClickListener(null);
    view2131559574 = null;
    view2131559575.setOnClickListener(null);
    view2131559575 = null;
    view2131559576.setOnClickListener(null);
    view2131559576 = null;

    // Cleared last, which marks this binding as spent.
    this.target = null;
  }
}
