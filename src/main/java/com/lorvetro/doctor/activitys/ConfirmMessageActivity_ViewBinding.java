/*
 * Wires a ConfirmMessageActivity to its layout. The constructor finds the edit field and two
 * clickable views in source, and unbind undoes that work. Both click listeners forward to the same
 * target.onClick, so that method can only tell the back view and the right-side view apart through
 * the View it receives.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ConfirmMessageActivity_ViewBinding<T extends ConfirmMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because the target has no field for this view.
   */
  private View btnBackView;

  private View tvRightView;

  /**
   * A lookup throws during construction if its id is missing from source.
   */
  public ConfirmMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtConfirm = finder.findRequiredViewAsType(source, R.id.edt_confirm, "field 'edtConfirm'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtConfirm = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
