/*
 * Butter Knife entry point for a MyFavoriteFragment: it resolves the source's Context through the
 * Finder, reads its Resources and Theme, and returns the MyFavoriteFragment_ViewBinding built from
 * them as the Unbinder.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFavoriteFragment_ViewBinder implements ViewBinder<MyFavoriteFragment> {
  @Override
  public Unbinder bind(Finder finder, MyFavoriteFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MyFavoriteFragment_ViewBinding<>(target, finder, source, res, theme);
  }
}
