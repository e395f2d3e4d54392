/*
 * Binds FhrDetailActivity's back button and chart view into its fields. The back button also
 * routes clicks to the activity's onClick through a debouncing listener. unbind clears the fields
 * and the listener.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.FhrViewandToc;

public class FhrDetailActivity_ViewBinding<T extends FhrDetailActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  public FhrDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the btnBack field and the click target, so the error text names
    // both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // This reference is kept only so that unbind can remove the click listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.fhrView = finder.findRequiredViewAsType(source, R.id.fhr_detail_view, "field 'fhrView'", FhrViewandToc.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call throws here instead of failing on a
    // null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.fhrView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
