/*
 * Fills the four view fields of OnlineClassroomVpFragment from the given source when constructed,
 * and nulls them again in unbind. No listeners are set here, because the page's tap handling is
 * attached by the fragment itself.
 */
package com.lorvetro.doctor.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class OnlineClassroomVpFragment_ViewBinding<T extends OnlineClassroomVpFragment> implements Unbinder {
  protected T target;

  public OnlineClassroomVpFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or the view is not of the
    // named class, so a layout change shows up immediately.
    target.onlineClassroomVp2Iv = finder.findRequiredViewAsType(source, R.id.onlineClassroomVp2Iv, "field 'onlineClassroomVp2Iv'", ImageView.class);
    target.onlineClassroomVp2SubjectTv = finder.findRequiredViewAsType(source, R.id.onlineClassroomVp2SubjectTv, "field 'onlineClassroomVp2SubjectTv'", TextView.class);
    target.onlineClassroomVp2ReadTimesTv = finder.findRequiredViewAsType(source, R.id.onlineClassroomVp2ReadTimesTv, "field 'onlineClassroomVp2ReadTimesTv'", TextView.class);
    target.onlineClassroomVp2DateTv = finder.findRequiredViewAsType(source, R.id.onlineClassroomVp2DateTv, "field 'onlineClassroomVp2DateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.onlineClassroomVp2Iv = null;
    target.onlineClassroomVp2SubjectTv = null;
    target.onlineClassroomVp2ReadTimesTv = null;
    target.onlineClassroomVp2DateTv = null;

    this.target = null;
  }
}
