/*
 * Finds the name and message text views in the source and stores them in a LiveChartViewHolder.
 * unbind clears both fields and drops the target.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class LiveChartViewHolder_ViewBinding<T extends LiveChartViewHolder> implements Unbinder {
  protected T target;

  public LiveChartViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is dropped after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.message = null;

    this.target = null;
  }
}
