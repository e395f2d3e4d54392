/*
 * Binds YaoqingActivity's code_img field and sends clicks on four layouts to the activity's single
 * onClick, which has to branch on the view id. The four layouts have no fields in the activity;
 * they are kept only in this binding so unbind can remove their listeners. Every lookup happens in
 * the constructor, so a layout without one of these ids fails at bind time. Unbind clears the
 * image field, then the listeners, then the target, and a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YaoqingActivity_ViewBinding<T extends YaoqingActivity> implements Unbinder {
  protected T target;

  private View lyOneView;

  private View lyTwoView;

  private View lyThreeView;

  private View lyFourView;

  public YaoqingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.code_img = finder.findRequiredViewAsType(source, R.id.code_img, "field 'code_img'", ImageView.class);
    // Looked up only to attach the click listener; the view is never cast or stored on the target.
    view = finder.findRequiredView(source, R.id.ly_one, "method 'onClick'");
    lyOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_two, "method 'onClick'");
    lyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_three, "method 'onClick'");
    lyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_four, "method 'onClick'");
    lyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only code_img is a field of the target; the four layouts are released through this binding's
    // own references below.
    target.code_img = null;

    lyOneView.setOnClickListener(null);
    lyOneView = null;
    lyTwoView.setOnClickListener(null);
    lyTwoView = null;
    lyThreeView.setOnClickListener(null);
    lyThreeView = null;
    lyFourView.setOnClickListener(null);
    lyFourView = null;

    this.target = null;
  }
}
