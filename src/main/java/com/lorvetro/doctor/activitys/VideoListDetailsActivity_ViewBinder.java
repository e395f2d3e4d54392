package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife build the binding for VideoListDetailsActivity; the binding also resolves
 * drawables and colours, so it gets the resources and theme of the source's context.
 */
public final class VideoListDetailsActivity_ViewBinder implements ViewBinder<VideoListDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoListDetailsActivity target, Object source) {
    // The context comes from the source, so an activity or a view source each yields its own
    // resources and theme for resolving drawables and colours.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new VideoListDetailsActivity_ViewBinding<>(target, finder, source, res, theme);
  }
}
