/*
 * Binds a MFhrReprotVH by constructing a MFhrReprotVH_ViewBinding, which finds its views
 * immediately and serves as the returned Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MFhrReprotVH_ViewBinder implements ViewBinder<MFhrReprotVH> {
  @Override public Unbinder bind(Finder finder, MFhrReprotVH target, Object source) {
    return new MFhrReprotVH_ViewBinding<>(target, finder, source);
  }
}
