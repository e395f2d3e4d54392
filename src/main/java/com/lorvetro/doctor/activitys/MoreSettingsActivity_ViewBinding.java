/*
 * Wires MoreSettingsActivity's views to its fields and handlers. The constructor looks up each
 * required view in source through the Finder. It stores the two TextViews, the feedback view and
 * the SwitchButton in the target's fields, and attaches listeners that send switch changes to
 * target.onCheckedChanged and row clicks to target.onClick. Private fields keep every view that
 * got a listener, so unbind can detach those listeners after the target's own fields have been
 * cleared. unbind works once per instance and must follow a completed constructor.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.switchButton.SwitchButton;

public class MoreSettingsActivity_ViewBinding<T extends MoreSettingsActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind finishes; unbind uses it to detect a repeated
   * call. T lets a subclass of MoreSettingsActivity be bound too.
   */
  protected T target;

  /**
   * The row views are held only here, not on the target, so that unbind can still reach them to
   * remove their click listeners.
   */
  private View moreSettingsRow2View;

  private View moreSettingsRow3View;

  private View moreSettingsRow4View;

  private View moreSettingsRow5View;

  private View moreSettingsRow6View;

  private View moreSettingsRow7View;

  private View moreSettingsRow8View;

  /**
   * Refers to the same view as target.noticeSwitch, but survives after unbind nulls that field, so
   * the checked-change listener can still be removed.
   */
  private View noticeSwitchView;

  public MoreSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent from source, and the description string
    // is used in its error message. castView then checks that the view is a TextView before it is
    // assigned.
    view = finder.findRequiredView(source, R.id.moreSettingsRow5VersionsTv, "field 'moreSettingsRow5VersionsTv'");
    target.moreSettingsRow5VersionsTv = finder.castView(view, R.id.moreSettingsRow5VersionsTv, "field 'moreSettingsRow5VersionsTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.moreSettingsRow6CacheTv, "field 'moreSettingsRow6CacheTv'");
    target.moreSettingsRow6CacheTv = finder.castView(view, R.id.moreSettingsRow6CacheTv, "field 'moreSettingsRow6CacheTv'", TextView.class);
    // Assigned as a plain View with no cast, so any widget type with this id is accepted.
    view = finder.findRequiredView(source, R.id.feedbackPointView, "field 'feedbackPointView'");
    target.feedbackPointView = view;
    // The description names both the field and the handler, so an error message shows everything
    // that depends on this id.
    view = finder.findRequiredView(source, R.id.notice_switch, "field 'noticeSwitch' and method 'onCheckedChanged'");
    target.noticeSwitch = finder.castView(view, R.id.notice_switch, "field 'noticeSwitch'", SwitchButton.class);
    noticeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean p1) {
        target.onCheckedChanged(view, p1);
      }
    });
    // Rows 2 to 8 all call the same target.onClick, which must tell the rows apart by the view it
    // receives.
    view = finder.findRequiredView(source, R.id.moreSettingsRow2, "method 'onClick'");
    moreSettingsRow2View = view;
    // The debouncing listener drops rapid repeat taps before it calls doClick, so one quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow3, "method 'onClick'");
    moreSettingsRow3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow4, "method 'onClick'");
    moreSettingsRow4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow5, "method 'onClick'");
    moreSettingsRow5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow6, "method 'onClick'");
    moreSettingsRow6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow7, "method 'onClick'");
    moreSettingsRow7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreSettingsRow8, "method 'onClick'");
    moreSettingsRow8View = view;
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
    // A second unbind call throws here, because the first call sets this.target to null at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreSettingsRow5VersionsTv = null;
    target.moreSettingsRow6CacheTv = null;
    target.feedbackPointView = null;
    target.noticeSwitch = null;
    ((CompoundButton) noticeSwitchView).setOnCheckedChangeListener(null);
    noticeSwitchView = null;
    moreSettingsRow2View.setOnClickListener(null);
    moreSettingsRow2View = null;
    moreSettingsRow3View.setOnClickListener(null);
    moreSettingsRow3View = null;
    moreSettingsRow4View.setOnClickListener(null);
    moreSettingsRow4View = null;
    moreSettingsRow5View.setOnClickListener(null);
    moreSettingsRow5View = null;
    moreSettingsRow6View.setOnClickListener(null);
    moreSettingsRow6View = null;
    moreSettingsRow7View.setOnClickListener(null);
    moreSettingsRow7View = null;
    moreSettingsRow8View.setOnClickListener(null);
    moreSettingsRow8View = null;

    // Cleared last, so the guard at the top rejects any later unbind call.
    this.target = null;
  }
}
