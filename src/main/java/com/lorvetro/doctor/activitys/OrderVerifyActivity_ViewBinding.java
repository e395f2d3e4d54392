/*
 * Wires the order verification screen's views into an OrderVerifyActivity. The constructor looks
 * up each view by id in source, stores it in the matching target field, and attaches click
 * listeners to the WeChat pay row, the Alipay pay row and the pay button, all forwarding to
 * target.onClick. The three clickable views are also kept in this object so unbind can detach
 * their listeners. unbind may run only once; afterwards the target's fields, these references and
 * target itself are null.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class OrderVerifyActivity_ViewBinding<T extends OrderVerifyActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared and makes any further unbind
   * throw.
   */
  protected T target;

  private View view2131559041;

  private View view2131559043;

  private View view2131559046;

  public OrderVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is absent from
    // source, so a layout missing any of these views breaks binding here in the constructor rather
    // than later.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.orderVerifyPayTitleTv = finder.findRequiredViewAsType(source, R.id.orderVerifyPayTitleTv, "field 'orderVerifyPayTitleTv'", TextView.class);
    target.orderVerifyWechatChtv1 = finder.findRequiredViewAsType(source, R.id.orderVerifyWechatChtv1, "field 'orderVerifyWechatChtv1'", CheckedTextView.class);
    view = finder.findRequiredView(source, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1' and method 'onClick'");
    target.orderVerifyWechatPayLlay1 = finder.castView(view, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1'", LinearLayout.class);
    view2131559041 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. The three views share target.onClick, so that method has to tell them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderVerifyAlipayChtv2 = finder.findRequiredViewAsType(source, R.id.orderVerifyAlipayChtv2, "field 'orderVerifyAlipayChtv2'", CheckedTextView.class);
    view = finder.findRequiredView(source, R.id.orderVerifyAlipayPayLlay2, "field 'orderVerifyAlipayPayLlay2' and method 'onClick'");
    target.orderVerifyAlipayPayLlay2 = finder.castView(view, R.id.orderVerifyAlipayPayLlay2, "field 'orderVerifyAlipayPayLlay2'", LinearLayout.class);
    view2131559043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderVerifyPayMoneyTv = finder.findRequiredViewAsType(source, R.id.orderVerifyPayMoneyTv, "field 'orderVerifyPayMoneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn' and method 'onClick'");
    target.orderVerifyPayBtn = finder.castView(view, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn'", Button.class);
    view2131559046 = view;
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
    // The check stops a second unbind. Removing the listeners below also drops the anonymous
    // classes that hold the final target, so the views no longer keep the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.orderVerifyPayTitleTv = null;
    target.orderVerifyWechatChtv1 = null;
    target.orderVerifyWechatPayLlay1 = null;
    target.orderVerifyAlipayChtv2 = null;
    target.orderVerifyAlipayPayLlay2 = null;
    target.orderVerifyPayMoneyTv = null;
    target.orderVerifyPayBtn = null;

    view2131559041.setOnClickListener(null);
    view2131559041 = null;
    view2131559043.setOnClickListener(null);
    view2131559043 = null;
    view2131559046.setOnClickListener(null);
    view2131559046 = null;

    this.target = null;
  }
}
