/*
 * Attaches YsMannerActivity's views to its fields and sends clicks on the back icon and the three
 * tab labels to onViewClicked. The constructor finds each required view in source through the
 * Finder and casts it to the field's type. For the clickable views, it also keeps the view so
 * unbind can detach its listener. unbind reverses this once, clearing the fields and the listeners
 * and dropping the target.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YsMannerActivity_ViewBinding<T extends YsMannerActivity> implements Unbinder {
  /**
   * Cleared by unbind, so null marks the bindings as released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131558738;

  private View view2131559272;

  private View view2131559285;

  private View view2131559286;

  public YsMannerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when a required view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558738 = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    view2131559272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_noPass, "field 'tvNoPass' and method 'onViewClicked'");
    target.tvNoPass = finder.castView(view, R.id.tv_noPass, "field 'tvNoPass'", TextView.class);
    view2131559285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_overdue, "field 'tvOverdue' and method 'onViewClicked'");
    target.tvOverdue = finder.castView(view, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    view2131559286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so no reference is kept for unbind.
    target.tvView1 = finder.findRequiredViewAsType(source, R.id.tv_view1, "field 'tvView1'", TextView.class);
    target.tvView2 = finder.findRequiredViewAsType(source, R.id.tv_view2, "field 'tvView2'", TextView.class);
    target.tvView3 = finder.findRequiredViewAsType(source, R.id.tv_view3, "field 'tvView3'", TextView.class);
    target.LvManner = finder.findRequiredViewAsType(source, R.id.Lv_manner, "field 'LvManner'", ListView.class);
    target.SrlYsManner = finder.findRequiredViewAsType(source, R.id.Srl_ysManner, "field 'SrlYsManner'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPass = null;
    target.tvNoPass = null;
    target.tvOverdue = null;
    target.tvView1 = null;
    target.tvView2 = null;
    target.tvView3 = null;
    target.LvManner = null;
    target.SrlYsManner = null;

    // Removing the listeners stops these views from holding the target through the anonymous
    // listener classes.
    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131559272.setOnClickListener(null);
    view2131559272 = null;
    view2131559285.setOnClickListener(null);
    view2131559285 = null;
    view2131559286.setOnClickListener(null);
    view2131559286 = null;

    this.target = null;
  }
}
