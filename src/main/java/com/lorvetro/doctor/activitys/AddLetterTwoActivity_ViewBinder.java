/*
 * Binds an AddLetterTwoActivity by constructing an AddLetterTwoActivity_ViewBinding, which does
 * every lookup in its constructor and is returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddLetterTwoActivity_ViewBinder implements ViewBinder<AddLetterTwoActivity> {
  @Override public Unbinder bind(Finder finder, AddLetterTwoActivity target, Object source) {
    return new AddLetterTwoActivity_ViewBinding<>(target, finder, source);
  }
}
