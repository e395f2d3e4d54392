/*
 * Fills the two views of MyFavoriteListvAdapter.ViewHolder from the source by id, keeps the holder
 * so it can be cleared later, and sets both fields back to null on unbind.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MyFavoriteListvAdapter$ViewHolder_ViewBinding<T extends MyFavoriteListvAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public MyFavoriteListvAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when the id is missing
    // or the view has a different type.
    target.myFavoriteListvItemIv = finder.findRequiredViewAsType(source, R.id.myFavoriteListvItemIv, "field 'myFavoriteListvItemIv'", ImageView.class);
    target.myFavoriteListvItemTv = finder.findRequiredViewAsType(source, R.id.myFavoriteListvItemTv, "field 'myFavoriteListvItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myFavoriteListvItemIv = null;
    target.myFavoriteListvItemTv = null;

    this.target = null;
  }
}
