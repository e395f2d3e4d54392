/*
 * Binds a HMGongSuoAndTaiJianViewHolder to its row views: the constructor looks up the time text,
 * two data texts and the asked image by id and assigns them, and unbind nulls the same fields.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class HMGongSuoAndTaiJianAdapter$HMGongSuoAndTaiJianViewHolder_ViewBinding<T extends HMGongSuoAndTaiJianAdapter.HMGongSuoAndTaiJianViewHolder> implements Unbinder {
  protected T target;

  public HMGongSuoAndTaiJianAdapter$HMGongSuoAndTaiJianViewHolder_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails at bind time.
    target.item_time = finder.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.item_data1 = finder.findRequiredViewAsType(source, R.id.item_data1, "field 'item_data1'", TextView.class);
    target.item_data2 = finder.findRequiredViewAsType(source, R.id.item_data2, "field 'item_data2'", TextView.class);
    target.asked = finder.findRequiredViewAsType(source, R.id.asked, "field 'asked'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_time = null;
    target.item_data1 = null;
    target.item_data2 = null;
    target.asked = null;

    this.target = null;
  }
}
