/*
 * Finds three required EditText views and the commit button in the given source, stores the edit
 * texts in the fragment's fields and sends button clicks to the fragment's onClick. unbind
 * reverses this once: it clears the three fields, removes the button listener and drops the
 * target, so a second call throws.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class PwdChange2Fragment_ViewBinding<T extends PwdChange2Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View commitBtnView;

  public PwdChange2Fragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pwdChange2Et1 = finder.findRequiredViewAsType(source, R.id.pwdChange2Et1, "field 'pwdChange2Et1'", EditText.class);
    target.pwdChange2Et2 = finder.findRequiredViewAsType(source, R.id.pwdChange2Et2, "field 'pwdChange2Et2'", EditText.class);
    target.pwdChange2Et3 = finder.findRequiredViewAsType(source, R.id.pwdChange2Et3, "field 'pwdChange2Et3'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.pwdChange2CommitBtn, "method 'onClick'");
    commitBtnView = view;
    // The debouncing listener ignores a repeat click that arrives while an earlier one is still
    // being handled, so a fast double tap calls onClick once.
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

    target.pwdChange2Et1 = null;
    target.pwdChange2Et2 = null;
    target.pwdChange2Et3 = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;

    this.target = null;
  }
}
