/*
 * Binds the XcxChuFangActivity views to its fields and sends clicks on the back, right and more
 * buttons to the activity's one onClick, which has to branch on the view id. Every view is looked
 * up in the constructor, so a layout without one of these ids, or with one of the wrong type,
 * fails at bind time. The clickable views are held here so unbind can take their listeners off.
 * Unbind works only once because it nulls the target it checks.
 */
package com.lorvetro.doctor.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class XcxChuFangActivity_ViewBinding<T extends XcxChuFangActivity> implements Unbinder {
  protected T target;

  /**
   * Held just for unbind, which needs the view to detach its click listener after the target field
   * is cleared.
   */
  private View btnBackView;

  private View btnRightView;

  private View moreView;

  public XcxChuFangActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Here the view is needed twice, once as the typed field and once for the listener, so lookup
    // and cast are separate calls.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpager = finder.findRequiredViewAsType(source, R.id.m_vpager, "field 'mVpager'", ViewPager.class);
    target.mainTab = finder.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", TabLayout.class);
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'", ImageButton.class);
    moreView = view;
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
    // Because target is nulled at the end, calling unbind twice throws here instead of clearing
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.mVpager = null;
    target.mainTab = null;
    target.more = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
