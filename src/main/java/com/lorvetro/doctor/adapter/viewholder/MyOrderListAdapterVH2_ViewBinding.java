/*
 * Connects a MyOrderListAdapterVH2 to its row layout: six views found by id, the amount text among
 * them, and two colors resolved from resources. The lookups are required and type-checked, so a
 * missing id or wrong view class fails when the row is bound. unbind clears the six view fields
 * and the target but leaves the color ints, which hold no view references.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyOrderListAdapterVH2_ViewBinding<T extends MyOrderListAdapterVH2> implements Unbinder {
  protected T target;

  /**
   * The Resources and Theme serve only the two color lookups below.
   */
  public MyOrderListAdapterVH2_ViewBinding(T target, Finder finder, Object source, Resources res,
                                           Resources.Theme theme) {
    this.target = target;

    target.myOrderListItemMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemMotherNameTv, "field 'myOrderListItemMotherNameTv'", TextView.class);
    target.myOrderListItemSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemSessionStatusTv, "field 'myOrderListItemSessionStatusTv'", TextView.class);
    target.myOrderListItemAvgScoreRating = finder.findRequiredViewAsType(source, R.id.myOrderListItemAvgScoreRating, "field 'myOrderListItemAvgScoreRating'", MyRatingBar.class);
    target.myOrderListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemScoreTv, "field 'myOrderListItemScoreTv'", TextView.class);
    target.myOrderListItemAmountTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'", TextView.class);
    target.myOrderListItemDateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'", TextView.class);

    // Utils.getColor resolves each color against the given theme once, at binding time.
    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbind single-use, because the first call sets target to null at its
    // end.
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
