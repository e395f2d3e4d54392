/*
 * Assigns a HandlerViewHolder its title and create_time text views, looked up by id as required
 * views, and on unbind nulls both fields and drops the holder reference.
 */
package com.lorvetro.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class HealthManagerCheckReportAdapter$HandlerViewHolder_ViewBinding<T extends HealthManagerCheckReportAdapter.HandlerViewHolder> implements Unbinder {
  protected T target;

  public HealthManagerCheckReportAdapter$HandlerViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.create_time = finder.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.create_time = null;

    this.target = null;
  }
}
