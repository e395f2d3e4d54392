/*
 * Binds a LetterDetailViewHolder: each bind call creates a new binding object, and the caller
 * releases it later through unbind.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LetterDetailViewHolder_ViewBinder implements ViewBinder<LetterDetailViewHolder> {
  @Override public Unbinder bind(Finder finder, LetterDetailViewHolder target, Object source) {
    return new LetterDetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
