/*
 * Builds XcxYaoPingSelectActivity_ViewBinding for the activity, passing the finder and source
 * through unchanged.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxYaoPingSelectActivity_ViewBinder implements ViewBinder<XcxYaoPingSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, XcxYaoPingSelectActivity target, Object source) {
    return new XcxYaoPingSelectActivity_ViewBinding<>(target, finder, source);
  }
}
