/*
 * Binds the add-quick-reply screen. It fills the activity's text field and button from source and
 * makes the button's clicks call onViewClicked. unbind clears both and can run only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class AddQuickReplyActivity_ViewBinding<T extends AddQuickReplyActivity> implements Unbinder {
  protected T target;

  private View btnAddQuickReplyView;

  public AddQuickReplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.EtAddContent = finder.findRequiredViewAsType(source, R.id.Et_addContent, "field 'EtAddContent'", EditText.class);
    // The button is looked up once and then used for both the field and the listener.
    view = finder.findRequiredView(source, R.id.Btn_addQuickReply, "field 'BtnAddQuickReply' and method 'onViewClicked'");
    target.BtnAddQuickReply = finder.castView(view, R.id.Btn_addQuickReply, "field 'BtnAddQuickReply'", Button.class);
    btnAddQuickReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is dropped; only this one view
        // calls it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.EtAddContent = null;
    target.BtnAddQuickReply = null;

    btnAddQuickReplyView.setOnClickListener(null);
    btnAddQuickReplyView = null;

    this.target = null;
  }
}
