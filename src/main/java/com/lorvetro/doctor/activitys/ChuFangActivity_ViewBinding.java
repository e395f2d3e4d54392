/*
 * Looks up six views of a ChuFangActivity by id and stores them in its fields, and unbind clears
 * them again. The constructor is the only binding step, so the fields are set as soon as the
 * binding is built and stay set until unbind runs.
 */
package com.lorvetro.doctor.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChuFangActivity_ViewBinding<T extends ChuFangActivity> implements Unbinder {
  protected T target;

  public ChuFangActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted field name appears in that failure message.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageButton.class);
    target.mainTab = finder.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", TabLayout.class);
    target.mVpager = finder.findRequiredViewAsType(source, R.id.m_vpager, "field 'mVpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views once unbinding is done.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.more = null;
    target.mainTab = null;
    target.mVpager = null;

    this.target = null;
  }
}
