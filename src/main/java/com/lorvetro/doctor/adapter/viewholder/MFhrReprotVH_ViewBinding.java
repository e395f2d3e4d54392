/*
 * Finds the six views of a MFhrReprotVH by id in the source during construction and assigns them
 * to the holder's package-visible fields. unbind sets them all back to null and releases the
 * holder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MFhrReprotVH_ViewBinding<T extends MFhrReprotVH> implements Unbinder {
  protected T target;

  public MFhrReprotVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view
    // type differs, so the bound layout must hold all six ids.
    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.linName = finder.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
    target.itemQuestion = finder.findRequiredViewAsType(source, R.id.item_question, "field 'itemQuestion'", TextView.class);
    target.asked = finder.findRequiredViewAsType(source, R.id.asked, "field 'asked'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.itemName = null;
    target.itemTime = null;
    target.linName = null;
    target.itemQuestion = null;
    target.asked = null;

    this.target = null;
  }
}
