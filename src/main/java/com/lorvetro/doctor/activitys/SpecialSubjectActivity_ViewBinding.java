/*
 * Binds a SpecialSubjectActivity to its layout: the back image, title and list go into the
 * target's fields, and the line color is read into the target. The right image is not stored on
 * the activity; it is kept only in rightImageView, and its debouncing listener sends clicks to the
 * target's onClick. unbind clears the three view fields, detaches that listener and drops the
 * target, and it throws if called a second time.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class SpecialSubjectActivity_ViewBinding<T extends SpecialSubjectActivity> implements Unbinder {
  protected T target;

  private View rightImageView;

  public SpecialSubjectActivity_ViewBinding(final T target, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.target = target;

    View view;
    target.mLeftImage =
        finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mLeftImage'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.mEasyRecyclerView =
        finder.findRequiredViewAsType(source, R.id.mEasyRecyclerView, "field 'mEasyRecyclerView'", EasyRecyclerView.class);
    // The description names only the method, since no field on the target holds this view.
    view = finder.findRequiredView(source, R.id.rightImage, "method 'onClick'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind both the target and rightImageView are null, so this check stops the
    // listener reset from failing on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftImage = null;
    target.title = null;
    target.mEasyRecyclerView = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;

    this.target = null;
  }
}
