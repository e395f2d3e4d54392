/*
 * Binds the views of a MyOrderDetailsActivity screen to the activity's fields, attaches click
 * handling to two of those views and resolves four theme-aware colors into int fields. The
 * constructor looks up each view by id in source through the Finder and then writes the result
 * into a field of target. It keeps the two clickable views in its own fields so that unbind can
 * later detach their listeners. The constructor must run first, and unbind may then be called
 * once: it clears every view field, removes both listeners and drops the target.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyRatingBar;

/**
 * The type bound lets this binding fill the fields of MyOrderDetailsActivity or of any subclass
 * passed as target.
 */
public class MyOrderDetailsActivity_ViewBinding<T extends MyOrderDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View view2131559030;

  private View view2131558692;

  public MyOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.myOrderDetailsOrderNumTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsOrderNumTv, "field 'myOrderDetailsOrderNumTv'", TextView.class);
    target.myOrderDetailsSessionStatusTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsSessionStatusTv, "field 'myOrderDetailsSessionStatusTv'", TextView.class);
    target.myOrderDetailsModuleTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsModuleTv, "field 'myOrderDetailsModuleTv'", TextView.class);
    target.myOrderDetailsAmountTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsAmountTv, "field 'myOrderDetailsAmountTv'", TextView.class);
    target.myOrderDetailsMotherNameTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsMotherNameTv, "field 'myOrderDetailsMotherNameTv'", TextView.class);
    target.myOrderDetailsCreateDateTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCreateDateTv, "field 'myOrderDetailsCreateDateTv'", TextView.class);
    target.myOrderDetailsEndDateTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsEndDateTv, "field 'myOrderDetailsEndDateTv'", TextView.class);
    target.myOrderDetailsCommentHeadRiv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCommentHeadRiv, "field 'myOrderDetailsCommentHeadRiv'", ImageView.class);
    target.myOrderDetailsCommentRating = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCommentRating, "field 'myOrderDetailsCommentRating'", MyRatingBar.class);
    target.myOrderDetailsCommentTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCommentTv, "field 'myOrderDetailsCommentTv'", TextView.class);
    target.myOrderDetailsCommentContentTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCommentContentTv, "field 'myOrderDetailsCommentContentTv'", TextView.class);
    target.myOrderDetailsCommentDateTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCommentDateTv, "field 'myOrderDetailsCommentDateTv'", TextView.class);
    target.myOrderDetailsExistCommentLlay1 = finder.findRequiredViewAsType(source, R.id.myOrderDetailsExistCommentLlay1, "field 'myOrderDetailsExistCommentLlay1'", LinearLayout.class);
    target.myOrderDetailsExistCommentLlay2 = finder.findRequiredViewAsType(source, R.id.myOrderDetailsExistCommentLlay2, "field 'myOrderDetailsExistCommentLlay2'", LinearLayout.class);
    target.myOrderDetailsCallForServiceTv = finder.findRequiredViewAsType(source, R.id.myOrderDetailsCallForServiceTv, "field 'myOrderDetailsCallForServiceTv'", TextView.class);
    // The view is fetched raw and then cast, because both the listener and the field need it. The
    // message names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tv_goto_see, "field 'tv_goto_see' and method 'onClick'");
    target.tv_goto_see = finder.castView(view, R.id.tv_goto_see, "field 'tv_goto_see'", TextView.class);
    view2131559030 = view;
    // The debouncing listener drops repeat clicks until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same target.onClick, so that method must tell the clicked views
        // apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.trChufang = finder.findRequiredViewAsType(source, R.id.tr_chufang, "field 'trChufang'", TableRow.class);
    // baseRightTv gets a listener but no field on target, so the reference in view2131558692 is
    // the only one this class keeps.
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    view2131558692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Utils.getColor resolves each color against the given theme, and the result is stored as a
    // plain int on the activity.
    target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
    target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
    target.tvColorFF4A4A4A = Utils.getColor(res, theme, R.color.tvColorFF4A4A4A);
    target.theme_color_yellow = Utils.getColor(res, theme, R.color.theme_color_yellow);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.myOrderDetailsOrderNumTv = null;
    target.myOrderDetailsSessionStatusTv = null;
    target.myOrderDetailsModuleTv = null;
    target.myOrderDetailsAmountTv = null;
    target.myOrderDetailsMotherNameTv = null;
    target.myOrderDetailsCreateDateTv = null;
    target.myOrderDetailsEndDateTv = null;
    target.myOrderDetailsCommentHeadRiv = null;
    target.myOrderDetailsCommentRating = null;
    target.myOrderDetailsCommentTv = null;
    target.myOrderDetailsCommentContentTv = null;
    target.myOrderDetailsCommentDateTv = null;
    target.myOrderDetailsExistCommentLlay1 = null;
    target.myOrderDetailsExistCommentLlay2 = null;
    target.myOrderDetailsCallForServiceTv = null;
    target.tv_goto_see = null;
    target.trChufang = null;

    // Each anonymous listener holds the final target, so clearing the listeners stops the views
    // from keeping the activity reachable after unbind.
    view2131559030.setOnClickListener(null);
    view2131559030 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;

    // Target is set to null last, so the guard above fires on any later call.
    this.target = null;
  }
}
