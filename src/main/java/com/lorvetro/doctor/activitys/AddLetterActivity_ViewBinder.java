/*
 * Creates the AddLetterActivity_ViewBinding that finds and wires the activity's views when Butter
 * Knife binds it.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddLetterActivity_ViewBinder implements ViewBinder<AddLetterActivity> {
  @Override public Unbinder bind(Finder finder, AddLetterActivity target, Object source) {
    return new AddLetterActivity_ViewBinding<>(target, finder, source);
  }
}
