/*
 * Lets ButterKnife bind an accessory row holder: bind builds the matching ViewBinding, which fills
 * the holder's view fields and is returned as the Unbinder that clears them again.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocLibDetailsAccessoryAdapter$ViewHolder_ViewBinder
  implements ViewBinder<DocLibDetailsAccessoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DocLibDetailsAccessoryAdapter.ViewHolder target, Object source) {
    return new DocLibDetailsAccessoryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
