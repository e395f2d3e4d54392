/*
 * Looks up four required views by id in the source and stores them on the target activity. unbind
 * nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.lorvetro.doctor.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class AddToGroupChatActivity_ViewBinding<T extends AddToGroupChatActivity>
    implements Unbinder {
  protected T target;

  public AddToGroupChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and the
    // field-name string labels that error.
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mAmount = finder.findRequiredViewAsType(source, R.id.MemberAmount_TV, "field 'mAmount'", TextView.class);
    target.mGroupName = finder.findRequiredViewAsType(source, R.id.GroupName_TV, "field 'mGroupName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mAmount = null;
    target.mGroupName = null;

    this.target = null;
  }
}
