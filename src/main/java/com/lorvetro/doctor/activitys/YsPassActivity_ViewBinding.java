/*
 * Wires YsPassActivity's back image, reason field and confirm button to its fields. Clicks on the
 * back image and on the button both go to the same onViewClicked(View), which tells them apart by
 * id. unbind clears the three fields and both listeners, and it throws if called a second time.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class YsPassActivity_ViewBinding<T extends YsPassActivity> implements Unbinder {
  protected T target;

  /**
   * Both saved views let unbind detach their listeners after the matching fields are nulled.
   */
  private View view2131558738;

  private View view2131559290;

  public YsPassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131559290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is cleared below, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etContent = null;
    target.btnSure = null;

    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131559290.setOnClickListener(null);
    view2131559290 = null;

    this.target = null;
  }
}
