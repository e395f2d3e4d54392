/*
 * Looks up the six views of a VideoClassroomAdapter row by id, assigns them to the holder's
 * fields, and on unbind sets every one back to null so the holder stops referencing the row's
 * views.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class VideoClassroomAdapter$ViewHolder_ViewBinding<T extends VideoClassroomAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VideoClassroomAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view has another type,
    // so the layout must contain all six ids; the quoted string names the field in that error.
    target.classroomListvItemIv = finder.findRequiredViewAsType(source, R.id.classroomListvItemIv, "field 'classroomListvItemIv'", ImageView.class);
    target.classroomListvItemSubjectTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemSubjectTv, "field 'classroomListvItemSubjectTv'", TextView.class);
    target.classroomListvItemNameTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemNameTv, "field 'classroomListvItemNameTv'", TextView.class);
    target.classroomListvItemNamePositionTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemNamePositionTv, "field 'classroomListvItemNamePositionTv'", TextView.class);
    target.classroomListvItemHosnameDepartmentsTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemHosnameDepartmentsTv, "field 'classroomListvItemHosnameDepartmentsTv'", TextView.class);
    target.classroomListvItemReadTimesTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemReadTimesTv, "field 'classroomListvItemReadTimesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the last step of a successful unbind nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classroomListvItemIv = null;
    target.classroomListvItemSubjectTv = null;
    target.classroomListvItemNameTv = null;
    target.classroomListvItemNamePositionTv = null;
    target.classroomListvItemHosnameDepartmentsTv = null;
    target.classroomListvItemReadTimesTv = null;

    this.target = null;
  }
}
