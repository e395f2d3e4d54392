/*
 * bind hands the finder, target and source to ChuFangActivity_ViewBinding, whose constructor fills
 * the activity's view fields and which is returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChuFangActivity_ViewBinder implements ViewBinder<ChuFangActivity> {
  @Override public Unbinder bind(Finder finder, ChuFangActivity target, Object source) {
    return new ChuFangActivity_ViewBinding<>(target, finder, source);
  }
}
