/*
 * Gives Butter Knife a factory that binds an AliPayAnswerActivity by building its
 * AliPayAnswerActivity_ViewBinding from the given finder and source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AliPayAnswerActivity_ViewBinder implements ViewBinder<AliPayAnswerActivity> {
  @Override
  public Unbinder bind(Finder finder, AliPayAnswerActivity target, Object source) {
    // The new binding is returned as the Unbinder the caller holds to release the bound views
    // later.
    return new AliPayAnswerActivity_ViewBinding<>(target, finder, source);
  }
}
