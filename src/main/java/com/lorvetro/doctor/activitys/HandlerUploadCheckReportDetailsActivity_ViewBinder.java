/*
 * Creates the view binding for a HandlerUploadCheckReportDetailsActivity by passing the finder,
 * target and source to HandlerUploadCheckReportDetailsActivity_ViewBinding, and returns it as the
 * Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HandlerUploadCheckReportDetailsActivity_ViewBinder implements ViewBinder<HandlerUploadCheckReportDetailsActivity> {
  @Override public Unbinder bind(Finder finder, HandlerUploadCheckReportDetailsActivity target, Object source) {
    return new HandlerUploadCheckReportDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
