/*
 * Attaches click listeners for the add-friends screen. Three views found in source by id forward
 * their clicks to the activity's onClick, and unbind removes the listeners once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class AddFraendsActivity_ViewBinding<T extends AddFraendsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can reach the view; the activity holds no field for it.
   */
  private View linSearchView;

  private View relScanerView;

  private View relSearchView;

  public AddFraendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws an error naming onClick when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lin_search, "method 'onClick'");
    linSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All three views share onClick, which receives the clicked view to tell them apart.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_scaner, "method 'onClick'");
    relScanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_search, "method 'onClick'");
    relSearchView = view;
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
    // Throws when unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    linSearchView.setOnClickListener(null);
    linSearchView = null;
    relScanerView.setOnClickListener(null);
    relScanerView = null;
    relSearchView.setOnClickListener(null);
    relSearchView = null;

    this.target = null;
  }
}
