/*
 * Binds a ChatRecordActivity's title, record list and empty-message text views by id, and sends
 * clicks on the leftImage view to the activity's onClick. unbind clears those fields, detaches the
 * listener and can run only once. The leftImage view has no field on the activity, so
 * view2131558814 is the only reference kept to it.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChatRecordActivity_ViewBinding<T extends ChatRecordActivity> implements Unbinder {
  protected T target;

  private View view2131558814;

  public ChatRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.chat_record_rv = finder.findRequiredViewAsType(source, R.id.chat_record_rv, "field 'chat_record_rv'", RecyclerView.class);
    target.tv_no_msg = finder.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tv_no_msg'", TextView.class);
    // No field takes this view, so a missing leftImage fails with a message naming only the
    // onClick method.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    view2131558814 = view;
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

    target.tv_title = null;
    target.chat_record_rv = null;
    target.tv_no_msg = null;

    // The listener captures target, so it is cleared before the target reference is dropped.
    view2131558814.setOnClickListener(null);
    view2131558814 = null;

    this.target = null;
  }
}
