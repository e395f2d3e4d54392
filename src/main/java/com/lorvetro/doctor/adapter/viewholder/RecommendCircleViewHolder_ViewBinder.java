/*
 * Binds a RecommendCircleViewHolder by creating its ViewBinding, which sets the eight view fields
 * at once and returns the Unbinder that clears them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendCircleViewHolder_ViewBinder implements ViewBinder<RecommendCircleViewHolder> {

  @Override public Unbinder bind(Finder finder, RecommendCircleViewHolder target, Object source) {
    return new RecommendCircleViewHolder_ViewBinding<>(target, finder, source);
  }
}
