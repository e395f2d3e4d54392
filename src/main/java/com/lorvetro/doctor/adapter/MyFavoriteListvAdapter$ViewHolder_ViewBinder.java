/*
 * Butter Knife entry point for MyFavoriteListvAdapter.ViewHolder: bind passes the holder, finder
 * and source to a new ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFavoriteListvAdapter$ViewHolder_ViewBinder implements ViewBinder<MyFavoriteListvAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyFavoriteListvAdapter.ViewHolder target, Object source) {
    return new MyFavoriteListvAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
