/*
 * Butter Knife entry point for an InComeFragment: it takes the source's Context from the Finder
 * and returns an InComeFragment_ViewBinding built with that Context's Resources and Theme as the
 * Unbinder.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InComeFragment_ViewBinder implements ViewBinder<InComeFragment> {
  @Override
  public Unbinder bind(Finder finder, InComeFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InComeFragment_ViewBinding<>(target, finder, source, res, theme);
  }
}
