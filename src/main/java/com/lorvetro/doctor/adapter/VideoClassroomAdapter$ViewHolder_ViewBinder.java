/*
 * Lets ButterKnife bind a VideoClassroomAdapter row holder: each bind call creates a ViewBinding
 * that assigns the holder's six view fields.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoClassroomAdapter$ViewHolder_ViewBinder implements ViewBinder<VideoClassroomAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VideoClassroomAdapter.ViewHolder target, Object source) {
    return new VideoClassroomAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
