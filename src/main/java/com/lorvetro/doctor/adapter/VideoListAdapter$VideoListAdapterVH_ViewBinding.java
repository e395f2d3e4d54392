/*
 * Fills the nine view fields of a video-list row holder from its layout, and clears them again
 * later. The constructor keeps the holder in target and looks up each view by id through the
 * Finder. Each view must exist and have the stated type. unbind nulls the same fields and then
 * target, so a second unbind fails fast instead of passing silently.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class VideoListAdapter$VideoListAdapterVH_ViewBinding<T extends VideoListAdapter.VideoListAdapterVH> implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null once unbind has run, and that is
   * how a repeated unbind is detected.
   */
  protected T target;

  public VideoListAdapter$VideoListAdapterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the Finder fail
    // here with the quoted field name in its message rather than leaving a null field.
    target.classroomListvItemIv = finder.findRequiredViewAsType(source, R.id.classroomListvItemIv, "field 'classroomListvItemIv'", ImageView.class);
    target.classroomListvItemSubjectTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemSubjectTv, "field 'classroomListvItemSubjectTv'", TextView.class);
    target.classroomListvItemNameTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemNameTv, "field 'classroomListvItemNameTv'", TextView.class);
    target.classroomListvItemNamePositionTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemNamePositionTv, "field 'classroomListvItemNamePositionTv'", TextView.class);
    target.classroomListvItemHosnameDepartmentsTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemHosnameDepartmentsTv, "field 'classroomListvItemHosnameDepartmentsTv'", TextView.class);
    target.classroomListvItemReadTimesTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemReadTimesTv, "field 'classroomListvItemReadTimesTv'", TextView.class);
    target.classroomListvItemPayTypeLlay = finder.findRequiredViewAsType(source, R.id.classroomListvItemPayTypeLlay, "field 'classroomListvItemPayTypeLlay'", LinearLayout.class);
    target.classroomListvItemPayTypeTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemPayTypeTv, "field 'classroomListvItemPayTypeTv'", TextView.class);
    target.classroomListvItemRmbTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemRmbTv, "field 'classroomListvItemRmbTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classroomListvItemIv = null;
    target.classroomListvItemSubjectTv = null;
    target.classroomListvItemNameTv = null;
    target.classroomListvItemNamePositionTv = null;
    target.classroomListvItemHosnameDepartmentsTv = null;
    target.classroomListvItemReadTimesTv = null;
    target.classroomListvItemPayTypeLlay = null;
    target.classroomListvItemPayTypeTv = null;
    target.classroomListvItemRmbTv = null;

    // Clearing the reference last both releases the holder and arms the check above.
    this.target = null;
  }
}
