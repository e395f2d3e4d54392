/*
 * Butter Knife entry point for a HomeFragment1: it resolves the source's Context through the
 * Finder and returns a HomeFragment1_ViewBinding built with that Context's Resources and Theme as
 * the Unbinder.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment1_ViewBinder implements ViewBinder<HomeFragment1> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment1 target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new HomeFragment1_ViewBinding<>(target, finder, source, res, theme);
  }
}
