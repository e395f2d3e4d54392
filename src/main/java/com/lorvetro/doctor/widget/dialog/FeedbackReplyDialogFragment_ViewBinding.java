/*
 * Binds the feedback reply dialog's edit text and button, and routes button clicks to the target's
 * onClick through a listener that drops rapid repeated clicks. unbind clears both fields and the
 * button's listener, and a second unbind throws.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class FeedbackReplyDialogFragment_ViewBinding<T extends FeedbackReplyDialogFragment> implements Unbinder {
  protected T target;

  private View dialogFeedbackReplyBtnView;

  public FeedbackReplyDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with the description if the view is missing or is not an EditText.
    target.dialogFeedbackReplyEt = finder.findRequiredViewAsType(source, R.id.dialogFeedbackReplyEt, "field 'dialogFeedbackReplyEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.dialogFeedbackReplyBtn, "field 'dialogFeedbackReplyBtn' and method 'onClick'");
    target.dialogFeedbackReplyBtn = finder.castView(view, R.id.dialogFeedbackReplyBtn, "field 'dialogFeedbackReplyBtn'", Button.class);
    // The untyped view is kept so unbind can remove its listener after the target field is
    // cleared.
    dialogFeedbackReplyBtnView = view;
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

    target.dialogFeedbackReplyEt = null;
    target.dialogFeedbackReplyBtn = null;

    dialogFeedbackReplyBtnView.setOnClickListener(null);
    dialogFeedbackReplyBtnView = null;

    this.target = null;
  }
}
