/*
 * Butter Knife entry point that binds one ConsultAdapter list row by creating the matching
 * ViewBinding, which looks up every view field and serves as the Unbinder.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultAdapter$ConsultListViewHolder_ViewBinder implements ViewBinder<ConsultAdapter.ConsultListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConsultAdapter.ConsultListViewHolder target, Object source) {
    return new ConsultAdapter$ConsultListViewHolder_ViewBinding<>(target, finder, source);
  }
}
