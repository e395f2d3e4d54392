/*
 * Looks up each of the seven views of a LiveListViewHolder by id in the source during construction
 * and stores them in the holder's fields, then clears those fields on unbind. The holder is kept
 * in target between the two calls, and unbind may run only once.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class LiveListViewHolder_ViewBinding<T extends LiveListViewHolder> implements Unbinder {
  protected T target;

  public LiveListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type, so the bound layout must contain every one of these ids.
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImg = null;
    target.itemName = null;
    target.itemAuthor = null;
    target.itemCommpany = null;
    target.itemStarttime = null;
    target.price = null;
    target.itemLinDetail = null;

    // Dropping the holder reference marks these bindings as cleared.
    this.target = null;
  }
}
