/*
 * Hands a CollectLiveListViewHolder and its source to a new CollectLiveListViewHolder_ViewBinding,
 * which does the view lookups. The Unbinder it returns clears them later.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectLiveListViewHolder_ViewBinder implements ViewBinder<CollectLiveListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectLiveListViewHolder target, Object source) {
    return new CollectLiveListViewHolder_ViewBinding<>(target, finder, source);
  }
}
