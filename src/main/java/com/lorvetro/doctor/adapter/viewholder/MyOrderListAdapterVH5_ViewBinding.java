/*
 * Connects a MyOrderListAdapterVH5 to its row layout. The constructor looks up each annotated view
 * inside source and resolves the two colors, writing them straight into the holder's package-level
 * fields. unbind later drops the view references. The constructor must run before the holder's
 * setData, and unbind may be called only once.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyOrderListAdapterVH5_ViewBinding<T extends MyOrderListAdapterVH5> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through findRequiredViewAsType, which fails if the id is absent or the view
   * has another type. The quoted field text names the field in that failure.
   */
  public MyOrderListAdapterVH5_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.myOrderListItemMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemMotherNameTv, "field 'myOrderListItemMotherNameTv'", TextView.class);
    target.myOrderListItemSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemSessionStatusTv, "field 'myOrderListItemSessionStatusTv'", TextView.class);
    target.myOrderListItemAvgScoreRating = finder.findRequiredViewAsType(source, R.id.myOrderListItemAvgScoreRating, "field 'myOrderListItemAvgScoreRating'", MyRatingBar.class);
    target.myOrderListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemScoreTv, "field 'myOrderListItemScoreTv'", TextView.class);
    target.myOrderListItemDateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'", TextView.class);

    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws. Only view fields are cleared, and the
    // two color ints stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderListItemMotherNameTv = null;
    target.myOrderListItemSessionStatusTv = null;
    target.myOrderListItemAvgScoreRating = null;
    target.myOrderListItemScoreTv = null;
    target.myOrderListItemDateTv = null;

    this.target = null;
  }
}
