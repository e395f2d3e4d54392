/*
 * Supplies the binding for a DocumentLibraryDetailsActivity: bind hands finder, target and source
 * to a new DocumentLibraryDetailsActivity_ViewBinding, whose constructor does all the lookups.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentLibraryDetailsActivity_ViewBinder implements ViewBinder<DocumentLibraryDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, DocumentLibraryDetailsActivity target, Object source) {
    return new DocumentLibraryDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
