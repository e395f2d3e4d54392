/*
 * Copies the tv_result view into the activity's tvResult field on construction and clears it in
 * unbind; unbind may run only once, because it nulls target and a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class QRresultShowsActivity_ViewBinding<T extends QRresultShowsActivity> implements Unbinder {
  protected T target;

  public QRresultShowsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvResult = null;

    this.target = null;
  }
}
