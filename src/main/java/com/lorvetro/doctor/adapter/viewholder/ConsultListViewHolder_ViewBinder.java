/*
 * Hands a ConsultListViewHolder and its source view to a new ConsultListViewHolder_ViewBinding,
 * which fills the holder's fields and returns the Unbinder that clears them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultListViewHolder_ViewBinder implements ViewBinder<ConsultListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConsultListViewHolder target, Object source) {
    return new ConsultListViewHolder_ViewBinding<>(target, finder, source);
  }
}
