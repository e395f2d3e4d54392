/*
 * Binds a ConsultTimeSelectActivity to four WheelView fields and routes taps on the back and
 * commit views to target.onClick. The constructor fills the fields and listeners. unbind clears
 * them and the target reference, and throws if called a second time.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.timepicker.WheelView;

public class ConsultTimeSelectActivity_ViewBinding<T extends ConsultTimeSelectActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  private View commitView;

  /**
   * A missing id, or a view that is not a WheelView, makes construction throw with the field name
   * in the message.
   */
  public ConsultTimeSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.startWheelview1 = finder.findRequiredViewAsType(source, R.id.start_wheelview_1, "field 'startWheelview1'", WheelView.class);
    target.startWheelview2 = finder.findRequiredViewAsType(source, R.id.start_wheelview_2, "field 'startWheelview2'", WheelView.class);
    target.stopWheelview1 = finder.findRequiredViewAsType(source, R.id.stop_wheelview_1, "field 'stopWheelview1'", WheelView.class);
    target.stopWheelview2 = finder.findRequiredViewAsType(source, R.id.stop_wheelview_2, "field 'stopWheelview2'", WheelView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the back and commit views have stored copies, because only they carry listeners to
   * detach. The wheel views are reached through the target's fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startWheelview1 = null;
    target.startWheelview2 = null;
    target.stopWheelview1 = null;
    target.stopWheelview2 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
