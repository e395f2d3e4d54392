/*
 * Connects a FriendSearchResultViewHolder to its row view. The constructor finds the avatar and
 * two text views by id and stores them in the holder. unbind nulls those three fields and then the
 * holder reference, after which another unbind throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class FriendSearchResultViewHolder_ViewBinding<T extends FriendSearchResultViewHolder> implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields. Its null state marks a finished unbind.
   */
  protected T target;

  public FriendSearchResultViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemSfPhoto = finder.findRequiredViewAsType(source, R.id.item_sf_photo, "field 'itemSfPhoto'", ExpandNetworkImageView.class);
    target.itenSfName = finder.findRequiredViewAsType(source, R.id.iten_sf_name, "field 'itenSfName'", TextView.class);
    target.itenSfPhon = finder.findRequiredViewAsType(source, R.id.iten_sf_phon, "field 'itenSfPhon'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSfPhoto = null;
    target.itenSfName = null;
    target.itenSfPhon = null;

    this.target = null;
  }
}
