/*
 * Butter Knife entry point for an OnlineClassroomFragment: it takes the Context of the source from
 * the Finder and returns a new OnlineClassroomFragment_ViewBinding given that Context's Resources
 * and Theme as the Unbinder.
 */
package com.lorvetro.doctor.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineClassroomFragment_ViewBinder implements ViewBinder<OnlineClassroomFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineClassroomFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new OnlineClassroomFragment_ViewBinding<>(target, finder, source, res, theme);
  }
}
