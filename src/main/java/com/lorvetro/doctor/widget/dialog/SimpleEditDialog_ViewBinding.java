/*
 * Finds the edit dialog's title, text field, row and two buttons in the source, and writes them
 * into the dialog's fields. Both button clicks go to the dialog's single onClick method, which
 * tells them apart by view id. unbind clears those fields and detaches the click listeners, and it
 * can run only once per binding.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class SimpleEditDialog_ViewBinding<T extends SimpleEditDialog> implements Unbinder {
  protected T target;

  private View dialogCancleView;

  private View dialogEnterView;

  public SimpleEditDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when its id is missing from
    // the layout.
    target.dialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.tvDialogEdit3 = finder.findRequiredViewAsType(source, R.id.tv_dialog_edit_3, "field 'tvDialogEdit3'", EditText.class);
    target.linDialog3 = finder.findRequiredViewAsType(source, R.id.lin_dialog3, "field 'linDialog3'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.dialog_cancle, "field 'dialogCancle' and method 'onClick'");
    target.dialogCancle = finder.castView(view, R.id.dialog_cancle, "field 'dialogCancle'", TextView.class);
    // The raw views are kept so that unbind can detach their listeners after the target's fields
    // are cleared.
    dialogCancleView = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap on either button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_enter, "field 'dialogEnter' and method 'onClick'");
    target.dialogEnter = finder.castView(view, R.id.dialog_enter, "field 'dialogEnter'", TextView.class);
    dialogEnterView = view;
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
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitle = null;
    target.tvDialogEdit3 = null;
    target.linDialog3 = null;
    target.dialogCancle = null;
    target.dialogEnter = null;

    dialogCancleView.setOnClickListener(null);
    dialogCancleView = null;
    dialogEnterView.setOnClickListener(null);
    dialogEnterView = null;

    this.target = null;
  }
}
