/*
 * Hands a FriendSearchResultViewHolder and its source to a new
 * FriendSearchResultViewHolder_ViewBinding, which performs the lookups and is returned as the
 * Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSearchResultViewHolder_ViewBinder implements ViewBinder<FriendSearchResultViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendSearchResultViewHolder target, Object source) {
    return new FriendSearchResultViewHolder_ViewBinding<>(target, finder, source);
  }
}
