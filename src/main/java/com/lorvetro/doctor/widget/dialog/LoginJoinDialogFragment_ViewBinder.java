/*
 * Hands the target, finder and source to LoginJoinDialogFragment_ViewBinding and returns that
 * object as the Unbinder.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginJoinDialogFragment_ViewBinder implements ViewBinder<LoginJoinDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginJoinDialogFragment target, Object source) {
    return new LoginJoinDialogFragment_ViewBinding<>(target, finder, source);
  }
}
