/*
 * Factory that Butter Knife's finder-based path calls to create a YsFragmentMine_ViewBinding; the
 * returned object is the Unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsFragmentMine_ViewBinder implements ViewBinder<YsFragmentMine> {
  /**
   * All binding work happens inside the constructor.
   */
  @Override public Unbinder bind(Finder finder, YsFragmentMine target, Object source) {
    return new YsFragmentMine_ViewBinding<>(target, finder, source);
  }
}
