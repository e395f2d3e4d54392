/*
 * Hands a WebLoddingDialogFragment's binding to WebLoddingDialogFragment_ViewBinding. bind builds
 * one for the target with the given finder and source, and returns it as the Unbinder.
 */
package com.lorvetro.doctor.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebLoddingDialogFragment_ViewBinder implements ViewBinder<WebLoddingDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, WebLoddingDialogFragment target, Object source) {
    return new WebLoddingDialogFragment_ViewBinding<>(target, finder, source);
  }
}
