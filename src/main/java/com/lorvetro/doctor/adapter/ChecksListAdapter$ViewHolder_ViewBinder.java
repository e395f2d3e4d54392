/*
 * Lets ButterKnife bind a ChecksListAdapter row holder: bind returns a ViewBinding that has
 * already filled the holder's name text and delete icon fields.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChecksListAdapter$ViewHolder_ViewBinder implements ViewBinder<ChecksListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChecksListAdapter.ViewHolder target, Object source) {
    return new ChecksListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
