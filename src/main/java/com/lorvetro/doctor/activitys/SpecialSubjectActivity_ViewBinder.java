/*
 * Hands a new SpecialSubjectActivity binding the target, finder and source, plus the Resources and
 * theme of the source's context, and returns it for later unbinding.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialSubjectActivity_ViewBinder implements ViewBinder<SpecialSubjectActivity> {
  @Override
  public Unbinder bind(Finder finder, SpecialSubjectActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new SpecialSubjectActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
