/*
 * Assigns ScheduleDetailActivity's seven @BindView fields by looking up each id in the source and
 * casting the view to the field's type, then clears them again on unbind.
 */
package com.lorvetro.doctor.activitys;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ScheduleDetailActivity_ViewBinding<T extends ScheduleDetailActivity> implements Unbinder {
  protected T target;

  public ScheduleDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbNight = finder.findRequiredViewAsType(source, R.id.cb_night, "field 'cbNight'", CheckBox.class);
    target.cbNoon = finder.findRequiredViewAsType(source, R.id.cb_noon, "field 'cbNoon'", CheckBox.class);
    target.cbMorning = finder.findRequiredViewAsType(source, R.id.cb_morning, "field 'cbMorning'", CheckBox.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.cbNight = null;
    target.cbNoon = null;
    target.cbMorning = null;
    target.rootView = null;
    target.btnRight = null;

    // Drops the activity reference so that the binding no longer holds it.
    this.target = null;
  }
}
