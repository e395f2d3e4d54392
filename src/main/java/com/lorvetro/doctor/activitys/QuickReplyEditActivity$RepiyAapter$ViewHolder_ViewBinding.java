/*
 * Finds the three text views of a quick-reply list row and stores them in the holder's fields. The
 * constructor fills every field at once, and unbind clears them. Unbind works only once because it
 * drops its target reference after clearing.
 */
package com.lorvetro.doctor.activitys;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class QuickReplyEditActivity$RepiyAapter$ViewHolder_ViewBinding<T extends QuickReplyEditActivity.RepiyAapter.ViewHolder> implements Unbinder {
  protected T target;

  public QuickReplyEditActivity$RepiyAapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.TvItemContext = finder.findRequiredViewAsType(source, R.id.Tv_item_context, "field 'TvItemContext'", TextView.class);
    target.TvItemDelete = finder.findRequiredViewAsType(source, R.id.Tv_item_delete, "field 'TvItemDelete'", TextView.class);
    target.TvItemDeit = finder.findRequiredViewAsType(source, R.id.Tv_item_deit, "field 'TvItemDeit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.TvItemContext = null;
    target.TvItemDelete = null;
    target.TvItemDeit = null;

    this.target = null;
  }
}
