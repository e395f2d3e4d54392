/*
 * Hands a FullDelDemoVH and its source to a new FullDelDemoVH_ViewBinding, which fills the four
 * view fields and is returned as the Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FullDelDemoVH_ViewBinder implements ViewBinder<FullDelDemoVH> {
  @Override
  public Unbinder bind(Finder finder, FullDelDemoVH target, Object source) {
    return new FullDelDemoVH_ViewBinding<>(target, finder, source);
  }
}
