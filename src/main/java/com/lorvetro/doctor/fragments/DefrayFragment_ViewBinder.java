/*
 * Butter Knife entry point for a DefrayFragment: it takes the Context from the Finder for the
 * source, reads its Resources and Theme, and returns a new DefrayFragment_ViewBinding built from
 * them as the Unbinder.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DefrayFragment_ViewBinder implements ViewBinder<DefrayFragment> {
  @Override
  public Unbinder bind(Finder finder, DefrayFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new DefrayFragment_ViewBinding<>(target, finder, source, res, theme);
  }
}
