/*
 * Looks up the search box, the right-hand text view, the result list and the talk label of a
 * MedicSearchActivity and assigns them to its fields. A click on the right-hand text view is
 * routed to the activity's onClick. unbind clears those fields and the click listener and may run
 * once; a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MedicSearchActivity_ViewBinding<T extends MedicSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View baseRightTvView;

  public MedicSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.baseSearchEt = finder.findRequiredViewAsType(source, R.id.baseSearchEt, "field 'baseSearchEt'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.baseRightTv, "field 'baseRightTv' and method 'onClick'");
    target.baseRightTv = finder.castView(view, R.id.baseRightTv, "field 'baseRightTv'", TextView.class);
    baseRightTvView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.medicSearchRecyclerView = finder.findRequiredViewAsType(source, R.id.medic_search_recycler_view, "field 'medicSearchRecyclerView'", RecyclerView.class);
    target.tvPressTalke = finder.findRequiredViewAsType(source, R.id.tv_press_talke, "field 'tvPressTalke'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseSearchEt = null;
    target.baseRightTv = null;
    target.medicSearchRecyclerView = null;
    target.tvPressTalke = null;

    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;
    // Clearing target last makes a repeated unbind throw instead of touching fields again.
    this.target = null;
  }
}
