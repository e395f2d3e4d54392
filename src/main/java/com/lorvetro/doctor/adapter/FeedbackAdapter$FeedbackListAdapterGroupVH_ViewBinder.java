/*
 * Gives ButterKnife a factory for the feedback group view holder: bind creates the matching
 * binding object, which fills the holder's view fields from source.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackAdapter$FeedbackListAdapterGroupVH_ViewBinder implements ViewBinder<FeedbackAdapter.FeedbackListAdapterGroupVH> {
  @Override
  public Unbinder bind(Finder finder, FeedbackAdapter.FeedbackListAdapterGroupVH target, Object source) {
    return new FeedbackAdapter$FeedbackListAdapterGroupVH_ViewBinding<>(target, finder, source);
  }
}
