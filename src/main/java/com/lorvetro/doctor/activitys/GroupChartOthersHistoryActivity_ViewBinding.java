/*
 * Binds a GroupChartOthersHistoryActivity to its layout. The constructor resolves every required
 * view by id and writes it into the target's fields. Only the back button and the no-network
 * layout get a debouncing click listener, which forwards to target.onClick, and those two views
 * are remembered in private fields. unbind nulls the target's fields, detaches both listeners and
 * clears the target. A second call to unbind throws.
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
 * The generic bound lets subclasses of GroupChartOthersHistoryActivity reuse this binding. Fields
 * are written directly on target, so they must be reachable from this package.
 */
public class GroupChartOthersHistoryActivity_ViewBinding<T extends GroupChartOthersHistoryActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  private View noNetworkLlayView;

  /**
   * Any required view that is missing, or has the wrong type, makes the constructor throw, so the
   * activity never sees a half-filled set of fields.
   */
  public GroupChartOthersHistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // btn_back is looked up once and used for both the field and the listener. The raw view is
    // kept in btnBackView so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.myListv = finder.findRequiredViewAsType(source, R.id.my_listv, "field 'myListv'", ListView.class);
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
    // The microphone, talk, send and select views are only stored as fields here. No listener is
    // attached, so clicks on them do not reach onClick through this binding.
    target.ivMike = finder.findRequiredViewAsType(source, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    target.ivPressedTalk = finder.findRequiredViewAsType(source, R.id.iv_pressed_talk, "field 'ivPressedTalk'", ImageView.class);
    target.btPressTalk = finder.findRequiredViewAsType(source, R.id.bt_press_talk, "field 'btPressTalk'", Button.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivSend = finder.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.ivSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.linSendMore = finder.findRequiredViewAsType(source, R.id.lin_send_more, "field 'linSendMore'", LinearLayout.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.lin1 = finder.findRequiredViewAsType(source, R.id.lin_1, "field 'lin1'", LinearLayout.class);
    target.ServiceStop = finder.findRequiredViewAsType(source, R.id.tv_service_stop, "field 'ServiceStop'", TextView.class);
    // noNetworkLlay is the second and last view with a click listener. Its view is kept in
    // noNetworkLlayView for unbind.
    view = finder.findRequiredView(source, R.id.noNetworkLlay, "field 'noNetworkLlay' and method 'onClick'");
    target.noNetworkLlay = finder.castView(view, R.id.noNetworkLlay, "field 'noNetworkLlay'", LinearLayout.class);
    noNetworkLlayView = view;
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
    // Guards against a repeated unbind: after the first call target is null, and the call throws
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.pbLoading = null;
    target.myListv = null;
    target.mRefresh = null;
    target.ivMike = null;
    target.ivPressedTalk = null;
    target.btPressTalk = null;
    target.etContent = null;
    target.ivSend = null;
    target.ivSelect = null;
    target.linSendMore = null;
    target.rlBottom = null;
    target.lin1 = null;
    target.ServiceStop = null;
    target.noNetworkLlay = null;

    // Both listener views were set by required lookups in the constructor, so they are non-null
    // here. Each listener is removed before its reference is dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    noNetworkLlayView.setOnClickListener(null);
    noNetworkLlayView = null;

    this.target = null;
  }
}
