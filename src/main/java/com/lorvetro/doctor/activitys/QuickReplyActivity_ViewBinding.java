/*
 * Assigns the quick-reply screen's title bar and list view to the activity and sends debounced
 * clicks on the baseRightTv view to onViewClicked; unbind undoes both.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class QuickReplyActivity_ViewBinding<T extends QuickReplyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View baseRightTvView;

  public QuickReplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.LvQuickReply = finder.findRequiredViewAsType(source, R.id.Lv_quickReply, "field 'LvQuickReply'", ListView.class);
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onViewClicked'");
    baseRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.LvQuickReply = null;

    // Removing the listener stops the view from referencing the activity through the anonymous
    // listener.
    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    this.target = null;
  }
}
