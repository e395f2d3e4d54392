/*
 * Assigns a NormalViewHolder its four report text views, each a required lookup by id, so a layout
 * without any of them fails while binding; unbind nulls the four fields and the holder reference.
 */
package com.lorvetro.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class HealthManagerCheckReportAdapter$NormalViewHolder_ViewBinding<T extends HealthManagerCheckReportAdapter.NormalViewHolder> implements Unbinder {
  protected T target;

  public HealthManagerCheckReportAdapter$NormalViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // initWeight writes to all four of these fields, so each must be present in the row layout.
    target.checkTheReportItemTv1 = finder.findRequiredViewAsType(source, R.id.checkTheReportItemTv1, "field 'checkTheReportItemTv1'", TextView.class);
    target.checkTheReportItemTv2 = finder.findRequiredViewAsType(source, R.id.checkTheReportItemTv2, "field 'checkTheReportItemTv2'", TextView.class);
    target.checkTheReportItemTv3 = finder.findRequiredViewAsType(source, R.id.checkTheReportItemTv3, "field 'checkTheReportItemTv3'", TextView.class);
    target.checkTheReportItemTv4 = finder.findRequiredViewAsType(source, R.id.checkTheReportItemTv4, "field 'checkTheReportItemTv4'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkTheReportItemTv1 = null;
    target.checkTheReportItemTv2 = null;
    target.checkTheReportItemTv3 = null;
    target.checkTheReportItemTv4 = null;

    this.target = null;
  }
}
