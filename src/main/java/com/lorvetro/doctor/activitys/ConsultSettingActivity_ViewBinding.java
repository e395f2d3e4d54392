/*
 * Connects a ConsultSettingActivity to its settings layout. The constructor stores ten views in
 * the target's fields and attaches listeners, and unbind reverses both steps. Two SwitchButtons
 * report toggles through target.onCheckedChanged. Six views, ckSwitch among them, report taps
 * through target.onClick, so ckSwitch feeds both methods. The private View fields hold only the
 * views that received a listener, so that unbind can detach it. unbind must run once, after the
 * constructor.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.switchButton.SwitchButton;

public class ConsultSettingActivity_ViewBinding<T extends ConsultSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Two listeners share this view, so unbind has to clear both the checked-change listener and the
   * click listener on it.
   */
  private View ckSwitchView;

  private View settingStateView;

  private View settingTimeView;

  private View timesView;

  private View linSwitchView;

  private View btnCommitView;

  private View btnBackView;

  /**
   * findRequiredView throws, naming the given field and method, when an id is absent from source.
   * castView throws when the view is not of the requested class. So a layout that drops or retypes
   * one of these ids fails here rather than leaving a null field.
   */
  public ConsultSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ck_switch, "field 'ckSwitch', method 'onCheckedChanged', and method 'onClick'");
    target.ckSwitch = finder.castView(view, R.id.ck_switch, "field 'ckSwitch'", SwitchButton.class);
    // The cast below requires the SwitchButton to be a CompoundButton. A toggle then reaches
    // target.onCheckedChanged with the button and its new checked state.
    ckSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The same view also gets a click listener. The debouncing listener drops a tap repeated
    // before the first is handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_state, "field 'settingState' and method 'onCheckedChanged'");
    target.settingState = finder.castView(view, R.id.setting_state, "field 'settingState'", SwitchButton.class);
    settingStateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_time, "field 'settingTime' and method 'onClick'");
    target.settingTime = finder.castView(view, R.id.setting_time, "field 'settingTime'", TextView.class);
    settingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.times, "field 'times' and method 'onClick'");
    target.times = finder.castView(view, R.id.times, "field 'times'", TextView.class);
    timesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two tip texts, and the two time rows bound further down, are held only in fields and get
    // no listener.
    target.tipsTimes1 = finder.findRequiredViewAsType(source, R.id.tips_times1, "field 'tipsTimes1'", TextView.class);
    target.tipsTimes2 = finder.findRequiredViewAsType(source, R.id.tips_times2, "field 'tipsTimes2'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_switch, "field 'linSwitch' and method 'onClick'");
    target.linSwitch = finder.castView(view, R.id.lin_switch, "field 'linSwitch'", LinearLayout.class);
    linSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linTime = finder.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
    target.linTimes = finder.findRequiredViewAsType(source, R.id.lin_times, "field 'linTimes'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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

    // Fields are cleared first so the activity stops holding views. The listeners are then removed
    // so the views stop holding the anonymous listeners, which refer to the target.
    target.ckSwitch = null;
    target.settingState = null;
    target.settingTime = null;
    target.times = null;
    target.tipsTimes1 = null;
    target.tipsTimes2 = null;
    target.linSwitch = null;
    target.linTime = null;
    target.linTimes = null;
    target.btnCommit = null;

    ((CompoundButton) ckSwitchView).setOnCheckedChangeListener(null);
    ckSwitchView.setOnClickListener(null);
    ckSwitchView = null;
    ((CompoundButton) settingStateView).setOnCheckedChangeListener(null);
    settingStateView = null;
    settingTimeView.setOnClickListener(null);
    settingTimeView = null;
    timesView.setOnClickListener(null);
    timesView = null;
    linSwitchView.setOnClickListener(null);
    linSwitchView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
