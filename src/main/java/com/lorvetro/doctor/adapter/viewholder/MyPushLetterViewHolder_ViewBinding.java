/*
 * Looks up the push-letter row's views in source by id, assigns them to a MyPushLetterViewHolder,
 * and clears them on unbind. Every lookup is required, so a layout lacking one of the ids fails
 * during construction instead of leaving a null field. unbind may run only once, because the
 * nulled target makes a repeat throw.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MyPushLetterViewHolder_ViewBinding<T extends MyPushLetterViewHolder> implements Unbinder {
  protected T target;

  public MyPushLetterViewHolder_ViewBinding(T target,Finder finder, Object source) {
    this.target = target;

    target.mTv_subject = finder.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTv_subject'", TextView.class);
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mTv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.tv_del = finder.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.iv_reddot = finder.findRequiredViewAsType(source, R.id.iv_reddot, "field 'iv_reddot'", ImageView.class);
    // The container field is bound to the id ll and typed as RelativeLayout, so the layout view
    // with that id must be a RelativeLayout or the typed lookup fails.
    target.mLl_container = finder.findRequiredViewAsType(source, R.id.ll, "field 'mLl_container'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_subject = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.tv_del = null;
    target.iv_reddot=null;
    target.mLl_container=null;

    this.target = null;
  }
}
