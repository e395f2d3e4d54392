/*
 * Finds the QR screen's title bar, avatar, name text, QR view and logo image in the source and
 * assigns them to the activity's fields; unbind nulls those fields again.
 */
package com.lorvetro.doctor.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.QRview;

public class QRshowActivity_ViewBinding<T extends QRshowActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout lacking any of these ids fails here rather than leaving a
   * null field.
   */
  public QRshowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.headImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ExpandNetworkImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mqrview = finder.findRequiredViewAsType(source, R.id.mqrview, "field 'mqrview'", QRview.class);
    target.imgLogIcon = finder.findRequiredViewAsType(source, R.id.img_log_icon, "field 'imgLogIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end, so only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.headImg = null;
    target.tvName = null;
    target.mqrview = null;
    target.imgLogIcon = null;

    this.target = null;
  }
}
