/*
 * Builds the view binding object for a YsNoPassActivity and returns it as the Unbinder that later
 * releases its views and listeners.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsNoPassActivity_ViewBinder implements ViewBinder<YsNoPassActivity> {
  @Override public Unbinder bind(Finder finder, YsNoPassActivity target, Object source) {
    return new YsNoPassActivity_ViewBinding<>(target, finder, source);
  }
}
