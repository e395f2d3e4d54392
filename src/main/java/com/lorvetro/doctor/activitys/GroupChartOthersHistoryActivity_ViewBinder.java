/*
 * Called when a GroupChartOthersHistoryActivity is bound; it builds the matching binding, whose
 * unbind later releases the views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupChartOthersHistoryActivity_ViewBinder implements ViewBinder<GroupChartOthersHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupChartOthersHistoryActivity target, Object source) {
    return new GroupChartOthersHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
