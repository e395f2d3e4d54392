/*
 * Finds the title bar and the feedback field in the source and stores them in the activity's
 * fields. It also wires the title's right-hand text to the activity's onClick through a debouncing
 * listener. unbind reverses both steps.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class Feedback2Activity_ViewBinding<T extends Feedback2Activity> implements Unbinder {
  protected T target;

  /**
   * This reference is kept only so that unbind can remove the click listener.
   */
  private View baseRightTvView;

  public Feedback2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.feedback2Et = finder.findRequiredViewAsType(source, R.id.feedback2Et, "field 'feedback2Et'", EditText.class);
    View view;
    // The error text names the onClick method, because this view is bound only as a click target
    // and not stored in a field.
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    baseRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call throws here instead of failing on a
    // null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.feedback2Et = null;

    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    this.target = null;
  }
}
