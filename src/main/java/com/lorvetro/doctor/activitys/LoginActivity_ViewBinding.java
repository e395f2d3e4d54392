/*
 * Binds a LoginActivity to its login form. The phone and password EditTexts, the login Button and
 * the BaseTitle are stored in target fields. Taps on the login button, loginForgetPwd and
 * baseRightTv all go to target.onClick, which can only tell them apart through the View it
 * receives. The constructor must complete before unbind, which clears those four fields, removes
 * the three click listeners and then nulls the target.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginBtnView;

  private View loginForgetPwdView;

  private View baseRightTvView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginPhoneEt = finder.findRequiredViewAsType(source, R.id.loginPhoneEt, "field 'loginPhoneEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    // castView confirms the view is a Button before storing it. The same View is kept in
    // loginBtnView so unbind can remove its listener.
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // A fast second tap on login is dropped by the debouncing listener, so one double tap triggers
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwdEt = finder.findRequiredViewAsType(source, R.id.loginPwdEt, "field 'loginPwdEt'", EditText.class);
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    // baseRightTv is looked up in source directly, separately from the baseTitle field, and a
    // missing id throws during construction.
    view = finder.findRequiredView(source, R.id.loginForgetPwd, "method 'onClick'");
    loginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    baseRightTvView = view;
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

    target.loginPhoneEt = null;
    target.loginBtn = null;
    target.loginPwdEt = null;
    target.baseTitle = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginForgetPwdView.setOnClickListener(null);
    loginForgetPwdView = null;
    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    this.target = null;
  }
}
