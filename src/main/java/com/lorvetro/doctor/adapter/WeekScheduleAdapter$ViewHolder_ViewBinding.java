/*
 * Fills and later clears the view fields of a week-schedule row holder. The constructor looks up
 * each view by resource id in source and stores it on the target. unbind nulls those same fields
 * and then drops the target, so each binding can be undone only once.
 */
package com.lorvetro.doctor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class WeekScheduleAdapter$ViewHolder_ViewBinding<T extends WeekScheduleAdapter.ViewHolder>
    implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  public WeekScheduleAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the layout lacks that id or the
    // view has another type, so a layout change fails here instead of as a null later.
    target.weekName = finder.findRequiredViewAsType(source, R.id.week_name, "field 'weekName'", TextView.class);
    target.morningTitle = finder.findRequiredViewAsType(source, R.id.morning_title, "field 'morningTitle'", TextView.class);
    target.morningStartTime = finder.findRequiredViewAsType(source, R.id.morning_start_time, "field 'morningStartTime'", TextView.class);
    target.relMorning = finder.findRequiredViewAsType(source, R.id.rel_morning, "field 'relMorning'", RelativeLayout.class);
    target.noonTitle = finder.findRequiredViewAsType(source, R.id.noon_title, "field 'noonTitle'", TextView.class);
    target.noonStartTime = finder.findRequiredViewAsType(source, R.id.noon_start_time, "field 'noonStartTime'", TextView.class);
    target.relNoon = finder.findRequiredViewAsType(source, R.id.rel_noon, "field 'relNoon'", RelativeLayout.class);
    target.nightTitle = finder.findRequiredViewAsType(source, R.id.night_title, "field 'nightTitle'", TextView.class);
    target.nightStartTime = finder.findRequiredViewAsType(source, R.id.night_start_time, "field 'nightStartTime'", TextView.class);
    target.relNight = finder.findRequiredViewAsType(source, R.id.rel_night, "field 'relNight'", RelativeLayout.class);
    target.tvNotSettime = finder.findRequiredViewAsType(source, R.id.tv_not_settime, "field 'tvNotSettime'", TextView.class);
    // The two divider lines are kept as plain Views, so no type check is made for them.
    target.lines1 = finder.findRequiredView(source, R.id.lines_1, "field 'lines1'");
    target.lines2 = finder.findRequiredView(source, R.id.lines_2, "field 'lines2'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekName = null;
    target.morningTitle = null;
    target.morningStartTime = null;
    target.relMorning = null;
    target.noonTitle = null;
    target.noonStartTime = null;
    target.relNoon = null;
    target.nightTitle = null;
    target.nightStartTime = null;
    target.relNight = null;
    target.tvNotSettime = null;
    target.lines1 = null;
    target.lines2 = null;

    this.target = null;
  }
}
