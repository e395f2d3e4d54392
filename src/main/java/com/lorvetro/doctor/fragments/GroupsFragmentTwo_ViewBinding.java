/*
 * Binds a GroupsFragmentTwo to its views: the constructor looks up the required recycler view and
 * add-letter button, forwards button clicks to the fragment's onClick, and reads a color resource
 * into the fragment; unbind later drops these references.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class GroupsFragmentTwo_ViewBinding<T extends GroupsFragmentTwo> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ibAddLetterView;

  public GroupsFragmentTwo_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mCircleRecyclerView = finder.findRequiredViewAsType(source, R.id.CircleRecyclerView, "field 'mCircleRecyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.ib_add_letter, "method 'onClick'");
    ibAddLetterView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleRecyclerView = null;

    ibAddLetterView.setOnClickListener(null);
    ibAddLetterView = null;

    // Cleared last, so a later call fails the check above.
    this.target = null;
  }
}
