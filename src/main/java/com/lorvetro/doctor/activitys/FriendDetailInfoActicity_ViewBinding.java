/*
 * Fills the view fields of FriendDetailInfoActicity and routes clicks on three views to its
 * onClick. The constructor looks up each view by resource id through the Finder against source,
 * and keeps the three clickable views so their listeners can be detached. unbind nulls every field
 * it set, removes those listeners and drops the target, so it may be called only once after
 * construction.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class FriendDetailInfoActicity_ViewBinding<T extends com.lorvetro.doctor.activitys.FriendDetailInfoActicity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  protected T target;

  private View btnConfirmView;

  private View titleRightBtnView;

  private View btnBackView;

  public FriendDetailInfoActicity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the binding in the error raised when a required view is
    // missing.
    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ExpandNetworkImageView.class);
    target.fName = finder.findRequiredViewAsType(source, R.id.f_name, "field 'fName'", TextView.class);
    target.fHospital = finder.findRequiredViewAsType(source, R.id.f_hospital, "field 'fHospital'", TextView.class);
    target.fGoodat = finder.findRequiredViewAsType(source, R.id.f_goodat, "field 'fGoodat'", TextView.class);
    target.fJobin = finder.findRequiredViewAsType(source, R.id.f_jobin, "field 'fJobin'", TextView.class);
    target.fConfirmation = finder.findRequiredViewAsType(source, R.id.f_confirmation, "field 'fConfirmation'", TextView.class);
    target.linConfirmation = finder.findRequiredViewAsType(source, R.id.lin_confirmation, "field 'linConfirmation'", LinearLayout.class);
    // Clickable views are fetched untyped first so the same View can be cast into the field and
    // also receive the listener.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; all three views
    // forward to the same target.onClick with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLay = finder.findRequiredViewAsType(source, R.id.content_lay, "field 'contentLay'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'", TextView.class);
    titleRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btn_back has no field on the target; only its listener is bound, and btnBackView keeps it so
    // unbind can detach it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    // A second unbind fails here rather than dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.fName = null;
    target.fHospital = null;
    target.fGoodat = null;
    target.fJobin = null;
    target.fConfirmation = null;
    target.linConfirmation = null;
    target.btnConfirm = null;
    target.contentLay = null;
    target.titleRightBtn = null;
    target.tvTitle = null;

    // Removing listeners stops the views from holding references back to the target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    titleRightBtnView.setOnClickListener(null);
    titleRightBtnView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // Clearing target marks this binding as spent for the check above.
    this.target = null;
  }
}
