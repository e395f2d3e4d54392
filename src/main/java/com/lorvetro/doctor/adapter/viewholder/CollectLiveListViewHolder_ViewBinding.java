/*
 * Connects a CollectLiveListViewHolder to its layout. The constructor finds seven views in the
 * source by id, checks that each has the expected type, and stores it in the matching holder
 * field. unbind reverses this by nulling the same fields and dropping the holder reference, so a
 * second call throws IllegalStateException.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CollectLiveListViewHolder_ViewBinding<T extends CollectLiveListViewHolder> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  protected T target;

  public CollectLiveListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so each of these ids must exist in the inflated row layout with
    // the listed view type, or the constructor fails.
    target.itemImg = finder.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemAuthor = finder.findRequiredViewAsType(source, R.id.item_author, "field 'itemAuthor'", TextView.class);
    target.itemCommpany = finder.findRequiredViewAsType(source, R.id.item_commpany, "field 'itemCommpany'", TextView.class);
    target.itemStarttime = finder.findRequiredViewAsType(source, R.id.item_starttime, "field 'itemStarttime'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.itemLinDetail = finder.findRequiredViewAsType(source, R.id.item_lin_detail, "field 'itemLinDetail'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImg = null;
    target.itemName = null;
    target.itemAuthor = null;
    target.itemCommpany = null;
    target.itemStarttime = null;
    target.price = null;
    target.itemLinDetail = null;

    this.target = null;
  }
}
