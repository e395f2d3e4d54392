/*
 * bind wraps the target and source in a ChuFang2Activity_ViewBinding, which wires the confirm
 * click and is returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChuFang2Activity_ViewBinder implements ViewBinder<ChuFang2Activity> {
  @Override public Unbinder bind(Finder finder, ChuFang2Activity target, Object source) {
    return new ChuFang2Activity_ViewBinding<>(target, finder, source);
  }
}
