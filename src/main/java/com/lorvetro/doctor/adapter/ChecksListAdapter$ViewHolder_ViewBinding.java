/*
 * Looks up the name TextView and delete ImageView of a ChecksListAdapter row by id and stores them
 * in the holder. Both lookups are required, so a missing view fails with the field named. unbind
 * clears both fields.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChecksListAdapter$ViewHolder_ViewBinding<T extends ChecksListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChecksListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvItemCheckName = finder.findRequiredViewAsType(source, R.id.tv_item_check_name, "field 'tvItemCheckName'", TextView.class);
    target.imgDelCheckMoulds = finder.findRequiredViewAsType(source, R.id.img_del_check_moulds, "field 'imgDelCheckMoulds'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvItemCheckName = null;
    target.imgDelCheckMoulds = null;

    this.target = null;
  }
}
