/*
 * Binds NewsFragment's button, list view and swipe-refresh layout by id, and sends the button's
 * clicks to target.onViewClicked through Butter Knife's DebouncingOnClickListener. A lookup that
 * finds no view fails with the descriptive message given for that field.
 */
package com.lorvetro.doctor.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  private View kaiChuFangView;

  public NewsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_kaiChuFang, "field 'btnKaiChuFang' and method 'onViewClicked'");
    target.btnKaiChuFang = finder.castView(view, R.id.btn_kaiChuFang, "field 'btnKaiChuFang'", ImageButton.class);
    // The raw button view is kept separately, so unbind can still remove its click listener after
    // the target's field has been nulled.
    kaiChuFangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.LvNews = finder.findRequiredViewAsType(source, R.id.Lv_news, "field 'LvNews'", ListView.class);
    target.SrlNews = finder.findRequiredViewAsType(source, R.id.Srl_news, "field 'SrlNews'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnKaiChuFang = null;
    target.LvNews = null;
    target.SrlNews = null;

    // The listener is detached after the fields are cleared. This ensures a late click cannot call
    // onViewClicked on an unbound fragment.
    kaiChuFangView.setOnClickListener(null);
    kaiChuFangView = null;

    this.target = null;
  }
}
