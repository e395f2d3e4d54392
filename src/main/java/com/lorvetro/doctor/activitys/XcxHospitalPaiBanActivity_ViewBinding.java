/*
 * Fills the four view fields of XcxHospitalPaiBanActivity from the layout. It fails if an id is
 * missing or a view has the wrong class, and unbind sets those fields back to null.
 */
package com.lorvetro.doctor.activitys;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class XcxHospitalPaiBanActivity_ViewBinding<T extends XcxHospitalPaiBanActivity> implements Unbinder {
  protected T target;

  public XcxHospitalPaiBanActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOpen = finder.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvOpen = null;

    this.target = null;
  }
}
