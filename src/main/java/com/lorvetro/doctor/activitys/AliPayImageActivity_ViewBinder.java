/*
 * bind hands the target, finder and source to a new AliPayImageActivity_ViewBinding and returns it
 * as the caller's Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AliPayImageActivity_ViewBinder implements ViewBinder<AliPayImageActivity> {
  @Override public Unbinder bind(Finder finder, AliPayImageActivity target, Object source) {
    return new AliPayImageActivity_ViewBinding<>(target, finder, source);
  }
}
