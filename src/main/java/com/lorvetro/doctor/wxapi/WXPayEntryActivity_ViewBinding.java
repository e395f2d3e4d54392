/*
 * Binding for the payment activity: the constructor looks up the required view R.id.baseTitle as a
 * BaseTitle and stores it in the activity, and unbind nulls that field.
 */
package com.lorvetro.doctor.wxapi;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  protected T target;

  public WXPayEntryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;

    this.target = null;
  }
}
