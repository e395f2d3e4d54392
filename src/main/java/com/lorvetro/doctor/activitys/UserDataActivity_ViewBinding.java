/*
 * Assigns each profile view of a UserDataActivity to its field, making the avatar image call the
 * target's no-argument onClick when tapped. unbind clears those fields, removes the avatar's
 * listener and drops the target, and throws if called twice.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class UserDataActivity_ViewBinding<T extends UserDataActivity> implements Unbinder {
  protected T target;

  /**
   * The avatar view is kept so unbind can remove its click listener.
   */
  private View view2131559161;

  public UserDataActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws when the avatar id is missing from the layout; the description names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.item_photo, "field 'itemPhoto' and method 'onClick'");
    target.itemPhoto = finder.castView(view, R.id.item_photo, "field 'itemPhoto'", ExpandNetworkImageView.class);
    view2131559161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because the target's handler takes no arguments.
        target.onClick();
      }
    });
    target.docName = finder.findRequiredViewAsType(source, R.id.doc_name, "field 'docName'", TextView.class);
    target.docFrom = finder.findRequiredViewAsType(source, R.id.doc_from, "field 'docFrom'", TextView.class);
    target.docTechnical = finder.findRequiredViewAsType(source, R.id.doc_technical, "field 'docTechnical'", TextView.class);
    target.tvGoodAt = finder.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvKingdom = finder.findRequiredViewAsType(source, R.id.tv_kingdom, "field 'tvKingdom'", TextView.class);
    // The custom title bar is only bound here; its right-hand text gets a listener later in the
    // activity's initWeight.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.mbaseTitle, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.docName = null;
    target.docFrom = null;
    target.docTechnical = null;
    target.tvGoodAt = null;
    target.tvKingdom = null;
    target.baseTitle = null;

    // Removing the listener releases the anonymous listener that captures target.
    view2131559161.setOnClickListener(null);
    view2131559161 = null;

    this.target = null;
  }
}
