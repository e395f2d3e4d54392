/*
 * Wires the activity's annotated fields and its click handler. The constructor finds each required
 * view in source, assigns it to the matching field on target, and sends clicks on both buttons to
 * target.onClick. unbind() reverses all of this and works only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class AddNewCardActivity_ViewBinding<T extends AddNewCardActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept so unbind can detach their listeners.
   */
  private View btnGetCodeView;

  private View btnCommitView;

  public AddNewCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtUserName = finder.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtBankName = finder.findRequiredViewAsType(source, R.id.edt_bank_name, "field 'edtBankName'", EditText.class);
    target.edtCardNum = finder.findRequiredViewAsType(source, R.id.edt_card_num, "field 'edtCardNum'", EditText.class);
    target.edtUserPhonenum = finder.findRequiredViewAsType(source, R.id.edt_user_phonenum, "field 'edtUserPhonenum'", EditText.class);
    // One lookup serves both the field and the listener, and the description string names both for
    // the lookup's error message.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPhoneCode = finder.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'edtPhoneCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which limits duplicate submissions.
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
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtUserName = null;
    target.edtBankName = null;
    target.edtCardNum = null;
    target.edtUserPhonenum = null;
    target.btnGetCode = null;
    target.edtPhoneCode = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
