/*
 * Binds the six views and two colors of a MyOrderListAdapterVH6 row, including the amount view
 * that VH5 lacks. Lookups and color resolution happen once, in the constructor, by assigning the
 * holder's fields directly. unbind releases the view references exactly once, and the holder must
 * not be filled after that.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyOrderListAdapterVH6_ViewBinding<T extends MyOrderListAdapterVH6> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call checks both presence and type of the view with that id in
   * source, and fails with the quoted field description if either check does not hold.
   */
  public MyOrderListAdapterVH6_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.myOrderListItemMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemMotherNameTv, "field 'myOrderListItemMotherNameTv'", TextView.class);
    target.myOrderListItemSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemSessionStatusTv, "field 'myOrderListItemSessionStatusTv'", TextView.class);
    target.myOrderListItemAvgScoreRating = finder.findRequiredViewAsType(source, R.id.myOrderListItemAvgScoreRating, "field 'myOrderListItemAvgScoreRating'", MyRatingBar.class);
    target.myOrderListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemScoreTv, "field 'myOrderListItemScoreTv'", TextView.class);
    target.myOrderListItemAmountTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'", TextView.class);
    target.myOrderListItemDateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'", TextView.class);

    // Colors come from res with the given theme, so themed color resources resolve against that
    // theme at bind time.
    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target. The color
    // ints are not reset, since only the six view references are nulled.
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
