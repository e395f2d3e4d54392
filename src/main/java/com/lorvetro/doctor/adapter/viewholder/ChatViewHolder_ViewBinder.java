/*
 * Binds a ChatViewHolder by passing target, finder and source to its binding class, which performs
 * the lookups and is returned as the Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChatViewHolder_ViewBinder implements ViewBinder<ChatViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatViewHolder target, Object source) {
    return new ChatViewHolder_ViewBinding<>(target, finder, source);
  }
}
