/*
 * Binds an Intro4LiveFragment to its layout: the constructor stores the required WebView into
 * introWeb and routes clicks on the btn view to the target's onClick, keeping that view so
 * unbind() can detach its listener. unbind() then nulls introWeb and drops the target, and a
 * second call throws.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class Intro4LiveFragment_ViewBinding<T extends Intro4LiveFragment> implements Unbinder {
  protected T target;

  private View viewBtn;

  public Intro4LiveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.introWeb = finder.findRequiredViewAsType(source, R.id.intro_web, "field 'introWeb'", WebView.class);
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because this onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introWeb = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;

    this.target = null;
  }
}
