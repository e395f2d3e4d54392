/*
 * Binds two text views of the dialog into target fields. Clicks on two further views, held only
 * here, go to the same onClick on the target, which must tell them apart by the view passed in.
 * unbind clears the fields and both listeners, and it throws if run twice.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class LoginJoinDialogFragment_ViewBinding<T extends LoginJoinDialogFragment> implements Unbinder {
  protected T target;

  private View loginJoinDialogTv1View;

  private View loginJoinDialogTv2View;

  public LoginJoinDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginJoinDialogPhoneTv = finder.findRequiredViewAsType(source, R.id.loginJoinDialogPhoneTv, "field 'loginJoinDialogPhoneTv'", TextView.class);
    target.noticeTv = finder.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    // This view has no target field, so this binding holds the only reference needed to remove its
    // listener later.
    view = finder.findRequiredView(source, R.id.loginJoinDialogTv1, "method 'onClick'");
    loginJoinDialogTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view is reused for the second click target; the first one is already stored in its own
    // field.
    view = finder.findRequiredView(source, R.id.loginJoinDialogTv2, "method 'onClick'");
    loginJoinDialogTv2View = view;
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

    target.loginJoinDialogPhoneTv = null;
    target.noticeTv = null;

    loginJoinDialogTv1View.setOnClickListener(null);
    loginJoinDialogTv1View = null;
    loginJoinDialogTv2View.setOnClickListener(null);
    loginJoinDialogTv2View = null;

    this.target = null;
  }
}
