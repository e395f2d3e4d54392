/*
 * Supplies the ButterKnife binder for the chat record row holder: each bind call creates a
 * ChatRecodrdRecycleViewAdapter$MyViewHolder_ViewBinding over the given target, finder and source,
 * which does the view lookups.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatRecodrdRecycleViewAdapter$MyViewHolder_ViewBinder
    implements ViewBinder<ChatRecodrdRecycleViewAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatRecodrdRecycleViewAdapter.MyViewHolder target,
      Object source) {
    return new ChatRecodrdRecycleViewAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
