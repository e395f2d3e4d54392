/*
 * Butter Knife entry point that returns a new BigImageDialog_ViewBinding for the given dialog,
 * finder and source, as its Unbinder.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BigImageDialog_ViewBinder implements ViewBinder<BigImageDialog> {
  @Override public Unbinder bind(Finder finder, BigImageDialog target, Object source) {
    return new BigImageDialog_ViewBinding<>(target, finder, source);
  }
}
