/*
 * Connects the back button of QuXiaoDingdanActivity to its onClick through a debouncing listener,
 * and unbind removes that listener again.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class QuXiaoDingdanActivity_ViewBinding<T extends QuXiaoDingdanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View view2131558691;

  public QuXiaoDingdanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no baseLeftImage, and uses the text as the
    // description in its message.
    view = finder.findRequiredView(source, R.id.baseLeftImage, "method 'onClick'");
    view2131558691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558691.setOnClickListener(null);
    view2131558691 = null;

    this.target = null;
  }
}
