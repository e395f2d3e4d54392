/*
 * Assigns each of the sufferer row's seven views from source by id to a MySuffererAdapterVH and
 * nulls them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails in the constructor, and setData depends on these fields being set before it
 * runs. A second unbind throws, because the first one nulls the stored target.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MySuffererAdapterVH_ViewBinding<T extends MySuffererAdapterVH> implements Unbinder {
  protected T target;

  public MySuffererAdapterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.linName = finder.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
    target.itemInfo = finder.findRequiredViewAsType(source, R.id.item_info, "field 'itemInfo'", TextView.class);
    target.itemSelect = finder.findRequiredViewAsType(source, R.id.item_select, "field 'itemSelect'", ImageView.class);
    target.itemState = finder.findRequiredViewAsType(source, R.id.item_state, "field 'itemState'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.itemName = null;
    target.itemTime = null;
    target.linName = null;
    target.itemInfo = null;
    target.itemSelect = null;
    target.itemState = null;

    this.target = null;
  }
}
