/*
 * Returns the Unbinder for a SearchFriends target after looking up the source's context through
 * the finder and passing that context's Resources and theme along to the binding.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFriends_ViewBinder implements ViewBinder<SearchFriends> {
  @Override
  public Unbinder bind(Finder finder, SearchFriends target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new SearchFriends_ViewBinding<>(target, finder, source, res, theme);
  }
}
