/*
 * Fills PartnerInfoActivity's title and WebView fields by looking them up by id in source, and
 * clears them again on unbind. No listeners are attached, so unbind only has to null the two
 * fields and the held target.
 */
package com.lorvetro.doctor.activitys;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class PartnerInfoActivity_ViewBinding<T extends PartnerInfoActivity> implements Unbinder {
  protected T target;

  public PartnerInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.wbInfodetail = finder.findRequiredViewAsType(source, R.id.wb_infodetail, "field 'wbInfodetail'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.wbInfodetail = null;

    this.target = null;
  }
}
