/*
 * Wires the views of the group management screen. The constructor finds each view in source by id,
 * stores it in the activity's field and attaches click listeners that forward to onClick. unbind
 * clears those fields and listeners, and can run only once per binding.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

public class ActivityGroupManage_ViewBinding<T extends ActivityGroupManage> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners, even for
   * views that have no field in the activity.
   */
  private View messageHintIVView;

  private View groupNameLLView;

  private View groupQRLLView;

  private View quitGroupBTView;

  public ActivityGroupManage_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has another type.
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mGroupNickname_TV = finder.findRequiredViewAsType(source, R.id.GroupNickname_TV, "field 'mGroupNickname_TV'", TextView.class);
    // The view is found once and then cast, because the same view both fills mMessageHint_IV and
    // gets the click listener.
    view = finder.findRequiredView(source, R.id.MessageHint_IV, "field 'mMessageHint_IV' and method 'onClick'");
    target.mMessageHint_IV = finder.castView(view, R.id.MessageHint_IV, "field 'mMessageHint_IV'", ImageView.class);
    messageHintIVView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap runs
    // onClick once. The view is passed through so that onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMember_GV = finder.findRequiredViewAsType(source, R.id.Member_GV, "field 'mMember_GV'", GridViewForScrollView.class);
    // This view gets only a listener, with no activity field.
    view = finder.findRequiredView(source, R.id.GroupName_LL, "method 'onClick'");
    groupNameLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.GroupQR_LL, "method 'onClick'");
    groupQRLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.QuitGroup_BT, "method 'onClick'");
    quitGroupBTView = view;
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
    // A second unbind throws here instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mGroupNickname_TV = null;
    target.mMessageHint_IV = null;
    target.mMember_GV = null;

    // Detaching the listeners removes their references to the activity.
    messageHintIVView.setOnClickListener(null);
    messageHintIVView = null;
    groupNameLLView.setOnClickListener(null);
    groupNameLLView = null;
    groupQRLLView.setOnClickListener(null);
    groupQRLLView = null;
    quitGroupBTView.setOnClickListener(null);
    quitGroupBTView = null;

    this.target = null;
  }
}
