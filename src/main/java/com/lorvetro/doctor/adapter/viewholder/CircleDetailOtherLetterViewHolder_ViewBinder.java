/*
 * Lets Butter Knife bind a CircleDetailOtherLetterViewHolder. bind creates the matching binding,
 * which looks up the row's views at once, and returns it so the caller can unbind later.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleDetailOtherLetterViewHolder_ViewBinder implements ViewBinder<CircleDetailOtherLetterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CircleDetailOtherLetterViewHolder target, Object source) {
    return new CircleDetailOtherLetterViewHolder_ViewBinding<>(target, finder, source);
  }
}
