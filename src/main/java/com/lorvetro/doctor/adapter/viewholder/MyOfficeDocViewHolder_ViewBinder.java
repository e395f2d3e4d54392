package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that attaches this holder's views.
 */
public final class MyOfficeDocViewHolder_ViewBinder implements ViewBinder<MyOfficeDocViewHolder> {
  @Override public Unbinder bind(Finder finder, MyOfficeDocViewHolder target, Object source) {
    return new MyOfficeDocViewHolder_ViewBinding<>(target, finder, source);
  }
}
