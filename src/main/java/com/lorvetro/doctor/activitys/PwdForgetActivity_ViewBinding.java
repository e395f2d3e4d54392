/*
 * Looks up the password-reset screen's four text fields and two buttons in the given source,
 * stores them on the activity, and routes both buttons' clicks to the activity's single onClick.
 * The constructor does all binding at once; unbind reverses it and works only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class PwdForgetActivity_ViewBinding<T extends PwdForgetActivity> implements Unbinder {
  protected T target;

  private View forgetPwdBtn1View;

  /**
   * Kept so unbind can detach the listener; the commit button has no field on the activity, so
   * this is its only reference.
   */
  private View forgetPwdCommitBtnView;

  public PwdForgetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.forgetPwdEt1 = finder.findRequiredViewAsType(source, R.id.forgetPwdEt1, "field 'forgetPwdEt1'", EditText.class);
    // Looked up once as a plain View so the same instance is both cast into the field and given
    // the listener.
    view = finder.findRequiredView(source, R.id.forgetPwdBtn1, "field 'forgetPwdBtn1' and method 'onClick'");
    target.forgetPwdBtn1 = finder.castView(view, R.id.forgetPwdBtn1, "field 'forgetPwdBtn1'", Button.class);
    forgetPwdBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forgetPwdEt2 = finder.findRequiredViewAsType(source, R.id.forgetPwdEt2, "field 'forgetPwdEt2'", EditText.class);
    target.forgetPwdEt3 = finder.findRequiredViewAsType(source, R.id.forgetPwdEt3, "field 'forgetPwdEt3'", EditText.class);
    target.forgetPwdEt4 = finder.findRequiredViewAsType(source, R.id.forgetPwdEt4, "field 'forgetPwdEt4'", EditText.class);
    view = finder.findRequiredView(source, R.id.forgetPwdCommitBtn, "method 'onClick'");
    forgetPwdCommitBtnView = view;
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
    // Target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetPwdEt1 = null;
    target.forgetPwdBtn1 = null;
    target.forgetPwdEt2 = null;
    target.forgetPwdEt3 = null;
    target.forgetPwdEt4 = null;

    // Clearing listeners drops the anonymous classes that capture the target, so the views stop
    // holding the activity.
    forgetPwdBtn1View.setOnClickListener(null);
    forgetPwdBtn1View = null;
    forgetPwdCommitBtnView.setOnClickListener(null);
    forgetPwdCommitBtnView = null;

    this.target = null;
  }
}
