/*
 * Builds the binding for a GroupHotWordsSearchActivity from the finder, the activity and the view
 * source when binding runs.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupHotWordsSearchActivity_ViewBinder implements ViewBinder<GroupHotWordsSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupHotWordsSearchActivity target, Object source) {
    return new GroupHotWordsSearchActivity_ViewBinding<>(target, finder, source);
  }
}
