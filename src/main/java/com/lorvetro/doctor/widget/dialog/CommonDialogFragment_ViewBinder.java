/*
 * Butter Knife entry point that creates a CommonDialogFragment_ViewBinding for the given fragment,
 * finder and source and returns it as the Unbinder.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonDialogFragment_ViewBinder implements ViewBinder<CommonDialogFragment> {
  @Override public Unbinder bind(Finder finder, CommonDialogFragment target, Object source) {
    return new CommonDialogFragment_ViewBinding<>(target, finder, source);
  }
}
