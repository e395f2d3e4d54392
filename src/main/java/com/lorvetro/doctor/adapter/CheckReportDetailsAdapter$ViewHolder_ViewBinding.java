/*
 * Wires the four TextView fields of a CheckReportDetailsAdapter row holder to views found by id in
 * the source, and clears them again on unbind. Every lookup is required, so a missing id or a view
 * of the wrong type fails at bind time with the field named in the message.
 */
package com.lorvetro.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CheckReportDetailsAdapter$ViewHolder_ViewBinding<T extends CheckReportDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CheckReportDetailsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkReportDetailsItemTv1 = finder.findRequiredViewAsType(source, R.id.checkReportDetailsItemTv1, "field 'checkReportDetailsItemTv1'", TextView.class);
    target.checkReportDetailsItemTv2 = finder.findRequiredViewAsType(source, R.id.checkReportDetailsItemTv2, "field 'checkReportDetailsItemTv2'", TextView.class);
    target.checkReportDetailsItemTv3 = finder.findRequiredViewAsType(source, R.id.checkReportDetailsItemTv3, "field 'checkReportDetailsItemTv3'", TextView.class);
    target.checkReportDetailsItemTv4 = finder.findRequiredViewAsType(source, R.id.checkReportDetailsItemTv4, "field 'checkReportDetailsItemTv4'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. target is nulled at the end, so a second call throws here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.checkReportDetailsItemTv1 = null;
    target.checkReportDetailsItemTv2 = null;
    target.checkReportDetailsItemTv3 = null;
    target.checkReportDetailsItemTv4 = null;

    this.target = null;
  }
}
