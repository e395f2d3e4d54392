/*
 * Connects DiagnoseListActivity's view fields to the views found in source by id, and routes
 * clicks on baseRightTv to the activity's onClick. Every lookup is required, so a missing id or a
 * view of the wrong type makes the ButterKnife finder throw during construction. unbind reverses
 * all of this and may be called only once.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class DiagnoseListActivity_ViewBinding<T extends DiagnoseListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View baseRightTvView;

  public DiagnoseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.baseSearchEt = finder.findRequiredViewAsType(source, R.id.baseSearchEt, "field 'baseSearchEt'", EditText.class);
    target.baseLeftImage = finder.findRequiredViewAsType(source, R.id.baseLeftImage, "field 'baseLeftImage'", ImageView.class);
    target.searchRecyclerView = finder.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.tvPressTalke = finder.findRequiredViewAsType(source, R.id.tv_press_talke, "field 'tvPressTalke'", TextView.class);
    target.selectedRecyclerview = finder.findRequiredViewAsType(source, R.id.selected_recyclerview, "field 'selectedRecyclerview'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    baseRightTvView = view;
    // The debouncing listener lets a burst of taps trigger onClick only once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseSearchEt = null;
    target.baseLeftImage = null;
    target.searchRecyclerView = null;
    target.tvPressTalke = null;
    target.selectedRecyclerview = null;

    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    // Clearing target last marks the bindings as gone for any later unbind call.
    this.target = null;
  }
}
