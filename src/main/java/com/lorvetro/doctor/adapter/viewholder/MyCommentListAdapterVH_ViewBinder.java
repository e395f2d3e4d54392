/*
 * Butter Knife view binder for MyCommentListAdapterVH: each bind call builds a new
 * MyCommentListAdapterVH_ViewBinding, and the Unbinder it returns releases that binding's views.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommentListAdapterVH_ViewBinder implements ViewBinder<MyCommentListAdapterVH> {
  @Override public Unbinder bind(Finder finder, MyCommentListAdapterVH target, Object source) {
    return new MyCommentListAdapterVH_ViewBinding<>(target, finder, source);
  }
}
