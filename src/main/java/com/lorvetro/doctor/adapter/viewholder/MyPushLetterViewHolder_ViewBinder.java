/*
 * Binds a MyPushLetterViewHolder by creating its ViewBinding, which assigns the views at once and
 * returns the Unbinder that later releases them.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPushLetterViewHolder_ViewBinder implements ViewBinder<MyPushLetterViewHolder> {

  @Override public Unbinder bind(Finder finder, MyPushLetterViewHolder target, Object source) {
    return new MyPushLetterViewHolder_ViewBinding<>(target,finder, source);
  }
}
