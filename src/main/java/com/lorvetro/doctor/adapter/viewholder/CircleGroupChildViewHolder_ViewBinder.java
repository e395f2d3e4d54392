/*
 * Lets Butter Knife bind a CircleGroupChildViewHolder by creating its binding object, which is
 * returned so the caller can unbind later.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleGroupChildViewHolder_ViewBinder implements ViewBinder<CircleGroupChildViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CircleGroupChildViewHolder target, Object source) {
    return new CircleGroupChildViewHolder_ViewBinding<>(target, finder, source);
  }
}
