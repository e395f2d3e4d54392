/*
 * Connects three required views of the target activity to its single onClick handler, and later
 * disconnects them. The constructor looks up each view by id through the Finder, keeps it in a
 * field and attaches a debouncing listener that passes the clicked view on. unbind clears those
 * listeners and the target, and it can succeed only once.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

/**
 * Binds the three clicks of KuaiSuHuifuActivity (back, camera, submit) to its onClick; its views
 * are bound by ViewBindHelper, not here.
 */
public class KuaiSuHuifuActivity_ViewBinding<T extends KuaiSuHuifuActivity> implements Unbinder {
  protected T target;

  private View viewBaseLeftImage;

  private View viewIvCamera;

  private View viewBtnSubmit;

  public KuaiSuHuifuActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found in source, so a layout without this view
    // fails at bind time rather than on the first click.
    view = finder.findRequiredView(source, R.id.baseLeftImage, "method 'onClick'");
    viewBaseLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the fields are nulled, because the anonymous listeners capture
    // target and would otherwise keep the activity reachable from its views.
    viewBaseLeftImage.setOnClickListener(null);
    viewBaseLeftImage = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
