/*
 * Binds the view fields of a LiveListViewHolder by creating a LiveListViewHolder_ViewBinding,
 * which looks the views up at once and is returned as the Unbinder that later clears them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveListViewHolder_ViewBinder implements ViewBinder<LiveListViewHolder> {
  @Override public Unbinder bind(Finder finder, LiveListViewHolder target, Object source) {
    return new LiveListViewHolder_ViewBinding<>(target, finder, source);
  }
}
