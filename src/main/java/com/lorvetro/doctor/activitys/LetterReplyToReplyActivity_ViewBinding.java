/*
 * Connects seven view fields of LetterReplyToReplyActivity to views found by resource id, and
 * clears them again. The constructor fills the fields through the finder, and unbind nulls them
 * and drops the target, so each binding can be unbound only once.
 */
package com.lorvetro.doctor.activitys;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class LetterReplyToReplyActivity_ViewBinding<T extends LetterReplyToReplyActivity> implements Unbinder {
  protected T target;

  public LetterReplyToReplyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type makes the finder throw,
    // and the quoted field name appears in that error; mIv_back is bound from R.id.leftImage.
    target.mIv_back = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mIv_back'", ImageView.class);
    target.mLl_show_pic = finder.findRequiredViewAsType(source, R.id.ll_show_pic, "field 'mLl_show_pic'", LinearLayout.class);
    target.ll_reply_frame = finder.findRequiredViewAsType(source, R.id.ll_reply_frame, "field 'll_reply_frame'", LinearLayout.class);
    target.rl_all = finder.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.mIv_select_image = finder.findRequiredViewAsType(source, R.id.iv_select_image, "field 'mIv_select_image'", ImageView.class);
    target.bt_send = finder.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.mEt_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mEt_content'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mLl_show_pic = null;
    target.ll_reply_frame = null;
    target.rl_all = null;
    target.mIv_select_image = null;
    target.bt_send = null;
    target.mEt_content = null;

    // Clearing the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
