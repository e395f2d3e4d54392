/*
 * Connects a MyCollectLetterViewHolder to the views of its row layout and later releases them. The
 * constructor looks up four text views and one relative layout by resource id and stores them
 * directly in the holder's fields. unbind clears those same fields and then drops the holder, so
 * it can run only once per binding.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MyCollectLetterViewHolder_ViewBinding<T extends MyCollectLetterViewHolder> implements Unbinder {
  protected T target;

  public MyCollectLetterViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException if the id is absent or the view has another
    // class, and the quoted field name goes into that error.
    target.tv_mycollect_adapter_title = finder.findRequiredViewAsType(source, R.id.tv_mycollect_adapter_title, "field 'tv_mycollect_adapter_title'", TextView.class);
    target.tv_mycollect_adapter_date = finder.findRequiredViewAsType(source, R.id.tv_mycollect_adapter_date, "field 'tv_mycollect_adapter_date'", TextView.class);
    target.tv_mycollect_adapter_name = finder.findRequiredViewAsType(source, R.id.tv_mycollect_adapter_name, "field 'tv_mycollect_adapter_name'", TextView.class);
    target.tv_collect_levelname = finder.findRequiredViewAsType(source, R.id.tv_collect_levelname, "field 'tv_collect_levelname'", TextView.class);
    target.mycollectRlay = finder.findRequiredViewAsType(source, R.id.mycollectRlay, "field 'mycollectRlay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_mycollect_adapter_title = null;
    target.tv_mycollect_adapter_date = null;
    target.tv_mycollect_adapter_name = null;
    target.tv_collect_levelname = null;
    target.mycollectRlay = null;

    this.target = null;
  }
}
