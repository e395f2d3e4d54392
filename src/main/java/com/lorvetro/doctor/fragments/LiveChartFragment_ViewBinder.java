/*
 * Butter Knife binder that creates the view binding for a LiveChartFragment from the given finder
 * and source and returns it as its unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveChartFragment_ViewBinder implements ViewBinder<LiveChartFragment> {
  @Override public Unbinder bind(Finder finder, LiveChartFragment target, Object source) {
    return new LiveChartFragment_ViewBinding<>(target, finder, source);
  }
}
