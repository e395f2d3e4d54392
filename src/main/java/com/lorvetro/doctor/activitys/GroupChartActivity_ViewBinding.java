/*
 * Connects a GroupChartActivity to the views of its layout. The constructor looks up each view by
 * resource id through the Finder and stores it in the matching field of the target. Views that
 * take clicks also get a debouncing listener that forwards the click to target.onClick, and each
 * of these views is kept in a private field. unbind later uses those fields to detach the
 * listeners. unbind reverses the constructor's work: it nulls the target's view fields, removes
 * every listener and drops the target. It may run once, after the constructor has finished.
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

/**
 * T lets the same binding serve subclasses of GroupChartActivity. Each field it writes on target
 * must be visible from this package, because the fields are assigned directly rather than through
 * setters.
 */
public class GroupChartActivity_ViewBinding<T extends GroupChartActivity> implements Unbinder {
  /**
   * Set to null by unbind, and the guard in unbind checks it, so a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * These fields hold only views that had a click listener attached. unbind needs them to call
   * setOnClickListener(null) after the target's own fields have been nulled.
   */
  private View btnBackView;

  private View ivVolumeView;

  private View ivMikeView;

  private View ivPressedTalkView;

  private View ivSendView;

  private View ivSelectView;

  private View linPationtsInfoView;

  private View tvNoUseView;

  private View noNetworkLlayView;

  private View selectImgView;

  private View selectPhontoView;

  private View selectVideoView;

  /**
   * Every lookup uses a find-required call, so a missing view or a view of the wrong type stops
   * the binding with an exception. A partly built binding is never returned.
   */
  public GroupChartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException whose message contains the description
    // string if the id is absent. castView then checks the type, so a layout change of btn_back to
    // another widget type surfaces here, not later in the activity.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The anonymous listener captures the final parameter target, not the field. It therefore
    // holds the activity until unbind removes the listener. Each bound click reaches the same
    // onClick method, with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For views without a click handler, findRequiredViewAsType does the lookup and the cast in
    // one step. No extra view field is kept, because unbind has no listener to remove from them.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.myListv = finder.findRequiredViewAsType(source, R.id.my_listv, "field 'myListv'", ListView.class);
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume' and method 'onClick'");
    target.ivVolume = finder.castView(view, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    ivVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSoundChange = finder.findRequiredViewAsType(source, R.id.ll_sound_change, "field 'llSoundChange'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onClick'");
    target.ivMike = finder.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    ivMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pressed_talk, "field 'ivPressedTalk' and method 'onClick'");
    target.ivPressedTalk = finder.castView(view, R.id.iv_pressed_talk, "field 'ivPressedTalk'", ImageView.class);
    ivPressedTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btPressTalk = finder.findRequiredViewAsType(source, R.id.bt_press_talk, "field 'btPressTalk'", Button.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linSendMore = finder.findRequiredViewAsType(source, R.id.lin_send_more, "field 'linSendMore'", LinearLayout.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.pationtsName = finder.findRequiredViewAsType(source, R.id.pationts_name, "field 'pationtsName'", TextView.class);
    target.pationtsSex = finder.findRequiredViewAsType(source, R.id.pationts_sex, "field 'pationtsSex'", TextView.class);
    target.pationtsAge = finder.findRequiredViewAsType(source, R.id.pationts_age, "field 'pationtsAge'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_pationts_info, "field 'linPationtsInfo' and method 'onClick'");
    target.linPationtsInfo = finder.castView(view, R.id.lin_pationts_info, "field 'linPationtsInfo'", LinearLayout.class);
    linPationtsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_use, "field 'tvNoUse' and method 'onClick'");
    target.tvNoUse = finder.castView(view, R.id.tv_no_use, "field 'tvNoUse'", TextView.class);
    tvNoUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin1 = finder.findRequiredViewAsType(source, R.id.lin_1, "field 'lin1'", LinearLayout.class);
    target.ServiceStop = finder.findRequiredViewAsType(source, R.id.tv_service_stop, "field 'ServiceStop'", TextView.class);
    view = finder.findRequiredView(source, R.id.noNetworkLlay, "field 'noNetworkLlay' and method 'onClick'");
    target.noNetworkLlay = finder.castView(view, R.id.noNetworkLlay, "field 'noNetworkLlay'", LinearLayout.class);
    noNetworkLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_img, select_phonto and select_video are bound only for clicks. The target gets no
    // field for them, so the view is kept solely in selectImgView and its siblings for unbind.
    view = finder.findRequiredView(source, R.id.select_img, "method 'onClick'");
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_phonto, "method 'onClick'");
    selectPhontoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_video, "method 'onClick'");
    selectVideoView = view;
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
    // A second call to unbind finds target already null and throws instead of touching views that
    // were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to its views. Any field written
    // in the constructor should also be cleared here.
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
    target.pationtsName = null;
    target.pationtsSex = null;
    target.pationtsAge = null;
    target.linPationtsInfo = null;
    target.tvNoUse = null;
    target.lin1 = null;
    target.ServiceStop = null;
    target.noNetworkLlay = null;

    // All twelve listener-view fields were assigned in the constructor from required lookups, so
    // none is null at this point. Each listener is removed before its field is dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivVolumeView.setOnClickListener(null);
    ivVolumeView = null;
    ivMikeView.setOnClickListener(null);
    ivMikeView = null;
    ivPressedTalkView.setOnClickListener(null);
    ivPressedTalkView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    linPationtsInfoView.setOnClickListener(null);
    linPationtsInfoView = null;
    tvNoUseView.setOnClickListener(null);
    tvNoUseView = null;
    noNetworkLlayView.setOnClickListener(null);
    noNetworkLlayView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    selectPhontoView.setOnClickListener(null);
    selectPhontoView = null;
    selectVideoView.setOnClickListener(null);
    selectVideoView = null;

    // Cleared last, so the guard above rejects any later unbind call.
    this.target = null;
  }
}
