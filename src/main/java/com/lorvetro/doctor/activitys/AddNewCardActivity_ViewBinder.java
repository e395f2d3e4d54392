/*
 * ButterKnife uses this to bind an AddNewCardActivity; it returns the binding whose unbind() later
 * releases the views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddNewCardActivity_ViewBinder implements ViewBinder<AddNewCardActivity> {
  @Override
  public Unbinder bind(Finder finder, AddNewCardActivity target, Object source) {
    return new AddNewCardActivity_ViewBinding<>(target, finder, source);
  }
}
