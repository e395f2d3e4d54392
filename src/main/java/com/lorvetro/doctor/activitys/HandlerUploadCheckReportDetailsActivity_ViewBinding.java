/*
 * Finds five views of a HandlerUploadCheckReportDetailsActivity by id, casts each to its widget
 * type and stores it in the matching field; unbind nulls those fields and drops the target.
 */
package com.lorvetro.doctor.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class HandlerUploadCheckReportDetailsActivity_ViewBinding<T extends HandlerUploadCheckReportDetailsActivity> implements Unbinder {
  protected T target;

  public HandlerUploadCheckReportDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here with the field name in the message,
    // rather than leaving the field null.
    target.back = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'back'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subject = finder.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.container_ll = finder.findRequiredViewAsType(source, R.id.container_ll, "field 'container_ll'", LinearLayout.class);
    target.create_time = finder.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.subject = null;
    target.container_ll = null;
    target.create_time = null;

    this.target = null;
  }
}
