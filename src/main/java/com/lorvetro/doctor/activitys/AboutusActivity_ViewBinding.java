/*
 * Fills AboutusActivity's two TextView fields and attaches its contact-row click handler when
 * constructed, and unbind undoes all of it. Only one unbind is allowed: it clears target, so a
 * second call throws IllegalStateException.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class AboutusActivity_ViewBinding<T extends AboutusActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the contact row so that unbind can remove the listener attached here.
   */
  private View view2131558600;

  public AboutusActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.aboutusVersionTv = finder.findRequiredViewAsType(source, R.id.aboutusVersionTv, "field 'aboutusVersionTv'", TextView.class);
    target.aboutusContactWayTv = finder.findRequiredViewAsType(source, R.id.aboutusContactWayTv, "field 'aboutusContactWayTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.aboutusContactWayLlay, "method 'onClick'");
    view2131558600 = view;
    // DebouncingOnClickListener forwards to the activity's onClick but suppresses rapid repeat
    // clicks, so a quick double tap does not start the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutusVersionTv = null;
    target.aboutusContactWayTv = null;

    // The listener is removed before the reference is dropped so the row no longer calls back into
    // a released activity.
    view2131558600.setOnClickListener(null);
    view2131558600 = null;

    this.target = null;
  }
}
