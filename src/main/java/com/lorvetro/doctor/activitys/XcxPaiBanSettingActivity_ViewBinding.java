/*
 * Connects the schedule setting screen's layout to an XcxPaiBanSettingActivity. The constructor
 * fills the six widget fields from source, then points clicks on rl_date, rl_time and btn_save at
 * target.onViewClicked, which tells them apart by id. The clickable views are kept in fields so
 * unbind can detach their listeners and null everything. Calling unbind a second time throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class XcxPaiBanSettingActivity_ViewBinding<T extends XcxPaiBanSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the listener; the next two fields serve the same role.
   */
  private View view2131559223;

  private View view2131559225;

  private View view2131559239;

  public XcxPaiBanSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class, so the layout
    // must contain all of these views.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOpen = finder.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.cbClose = finder.findRequiredViewAsType(source, R.id.cb_close, "field 'cbClose'", CheckBox.class);
    target.rlFor = finder.findRequiredViewAsType(source, R.id.rl_for, "field 'rlFor'", RelativeLayout.class);
    View view;
    // These three views are only click targets; no field of the activity receives them.
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
    view2131559223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    view2131559225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131559239 = view;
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
    // The last step of unbind sets target to null, which is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvOpen = null;
    target.cbClose = null;
    target.rlFor = null;

    view2131559223.setOnClickListener(null);
    view2131559223 = null;
    view2131559225.setOnClickListener(null);
    view2131559225 = null;
    view2131559239.setOnClickListener(null);
    view2131559239 = null;

    this.target = null;
  }
}
