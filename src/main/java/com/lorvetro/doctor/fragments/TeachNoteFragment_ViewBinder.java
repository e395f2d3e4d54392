/*
 * Creates a TeachNoteFragment_ViewBinding for the given fragment and view source and returns it as
 * the caller's Unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeachNoteFragment_ViewBinder implements ViewBinder<TeachNoteFragment> {
  @Override public Unbinder bind(Finder finder, TeachNoteFragment target, Object source) {
    return new TeachNoteFragment_ViewBinding<>(target, finder, source);
  }
}
