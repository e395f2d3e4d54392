/*
 * Assigns a VideoListActivity's recycler view, wires the title's right image to the target's
 * onClick, and resolves the divider color from resources and the theme. unbind clears the field,
 * detaches the listener and drops the target, throwing on a second call.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  private View view2131559304;

  public VideoListActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // Only a click handler is bound to this view, so the target gets no field for it.
    view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
    view2131559304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The color is resolved with the given theme, so theme-dependent color resources resolve
    // correctly.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Detaching the listener releases its captured reference to target.
    view2131559304.setOnClickListener(null);
    view2131559304 = null;

    this.target = null;
  }
}
