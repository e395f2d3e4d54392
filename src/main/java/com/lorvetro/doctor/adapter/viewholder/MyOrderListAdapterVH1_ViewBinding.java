/*
 * Connects a MyOrderListAdapterVH1 to its row layout: five views found by id plus two colors
 * resolved from resources. Besides the finder and source, the constructor takes the Resources and
 * Theme used for the color lookup. unbind nulls only the five view fields, since the colors are
 * plain ints, and then drops the target.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyOrderListAdapterVH1_ViewBinding<T extends MyOrderListAdapterVH1> implements Unbinder {
  protected T target;

  public MyOrderListAdapterVH1_ViewBinding(T target, Finder finder, Object source, Resources res,
                                           Resources.Theme theme) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, so a layout
    // mismatch fails at bind time, not in setData.
    target.myOrderListItemMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemMotherNameTv, "field 'myOrderListItemMotherNameTv'", TextView.class);
    target.myOrderListItemSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemSessionStatusTv, "field 'myOrderListItemSessionStatusTv'", TextView.class);
    target.myOrderListItemAvgScoreRating = finder.findRequiredViewAsType(source, R.id.myOrderListItemAvgScoreRating, "field 'myOrderListItemAvgScoreRating'", MyRatingBar.class);
    target.myOrderListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemScoreTv, "field 'myOrderListItemScoreTv'", TextView.class);
    target.myOrderListItemDateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'", TextView.class);

    // Each color is read through the given theme once here and copied into the holder, so setData
    // never looks it up.
    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind gets past this check, because it leaves target null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderListItemMotherNameTv = null;
    target.myOrderListItemSessionStatusTv = null;
    target.myOrderListItemAvgScoreRating = null;
    target.myOrderListItemScoreTv = null;
    target.myOrderListItemDateTv = null;

    this.target = null;
  }
}
