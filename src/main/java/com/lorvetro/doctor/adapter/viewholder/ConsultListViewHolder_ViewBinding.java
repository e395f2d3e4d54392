/*
 * Connects a ConsultListViewHolder to its row view. The constructor finds five views by id, checks
 * their types, and assigns them to the holder's fields. unbind then sets those fields and the
 * stored holder to null. The holder reference is the only state here, and it decides whether
 * unbind may still run.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class ConsultListViewHolder_ViewBinding<T extends ConsultListViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. After that, a further unbind throws.
   */
  protected T target;

  public ConsultListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ExpandNetworkImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.linName = finder.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
    target.itemQuestion = finder.findRequiredViewAsType(source, R.id.item_question, "field 'itemQuestion'", TextView.class);
  }

  /**
   * Nulling the fields lets the row views be released even if the holder object is still
   * referenced elsewhere.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.itemName = null;
    target.itemTime = null;
    target.linName = null;
    target.itemQuestion = null;

    this.target = null;
  }
}
