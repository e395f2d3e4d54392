/*
 * Gives ButterKnife its ViewBinder entry for ShareDialogFragment, creating the binding that fills
 * the fragment's views from the given source.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialogFragment_ViewBinder implements ViewBinder<ShareDialogFragment> {
  @Override public Unbinder bind(Finder finder, ShareDialogFragment target, Object source) {
    return new ShareDialogFragment_ViewBinding<>(target, finder, source);
  }
}
