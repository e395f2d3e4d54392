/*
 * Butter Knife view binder for ConfirmMessageActivity; bind builds a
 * ConfirmMessageActivity_ViewBinding and returns it as the Unbinder the caller later uses to clear
 * the views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmMessageActivity_ViewBinder implements ViewBinder<ConfirmMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmMessageActivity target, Object source) {
    return new ConfirmMessageActivity_ViewBinding<>(target, finder, source);
  }
}
