/*
 * Supplies ButterKnife with the binding for ActivityGroupManage, building an
 * ActivityGroupManage_ViewBinding for each activity, finder and view source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityGroupManage_ViewBinder implements ViewBinder<ActivityGroupManage> {
  @Override public Unbinder bind(Finder finder, ActivityGroupManage target, Object source) {
    return new ActivityGroupManage_ViewBinding<>(target, finder, source);
  }
}
