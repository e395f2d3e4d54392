/*
 * Binds a MySuffererAdapterVH by creating its ViewBinding, which fills the annotated view fields
 * at once and returns the Unbinder that clears them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySuffererAdapterVH_ViewBinder implements ViewBinder<MySuffererAdapterVH> {

  @Override public Unbinder bind(Finder finder, MySuffererAdapterVH target, Object source) {
    return new MySuffererAdapterVH_ViewBinding<>(target, finder, source);
  }
}
