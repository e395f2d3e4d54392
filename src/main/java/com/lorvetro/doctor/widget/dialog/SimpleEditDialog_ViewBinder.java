/*
 * Gives ButterKnife its ViewBinder entry for SimpleEditDialog, creating the binding that fills the
 * dialog's views from the given source.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleEditDialog_ViewBinder implements ViewBinder<SimpleEditDialog> {
  @Override public Unbinder bind(Finder finder, SimpleEditDialog target, Object source) {
    return new SimpleEditDialog_ViewBinding<>(target, finder, source);
  }
}
