/*
 * Binds a MyCollectLetterViewHolder by constructing its MyCollectLetterViewHolder_ViewBinding,
 * which fills the view fields at once and is returned as the Unbinder that clears them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectLetterViewHolder_ViewBinder implements ViewBinder<MyCollectLetterViewHolder> {
  @Override public Unbinder bind(Finder finder, MyCollectLetterViewHolder target, Object source) {
    return new MyCollectLetterViewHolder_ViewBinding<>(target, finder, source);
  }
}
