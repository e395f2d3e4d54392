/*
 * Connects a FullDelDemoVH to its contact row view. The constructor finds the avatar, name, delete
 * button and row container by id and assigns them to the holder. unbind clears those four fields
 * and then the holder reference, so it works only once.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class FullDelDemoVH_ViewBinding<T extends FullDelDemoVH> implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value means the bindings are already cleared.
   */
  protected T target;

  public FullDelDemoVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ExpandNetworkImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.btnDelete = finder.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // lin_item is the container that FullDelDemoVH uses for whole-row clicks, so it must be
    // present alongside btnDelete.
    target.linItem = finder.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.itemName = null;
    target.btnDelete = null;
    target.linItem = null;

    this.target = null;
  }
}
