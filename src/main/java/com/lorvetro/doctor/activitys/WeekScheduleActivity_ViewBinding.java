/*
 * Binds WeekScheduleActivity's title, right button, list and back button from source, and sends
 * the back button's clicks through a debouncing listener to target.onClick(). unbind clears those
 * four fields, removes the back button's listener, drops the target, and throws if it runs twice.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class WeekScheduleActivity_ViewBinding<T extends WeekScheduleActivity> implements Unbinder {
  protected T target;

  /**
   * The back button, kept only so unbind can remove its listener.
   */
  private View view2131756129;

  public WeekScheduleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131756129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, which in WeekScheduleActivity finishes the activity.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.btnRight = null;
    target.recyclerView = null;
    target.btnBack = null;

    view2131756129.setOnClickListener(null);
    view2131756129 = null;

    this.target = null;
  }
}
