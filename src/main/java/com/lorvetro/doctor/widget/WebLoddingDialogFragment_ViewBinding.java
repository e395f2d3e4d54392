/*
 * Binds the dialog fragment's title text view and close view from a view source, and forwards
 * clicks on the close view to the target's onClick. unbind clears the fields and the click
 * listener, and it throws if called a second time.
 */
package com.lorvetro.doctor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class WebLoddingDialogFragment_ViewBinding<T extends WebLoddingDialogFragment> implements Unbinder {
  protected T target;

  private View commonDialogCloseIvView;

  public WebLoddingDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commonDialog4TitleTv = finder.findRequiredViewAsType(source, R.id.commonDialog4TitleTv, "field 'commonDialog4TitleTv'", TextView.class);
    // findRequiredView fails with this description when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.commonDialogCloseIv, "field 'commonDialogCloseIv' and method 'onClick'");
    target.commonDialogCloseIv = view;
    // Kept here so unbind can remove the listener even after the target's field has been cleared.
    commonDialogCloseIvView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonDialog4TitleTv = null;
    target.commonDialogCloseIv = null;

    commonDialogCloseIvView.setOnClickListener(null);
    commonDialogCloseIvView = null;

    this.target = null;
  }
}
