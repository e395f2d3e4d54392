/*
 * Gets the source's context through the finder, takes its Resources and theme, and returns a
 * SuffererListActivity binding built from them together with the target and source.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuffererListActivity_ViewBinder implements ViewBinder<SuffererListActivity> {
  @Override
  public Unbinder bind(Finder finder, SuffererListActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new SuffererListActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
