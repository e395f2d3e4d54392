/*
 * Binds XcxYaoPingSelectActivity's views. The constructor finds each required view in source
 * through the Finder and assigns it to the activity's field. The back button, title row and
 * confirm button get debounced listeners that all call target.onClick. unbind nulls those fields
 * and detaches the three listeners.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class XcxYaoPingSelectActivity_ViewBinding<T extends XcxYaoPingSelectActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * The three saved views let unbind remove their click listeners after the target's fields have
   * been nulled.
   */
  private View view2131558640;

  private View view2131558696;

  private View view2131558697;

  public XcxYaoPingSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text names the field and method that need this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_title, "field 'linTitle' and method 'onClick'");
    target.linTitle = finder.castView(view, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    view2131558696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.medicAllRecyclerview = finder.findRequiredViewAsType(source, R.id.medic_all_recyclerview, "field 'medicAllRecyclerview'", RecyclerView.class);
    target.medicSelectedRecyclerview = finder.findRequiredViewAsType(source, R.id.medic_selected_recyclerview, "field 'medicSelectedRecyclerview'", RecyclerView.class);
    target.grayLayout = finder.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.linTitle = null;
    target.btnRight = null;
    target.medicAllRecyclerview = null;
    target.medicSelectedRecyclerview = null;
    target.grayLayout = null;

    // Listeners are detached through the saved views, because the target's fields were already
    // cleared above.
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558696.setOnClickListener(null);
    view2131558696 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;

    this.target = null;
  }
}
