/*
 * Wires five views of the settings screen (back arrow, password row, version row, about row and
 * return button) to the activity's single onViewClicked, which tells them apart by the view passed
 * in. The constructor looks up each view by id and attaches a click listener to it. unbind
 * detaches every listener and drops the references so the activity can be released. The
 * constructor must run first, and unbind may run only once, since a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YsSettingActivity_ViewBinding<T extends YsSettingActivity> implements Unbinder {
  /**
   * Activity the clicks are routed to; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  private View ivBackView;

  private View rlPassWordView;

  private View rlVersionView;

  private View rlAboutView;

  private View btnReturnView;

  public YsSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message carries the given
    // description of the method that needed the view.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_passWord, "method 'onViewClicked'");
    rlPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPassWordView.setOnClickListener(null);
    rlPassWordView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;

    this.target = null;
  }
}
