/*
 * Wires the five views of a comment-list row into a MyCommentListAdapterVH and releases them
 * again. The constructor resolves each field from source by id with a required, type-checked
 * lookup. This covers the avatar image, the MyRatingBar and three text views. unbind reverses this
 * by nulling the same five fields and dropping the target.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class MyCommentListAdapterVH_ViewBinding<T extends MyCommentListAdapterVH> implements Unbinder {
  protected T target;

  public MyCommentListAdapterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong class fails the lookup with an IllegalStateException
    // that names the quoted field.
    target.myCommentListItemHeadRiv = finder.findRequiredViewAsType(source, R.id.myCommentListItemHeadRiv, "field 'myCommentListItemHeadRiv'", ImageView.class);
    target.myCommentListItemScoreRating = finder.findRequiredViewAsType(source, R.id.myCommentListItemScoreRating, "field 'myCommentListItemScoreRating'", MyRatingBar.class);
    target.myCommentListItemScoreTv = finder.findRequiredViewAsType(source, R.id.myCommentListItemScoreTv, "field 'myCommentListItemScoreTv'", TextView.class);
    target.myCommentListItemContentTv = finder.findRequiredViewAsType(source, R.id.myCommentListItemContentTv, "field 'myCommentListItemContentTv'", TextView.class);
    target.myCommentListItemCreateDateTv = finder.findRequiredViewAsType(source, R.id.myCommentListItemCreateDateTv, "field 'myCommentListItemCreateDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myCommentListItemHeadRiv = null;
    target.myCommentListItemScoreRating = null;
    target.myCommentListItemScoreTv = null;
    target.myCommentListItemContentTv = null;
    target.myCommentListItemCreateDateTv = null;

    this.target = null;
  }
}
