/*
 * Finds the three reply text views in source, casts them to TextView and stores them in the
 * holder; unbind clears the same fields and forgets the holder.
 */
package com.lorvetro.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class FeedbackReplyAdapter$ViewHolder_ViewBinding<T extends FeedbackReplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FeedbackReplyAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.feedback1ReplyNameTv = finder.findRequiredViewAsType(source, R.id.feedback1ReplyNameTv, "field 'feedback1ReplyNameTv'", TextView.class);
    target.feedback1ReplyContentTv = finder.findRequiredViewAsType(source, R.id.feedback1ReplyContentTv, "field 'feedback1ReplyContentTv'", TextView.class);
    target.feedback1ReplyDateTv = finder.findRequiredViewAsType(source, R.id.feedback1ReplyDateTv, "field 'feedback1ReplyDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback1ReplyNameTv = null;
    target.feedback1ReplyContentTv = null;
    target.feedback1ReplyDateTv = null;

    this.target = null;
  }
}
