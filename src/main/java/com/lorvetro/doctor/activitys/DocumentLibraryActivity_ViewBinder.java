/*
 * Builds the binding for a DocumentLibraryActivity and returns it as the Unbinder that later
 * undoes it.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentLibraryActivity_ViewBinder implements ViewBinder<DocumentLibraryActivity> {
  @Override
  public Unbinder bind(Finder finder, DocumentLibraryActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resources and Theme come from the Context of source, so theme-dependent values resolve
    // against that context.
    return new DocumentLibraryActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
