/*
 * Binds the loading dialog's text view into the target field. unbind sets it back to null and
 * throws if the bindings were already cleared.
 */
package com.lorvetro.doctor.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class LoadingDialogFragment_ViewBinding<T extends LoadingDialogFragment> implements Unbinder {
  protected T target;

  public LoadingDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with this description when the view is missing or is not a TextView.
    target.loadingDialogTv = finder.findRequiredViewAsType(source, R.id.loadingDialogTv, "field 'loadingDialogTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingDialogTv = null;

    this.target = null;
  }
}
