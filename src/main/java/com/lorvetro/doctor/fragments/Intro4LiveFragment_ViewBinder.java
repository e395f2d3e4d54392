/*
 * Butter Knife binder that creates the view binding for an Intro4LiveFragment from the given
 * finder and source and returns it as its unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Intro4LiveFragment_ViewBinder implements ViewBinder<Intro4LiveFragment> {
  @Override public Unbinder bind(Finder finder, Intro4LiveFragment target, Object source) {
    return new Intro4LiveFragment_ViewBinding<>(target, finder, source);
  }
}
