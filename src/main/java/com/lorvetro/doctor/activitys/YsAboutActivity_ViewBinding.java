/*
 * Wires the back arrow of YsAboutActivity. The constructor finds the required iv_back view and
 * forwards its debounced clicks to the no-argument onViewClicked. unbind detaches that listener
 * and drops both the view and the target, so bindings can be cleared once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YsAboutActivity_ViewBinding<T extends YsAboutActivity> implements Unbinder {
  protected T target;

  private View view2131558738;

  public YsAboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131558738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check and throws, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558738.setOnClickListener(null);
    view2131558738 = null;

    this.target = null;
  }
}
