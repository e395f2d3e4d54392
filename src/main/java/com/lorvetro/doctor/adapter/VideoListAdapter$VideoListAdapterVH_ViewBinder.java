/*
 * Gives Butter Knife a factory for video-list row holders: bind builds a binding that fills the
 * holder's view fields and also serves as its Unbinder.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoListAdapter$VideoListAdapterVH_ViewBinder implements ViewBinder<VideoListAdapter.VideoListAdapterVH> {
  @Override
  public Unbinder bind(Finder finder, VideoListAdapter.VideoListAdapterVH target, Object source) {
    return new VideoListAdapter$VideoListAdapterVH_ViewBinding<>(target, finder, source);
  }
}
