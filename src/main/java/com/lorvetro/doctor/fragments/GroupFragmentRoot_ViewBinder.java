/*
 * Creates the binding for a GroupFragmentRoot from a Finder and source, returning it as the
 * Unbinder that clears the fields.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupFragmentRoot_ViewBinder implements ViewBinder<GroupFragmentRoot> {
  @Override
  public Unbinder bind(Finder finder, GroupFragmentRoot target, Object source) {
    return new GroupFragmentRoot_ViewBinding<>(target, finder, source);
  }
}
