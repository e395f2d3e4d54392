/*
 * Wires the schedule list screen's views into an XcxPaiBanActivity. The constructor looks up each
 * required view in source and stores the widgets in the target's fields. Clicks on tv_allClass,
 * tv_forClass and btn_add all go to the single target.onViewClicked, which has to branch on the
 * view id. The three clickable views are also kept here so unbind can detach their listeners, and
 * after unbind the target's widget fields are null.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class XcxPaiBanActivity_ViewBinding<T extends XcxPaiBanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the next two fields serve the same role for
   * their views.
   */
  private View view2131559231;

  private View view2131559232;

  private View view2131559237;

  public XcxPaiBanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_allClass, "field 'tvAllClass' and method 'onViewClicked'");
    target.tvAllClass = finder.castView(view, R.id.tv_allClass, "field 'tvAllClass'", TextView.class);
    view2131559231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forClass, "field 'tvForClass' and method 'onViewClicked'");
    target.tvForClass = finder.castView(view, R.id.tv_forClass, "field 'tvForClass'", TextView.class);
    view2131559232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound for use only; no listener is attached to them, so unbind just nulls
    // them.
    target.tvView1 = finder.findRequiredViewAsType(source, R.id.tv_view1, "field 'tvView1'", TextView.class);
    target.tvView2 = finder.findRequiredViewAsType(source, R.id.tv_view2, "field 'tvView2'", TextView.class);
    target.elv = finder.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
    target.SrlYsManner = finder.findRequiredViewAsType(source, R.id.Srl_ysManner, "field 'SrlYsManner'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view2131559237 = view;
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
    // A second unbind call fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllClass = null;
    target.tvForClass = null;
    target.tvView1 = null;
    target.tvView2 = null;
    target.elv = null;
    target.SrlYsManner = null;

    view2131559231.setOnClickListener(null);
    view2131559231 = null;
    view2131559232.setOnClickListener(null);
    view2131559232 = null;
    view2131559237.setOnClickListener(null);
    view2131559237 = null;

    this.target = null;
  }
}
