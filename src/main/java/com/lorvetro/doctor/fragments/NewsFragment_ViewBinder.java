/*
 * Builds a NewsFragment_ViewBinding for the given target and source, and returns it as the
 * Unbinder that later releases those views.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsFragment_ViewBinder implements ViewBinder<NewsFragment> {
  @Override
  public Unbinder bind(Finder finder, NewsFragment target, Object source) {
    return new NewsFragment_ViewBinding<>(target, finder, source);
  }
}
