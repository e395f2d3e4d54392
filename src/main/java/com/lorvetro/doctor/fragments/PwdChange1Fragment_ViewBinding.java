/*
 * Binds PwdChange1Fragment's two text fields and its button, and routes button clicks through a
 * debouncing listener to the fragment's onClick. unbind clears the fields, removes the listener
 * from the held button view and drops the target. It throws if called again.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class PwdChange1Fragment_ViewBinding<T extends PwdChange1Fragment> implements Unbinder {
  protected T target;

  private View view2131559564;

  public PwdChange1Fragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.pwdChange1Et1 = finder.findRequiredViewAsType(source, R.id.pwdChange1Et1, "field 'pwdChange1Et1'", EditText.class);
    target.pwdChange1Et2 = finder.findRequiredViewAsType(source, R.id.pwdChange1Et2, "field 'pwdChange1Et2'", EditText.class);
    // The button is found as a plain View first, so the same reference can be kept for removing
    // its listener in unbind.
    view = finder.findRequiredView(source, R.id.pwdChange1Btn, "field 'pwdChange1Btn' and method 'onClick'");
    target.pwdChange1Btn = finder.castView(view, R.id.pwdChange1Btn, "field 'pwdChange1Btn'", Button.class);
    view2131559564 = view;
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

    target.pwdChange1Et1 = null;
    target.pwdChange1Et2 = null;
    target.pwdChange1Btn = null;

    // Removing the listener breaks the link from the button back to the target, which the
    // anonymous listener holds.
    view2131559564.setOnClickListener(null);
    view2131559564 = null;

    this.target = null;
  }
}
