/*
 * Looks up the share sheet's grid and button in the source view, stores them in the fragment's
 * fields, and routes button clicks to the fragment's onClick. unbind undoes all of this, once per
 * binding.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ShareDialogFragment_ViewBinding<T extends ShareDialogFragment> implements Unbinder {
  protected T target;

  private View commonDialogTv1View;

  public ShareDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.dialogIconsGv = finder.findRequiredViewAsType(source, R.id.dialogIconsGv, "field 'dialogIconsGv'", GridView.class);
    View view;
    // Each required lookup fails with an exception naming the field if its id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.commonDialogTv1, "field 'commonDialogTv1' and method 'onClick'");
    target.commonDialogTv1 = finder.castView(view, R.id.commonDialogTv1, "field 'commonDialogTv1'", TextView.class);
    commonDialogTv1View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onClick once.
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
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogIconsGv = null;
    target.commonDialogTv1 = null;

    commonDialogTv1View.setOnClickListener(null);
    commonDialogTv1View = null;

    this.target = null;
  }
}
