/*
 * Binds YsPassWordActivity's current-password field and its two new-password fields, and sends
 * clicks on the back icon and the confirm button to onViewClicked, which receives the clicked view
 * and has to branch on its id. All lookups happen in the constructor. The two clickable views are
 * kept only so unbind can detach their listeners, and unbind throws if called a second time.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YsPassWordActivity_ViewBinding<T extends YsPassWordActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btnSureView;

  public YsPassWordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etPassWord = finder.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    target.etNewPassWord1 = finder.findRequiredViewAsType(source, R.id.et_newPassWord1, "field 'etNewPassWord1'", EditText.class);
    target.etNewPassWord2 = finder.findRequiredViewAsType(source, R.id.et_newPassWord2, "field 'etNewPassWord2'", EditText.class);
    // The back icon is not a field of the activity; it is looked up only to take the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling the target at the end of unbind makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPassWord = null;
    target.etNewPassWord1 = null;
    target.etNewPassWord2 = null;

    // Detaching the listeners drops the references the anonymous listeners hold to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;

    this.target = null;
  }
}
