/*
 * Connects the tv_sure view of a ChuFang2Activity to its onViewClicked handler, and unbind removes
 * that listener and drops the held references.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChuFang2Activity_ViewBinding<T extends ChuFang2Activity> implements Unbinder {
  protected T target;

  private View view2131558732;

  public ChuFang2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the source has no tv_sure view; the string names the handler in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131558732 = view;
    // DebouncingOnClickListener keeps rapid repeated taps from calling onViewClicked several
    // times.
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131558732.setOnClickListener(null);
    view2131558732 = null;

    this.target = null;
  }
}
