/*
 * Butter Knife binding for CommonDialogFragment. It finds six views by id in the source and stores
 * them in the fragment's fields, and a missing view or wrong type makes the required-view lookups
 * fail. Both button text views get debouncing click listeners that forward to the fragment's
 * onClick. The two views are kept here so unbind can remove their listeners. unbind clears all
 * fields and listeners, and works only once.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CommonDialogFragment_ViewBinding<T extends CommonDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View dialogTv1View;

  private View dialogTv2View;

  public CommonDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dialogHintTv = finder.findRequiredViewAsType(source, R.id.dialogHintLlay, "field 'dialogHintTv'", LinearLayout.class);
    target.dialogTitleTv1 = finder.findRequiredViewAsType(source, R.id.dialogTitleTv1, "field 'dialogTitleTv1'", TextView.class);
    view = finder.findRequiredView(source, R.id.dialogTv1, "field 'dialogTv1' and method 'onClick'");
    target.dialogTv1 = finder.castView(view, R.id.dialogTv1, "field 'dialogTv1'", TextView.class);
    dialogTv1View = view;
    // Debouncing drops rapid repeat clicks, so one tap reports one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialogTv2, "field 'dialogTv2' and method 'onClick'");
    target.dialogTv2 = finder.castView(view, R.id.dialogTv2, "field 'dialogTv2'", TextView.class);
    dialogTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogBtnsLL = finder.findRequiredViewAsType(source, R.id.dialogBtnsLL, "field 'dialogBtnsLL'", LinearLayout.class);
    target.dialogLay = finder.findRequiredViewAsType(source, R.id.dialogLay, "field 'dialogLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogHintTv = null;
    target.dialogTitleTv1 = null;
    target.dialogTv1 = null;
    target.dialogTv2 = null;
    target.dialogBtnsLL = null;
    target.dialogLay = null;

    // Removing the listeners stops them holding the fragment after unbinding.
    dialogTv1View.setOnClickListener(null);
    dialogTv1View = null;
    dialogTv2View.setOnClickListener(null);
    dialogTv2View = null;

    this.target = null;
  }
}
