/*
 * Wires the chat screen. The constructor looks up each view in source by id, stores most of them
 * in the activity's fields and gives eight views click listeners that forward to onClick. Each
 * clickable view is also kept in a numbered field, because three of them have no activity field
 * and unbind must detach every listener. unbind nulls the fields, removes the listeners and then
 * clears target, so it can run only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;

public class ChartActivity_ViewBinding<T extends ChartActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_back view for unbind; the name is used as it stands.
   */
  private View view2131558640;

  private View view2131558656;

  private View view2131558657;

  private View view2131558662;

  private View view2131558663;

  private View view2131558665;

  private View view2131558666;

  private View view2131558667;

  public ChartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because it serves both as the btnBack field and as
    // a click source.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view2131558640 = view;
    // Debounced: a click that comes right after another is dropped, so a double tap on back runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view and must tell the eight sources apart by it.
        target.onClick(p0);
      }
    });
    // These are plain fields: an id missing from the layout, or a view of another type, stops
    // binding with an error naming the field.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.myListv = finder.findRequiredViewAsType(source, R.id.my_listv, "field 'myListv'", ListView.class);
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
    target.ivVolume = finder.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.llSoundChange = finder.findRequiredViewAsType(source, R.id.ll_sound_change, "field 'llSoundChange'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onClick'");
    target.ivMike = finder.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    view2131558656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pressed_talk, "field 'ivPressedTalk' and method 'onClick'");
    target.ivPressedTalk = finder.castView(view, R.id.iv_pressed_talk, "field 'ivPressedTalk'", ImageView.class);
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only; this binding sets no click listener on btPressTalk.
    target.btPressTalk = finder.findRequiredViewAsType(source, R.id.bt_press_talk, "field 'btPressTalk'", Button.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    view2131558662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view2131558663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lin_send_more layout itself gets no listener; the three select views below do.
    target.linSendMore = finder.findRequiredViewAsType(source, R.id.lin_send_more, "field 'linSendMore'", LinearLayout.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.mQuitHint = finder.findRequiredViewAsType(source, R.id.QuitHint, "field 'mQuitHint'", TextView.class);
    // select_img, select_phonto and select_video have listeners but no activity fields, so only
    // the numbered fields here reference them.
    view = finder.findRequiredView(source, R.id.select_img, "method 'onClick'");
    view2131558665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_phonto, "method 'onClick'");
    view2131558666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_video, "method 'onClick'");
    view2131558667 = view;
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
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds the views after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.pbLoading = null;
    target.myListv = null;
    target.mRefresh = null;
    target.ivVolume = null;
    target.llSoundChange = null;
    target.ivMike = null;
    target.ivPressedTalk = null;
    target.btPressTalk = null;
    target.etContent = null;
    target.ivSend = null;
    target.ivSelect = null;
    target.linSendMore = null;
    target.rlBottom = null;
    target.mQuitHint = null;

    // Detaching each listener drops its reference to target.
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
    view2131558662.setOnClickListener(null);
    view2131558662 = null;
    view2131558663.setOnClickListener(null);
    view2131558663 = null;
    view2131558665.setOnClickListener(null);
    view2131558665 = null;
    view2131558666.setOnClickListener(null);
    view2131558666 = null;
    view2131558667.setOnClickListener(null);
    view2131558667 = null;

    // target is cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
