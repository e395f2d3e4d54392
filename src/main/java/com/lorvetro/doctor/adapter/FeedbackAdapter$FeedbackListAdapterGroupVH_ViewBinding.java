/*
 * Looks up each view of a feedback group row in source and stores it in the holder's fields,
 * keeping the holder so unbind can clear them later. The constructor does all six lookups at once,
 * and unbind nulls the same six fields before dropping its reference to the holder.
 */
package com.lorvetro.doctor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

public class FeedbackAdapter$FeedbackListAdapterGroupVH_ViewBinding<T extends FeedbackAdapter.FeedbackListAdapterGroupVH> implements Unbinder {
  protected T target;

  public FeedbackAdapter$FeedbackListAdapterGroupVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so the row layout must hold every
    // id listed here; this one stays an untyped View while the rest are cast.
    target.feedbackVH1RedPointView = finder.findRequiredView(source, R.id.feedbackVH1RedPointView, "field 'feedbackVH1RedPointView'");
    target.feedbackVH1ContentTv = finder.findRequiredViewAsType(source, R.id.feedbackVH1ContentTv, "field 'feedbackVH1ContentTv'", TextView.class);
    target.feedbackVH1DateTv = finder.findRequiredViewAsType(source, R.id.feedbackVH1DateTv, "field 'feedbackVH1DateTv'", TextView.class);
    target.feedbackVH1ReplyCountTv = finder.findRequiredViewAsType(source, R.id.feedbackVH1ReplyCountTv, "field 'feedbackVH1ReplyCountTv'", TextView.class);
    target.feedbackVH1Llay = finder.findRequiredViewAsType(source, R.id.feedbackVH1Llay, "field 'feedbackVH1Llay'", LinearLayout.class);
    target.feedbackVH1ReplyLv = finder.findRequiredViewAsType(source, R.id.feedbackVH1ReplyLv, "field 'feedbackVH1ReplyLv'", ListviewForScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackVH1RedPointView = null;
    target.feedbackVH1ContentTv = null;
    target.feedbackVH1DateTv = null;
    target.feedbackVH1ReplyCountTv = null;
    target.feedbackVH1Llay = null;
    target.feedbackVH1ReplyLv = null;

    this.target = null;
  }
}
