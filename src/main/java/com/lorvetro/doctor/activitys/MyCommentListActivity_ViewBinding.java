/*
 * Binds a MyCommentListActivity to its layout. The constructor fills the title bar, the recycler
 * view and the comment-count label by id, and fails fast if any of them is missing or has an
 * unexpected type. It also resolves the divider color through the theme. unbind nulls the three
 * view fields and the target, so a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class MyCommentListActivity_ViewBinding<T extends MyCommentListActivity> implements Unbinder {
  protected T target;

  public MyCommentListActivity_ViewBinding(T target, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.myCommentCountTv = finder.findRequiredViewAsType(source, R.id.myCommentCountTv, "field 'myCommentCountTv'", TextView.class);
    // The color is an int copied into the activity; unbind does not reset it.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.recyclerView = null;
    target.myCommentCountTv = null;

    this.target = null;
  }
}
