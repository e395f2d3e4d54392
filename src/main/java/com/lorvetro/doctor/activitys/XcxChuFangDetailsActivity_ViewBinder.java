package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife build the binding for XcxChuFangDetailsActivity; each bind call returns a fresh binding
 * that must be unbound once.
 */
public final class XcxChuFangDetailsActivity_ViewBinder implements ViewBinder<XcxChuFangDetailsActivity> {
  @Override public Unbinder bind(Finder finder, XcxChuFangDetailsActivity target, Object source) {
    // Each call makes a new binding that holds the target until its unbind, which may run only
    // once.
    return new XcxChuFangDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
