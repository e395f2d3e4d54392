/*
 * Creates the FhrListActivity binding and returns it as the Unbinder for it.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FhrListActivity_ViewBinder implements ViewBinder<FhrListActivity> {
  @Override
  public Unbinder bind(Finder finder, FhrListActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resources and Theme are read from the Context of source and passed with the target to the
    // binding constructor.
    return new FhrListActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
