/*
 * Finds a back icon, four linear layouts, three text views, an image view, a RecyclerView and a
 * SwipeRefreshLayout inside source and stores each in a field of the target activity. unbind()
 * nulls those same fields and drops the target, so a binding can be cleared only once.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChuFangManageActivity_ViewBinding<T extends ChuFangManageActivity> implements Unbinder {
  /**
   * Set in the constructor and held until unbind; null afterwards.
   */
  protected T target;

  public ChuFangManageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, and the quoted field name appears in that error.
    target.ivBck = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBck'", ImageView.class);
    target.ll1 = finder.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = finder.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = finder.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.llCnm = finder.findRequiredViewAsType(source, R.id.ll_cnm, "field 'llCnm'", LinearLayout.class);
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // Field tv22 takes id tv_2.
    target.tv22 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv22'", TextView.class);
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.chufang_list, "field 'recyclerView'", RecyclerView.class);
    target.SrlNews = finder.findRequiredViewAsType(source, R.id.Srl_news, "field 'SrlNews'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBck = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.llCnm = null;
    target.tv1 = null;
    target.tv22 = null;
    target.tv3 = null;
    target.iv1 = null;
    target.recyclerView = null;
    target.SrlNews = null;

    // Dropping the reference releases the activity and makes the check above fail on any later
    // call.
    this.target = null;
  }
}
