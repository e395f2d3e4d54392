/*
 * Hands the target, finder and source to LoadingDialogFragment_ViewBinding and returns that object
 * as the Unbinder.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingDialogFragment_ViewBinder implements ViewBinder<LoadingDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, LoadingDialogFragment target, Object source) {
    return new LoadingDialogFragment_ViewBinding<>(target, finder, source);
  }
}
