/*
 * Lets ButterKnife bind a TeachNotesAdapter row holder: each bind call creates a ViewBinding that
 * fills the holder's view fields.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeachNotesAdapter$ViewHolder_ViewBinder implements ViewBinder<TeachNotesAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeachNotesAdapter.ViewHolder target, Object source) {
    return new TeachNotesAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
