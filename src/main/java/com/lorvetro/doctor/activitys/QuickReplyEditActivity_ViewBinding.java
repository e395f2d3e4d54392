/*
 * Binds the quick-reply edit screen's title bar and list to its fields. It also sends taps on the
 * right-hand title text to the activity's onViewClicked. The tapped view is kept so unbind can
 * detach its listener, and unbind throws if it is called a second time.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class QuickReplyEditActivity_ViewBinding<T extends QuickReplyEditActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, because the activity has no field for this
   * view.
   */
  private View baseRightTvView;

  public QuickReplyEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.LvQuickReplyEdit = finder.findRequiredViewAsType(source, R.id.Lv_quickReplyEdit, "field 'LvQuickReplyEdit'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onViewClicked'");
    baseRightTvView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.LvQuickReplyEdit = null;

    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    this.target = null;
  }
}
