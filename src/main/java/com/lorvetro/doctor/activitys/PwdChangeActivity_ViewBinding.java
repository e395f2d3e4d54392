/*
 * Binds PwdChangeActivity's title, two check boxes and pager from source. Check changes on both
 * boxes go to target.onCheckedChanged, and clicks on baseRightTv go to target.onClick. The three
 * views carrying listeners are kept here, so unbind can remove those listeners before clearing the
 * fields and target.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.CustomViewPager;

public class PwdChangeActivity_ViewBinding<T extends PwdChangeActivity> implements Unbinder {
  protected T target;

  private View view2131559090;

  private View view2131559091;

  private View view2131558692;

  public PwdChangeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    // Each box is found as a plain view and then cast, because the same view also gets an
    // OnCheckedChangeListener. That listener passes the box itself, so target can tell the two
    // boxes apart by id.
    view = finder.findRequiredView(source, R.id.pwdChangeCb1, "field 'pwdChangeCb1' and method 'onCheckedChanged'");
    target.pwdChangeCb1 = finder.castView(view, R.id.pwdChangeCb1, "field 'pwdChangeCb1'", CheckBox.class);
    view2131559090 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.pwdChangeCb2, "field 'pwdChangeCb2' and method 'onCheckedChanged'");
    target.pwdChangeCb2 = finder.castView(view, R.id.pwdChangeCb2, "field 'pwdChangeCb2'", CheckBox.class);
    view2131559091 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.pwdChangeVpager = finder.findRequiredViewAsType(source, R.id.pwdChangeVpager, "field 'pwdChangeVpager'", CustomViewPager.class);
    // baseRightTv is looked up only to attach its click listener; no field on target is set for
    // it.
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    view2131558692 = view;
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
    // A second unbind throws here. Removing the listeners below drops the anonymous classes that
    // hold target, so the views no longer keep the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.pwdChangeCb1 = null;
    target.pwdChangeCb2 = null;
    target.pwdChangeVpager = null;

    ((CompoundButton) view2131559090).setOnCheckedChangeListener(null);
    view2131559090 = null;
    ((CompoundButton) view2131559091).setOnCheckedChangeListener(null);
    view2131559091 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;

    this.target = null;
  }
}
