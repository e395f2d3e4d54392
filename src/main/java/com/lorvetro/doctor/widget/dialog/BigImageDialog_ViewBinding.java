/*
 * Binds the dialog's large image view and routes its clicks to the target's onClick through a
 * listener that drops rapid repeated clicks. unbind clears the field and the listener, and it
 * throws if called a second time.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class BigImageDialog_ViewBinding<T extends BigImageDialog> implements Unbinder {
  protected T target;

  private View iv_big_imageView;

  public BigImageDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_big_image, "field 'iv_big_image' and method 'onClick'");
    // castView checks that the found view is an ExpandNetworkImageView and fails with the
    // description otherwise; the plain View is kept for unbind.
    target.iv_big_image = finder.castView(view, R.id.iv_big_image, "field 'iv_big_image'", ExpandNetworkImageView.class);
    iv_big_imageView = view;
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

    target.iv_big_image = null;

    iv_big_imageView.setOnClickListener(null);
    iv_big_imageView = null;

    this.target = null;
  }
}
