/*
 * Binds a LiveChartFragment to its layout: the constructor stores the required EasyRecyclerView
 * into listView and routes clicks on the btn view to the target's no-argument onClick. It keeps
 * that view privately so unbind() can remove its listener, null listView and drop the target.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class LiveChartFragment_ViewBinding<T extends LiveChartFragment> implements Unbinder {
  protected T target;

  private View viewBtn;

  public LiveChartFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;

    this.target = null;
  }
}
