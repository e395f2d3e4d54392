/*
 * Finds the list screen's views in the source and stores them in the activity's fields, routing
 * clicks on the back, right1 and right2 buttons to the activity's onClick. The constructor binds
 * everything at once and unbind reverses it, so the held target doubles as the bound flag and
 * unbind may succeed only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;

public class InteractiveListActivity_ViewBinding<T extends InteractiveListActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields exist only so unbind can detach the click listeners, since the same views
   * also sit in the activity's fields.
   */
  private View backView;

  private View findView;

  private View noticeView;

  public InteractiveListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mlistview = finder.findRequiredViewAsType(source, R.id.m_listview, "field 'mlistview'", ListView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // If the id is absent, findRequiredView fails and the description string names the field and
    // method in that error. The raw View is kept apart from the cast because it also takes the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.btn_back, "field 'back'", ImageView.class);
    backView = view;
    // All three buttons share one onClick, which must tell them apart by the view passed in. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_right1, "field 'find' and method 'onClick'");
    target.find = finder.castView(view, R.id.ibtn_right1, "field 'find'", ImageButton.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_right2, "field 'notice' and method 'onClick'");
    target.notice = finder.castView(view, R.id.ibtn_right2, "field 'notice'", ImageButton.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlistview = null;
    target.title = null;
    target.back = null;
    target.find = null;
    target.notice = null;
    target.mRefresh = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    findView.setOnClickListener(null);
    findView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;

    this.target = null;
  }
}
