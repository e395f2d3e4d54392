/*
 * Fills a MyOrderListAdapterVH8 holder's view fields from a layout, resolves two theme colors into
 * it, and clears the view fields again on unbind. The constructor does every lookup at once, so
 * the holder's views are usable as soon as it returns. unbind must come after construction and
 * only once, because a second call finds target null and throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyOrderListAdapterVH8_ViewBinding<T extends MyOrderListAdapterVH8> implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; null afterwards marks the binding as
   * released.
   */
  protected T target;

  public MyOrderListAdapterVH8_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.myOrderListItemMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemMotherNameTv, "field 'myOrderListItemMotherNameTv'", TextView.class);
    target.myOrderListItemSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemSessionStatusTv, "field 'myOrderListItemSessionStatusTv'", TextView.class);
    target.myOrderListItemAvgScoreRating = finder.findRequiredViewAsType(source, R.id.myOrderListItemAvgScoreRating, "field 'myOrderListItemAvgScoreRating'", MyRatingBar.class);
    target.myOrderListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemScoreTv, "field 'myOrderListItemScoreTv'", TextView.class);
    target.myOrderListItemAmountTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'", TextView.class);
    target.myOrderListItemDateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'", TextView.class);
    // Colors are resolved against the given theme and stored as plain ints, so unbind leaves them
    // in place while the views are dropped.
    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderListItemMotherNameTv = null;
    target.myOrderListItemSessionStatusTv = null;
    target.myOrderListItemAvgScoreRating = null;
    target.myOrderListItemScoreTv = null;
    target.myOrderListItemAmountTv = null;
    target.myOrderListItemDateTv = null;

    this.target = null;
  }
}
