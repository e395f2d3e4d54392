/*
 * Finds the video player view by id, assigns it to the target's field, and clears it and the
 * target again in unbind, which throws if run a second time.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.VideoPlayView;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  public VideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videoPlayView = finder.findRequiredViewAsType(source, R.id.video_play_view, "field 'videoPlayView'", VideoPlayView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, and that is what this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayView = null;

    this.target = null;
  }
}
