/*
 * Binds the activity's four annotated views and the click handler of its right text view, then
 * clears them all on unbind.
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

public class XcxSearchActivity_ViewBinding<T extends XcxSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the baseRightTv view.
   */
  private View view2131558692;

  public XcxSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id, so every
    // bound id must exist in the layout.
    target.baseSearchEt = finder.findRequiredViewAsType(source, R.id.baseSearchEt, "field 'baseSearchEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.baseRightTv, "field 'baseRightTv' and method 'onClick'");
    target.baseRightTv = finder.castView(view, R.id.baseRightTv, "field 'baseRightTv'", TextView.class);
    view2131558692 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one another, so rapid
    // taps call onClick once.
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
    // A second unbind throws, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseSearchEt = null;
    target.baseRightTv = null;
    target.medicSearchRecyclerView = null;
    target.tvPressTalke = null;

    // The listener is detached from the view before the reference is dropped, so the view no
    // longer calls into the activity.
    view2131558692.setOnClickListener(null);
    view2131558692 = null;

    this.target = null;
  }
}
