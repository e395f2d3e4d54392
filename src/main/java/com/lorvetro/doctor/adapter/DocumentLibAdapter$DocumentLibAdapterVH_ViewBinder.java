/*
 * Supplies the bind step for a document library row holder: each call returns a new view binding
 * that fills that holder's view fields from the source.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentLibAdapter$DocumentLibAdapterVH_ViewBinder implements ViewBinder<DocumentLibAdapter.DocumentLibAdapterVH> {
  @Override
  public Unbinder bind(Finder finder, DocumentLibAdapter.DocumentLibAdapterVH target, Object source) {
    return new DocumentLibAdapter$DocumentLibAdapterVH_ViewBinding<>(target, finder, source);
  }
}
