/*
 * Gives QuXiaoDingdanActivity its view binding: bind returns a QuXiaoDingdanActivity_ViewBinding
 * built from target, finder and source, which acts as the Unbinder.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuXiaoDingdanActivity_ViewBinder implements ViewBinder<QuXiaoDingdanActivity> {
  @Override
  public Unbinder bind(Finder finder, QuXiaoDingdanActivity target, Object source) {
    return new QuXiaoDingdanActivity_ViewBinding<>(target, finder, source);
  }
}
