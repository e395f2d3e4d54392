/*
 * Finds the required list and swipe-refresh views by id in the source and assigns them to the
 * fragment's LvTribunal and SrlNews fields. unbind nulls both fields and then the target, so a
 * second unbind throws IllegalStateException.
 */
package com.lorvetro.doctor.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class TribunalFragment_ViewBinding<T extends TribunalFragment> implements Unbinder {
  protected T target;

  public TribunalFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.LvTribunal = finder.findRequiredViewAsType(source, R.id.Lv_news, "field 'LvTribunal'", ListView.class);
    target.SrlNews = finder.findRequiredViewAsType(source, R.id.Srl_news, "field 'SrlNews'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.LvTribunal = null;
    target.SrlNews = null;

    this.target = null;
  }
}
