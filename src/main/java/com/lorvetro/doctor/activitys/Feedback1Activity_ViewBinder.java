/*
 * Creates the Feedback1Activity binding and returns it as the Unbinder for it.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Feedback1Activity_ViewBinder implements ViewBinder<Feedback1Activity> {
  @Override
  public Unbinder bind(Finder finder, Feedback1Activity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The Context is resolved through the finder from source, and its Resources and Theme go to
    // the binding constructor.
    return new Feedback1Activity_ViewBinding<>(target, finder, source, res, theme);
  }
}
