/*
 * Fills the image viewer's title bar and pager fields from source by id and clears them in unbind;
 * no click listeners are attached here.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class AliPayImageActivity_ViewBinding<T extends AliPayImageActivity> implements Unbinder {
  protected T target;

  public AliPayImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws an error naming the field when the id is missing or the view has another type.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.VpAlipayImage = finder.findRequiredViewAsType(source, R.id.Vp_alipay_image, "field 'VpAlipayImage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.VpAlipayImage = null;

    this.target = null;
  }
}
