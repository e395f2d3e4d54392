/*
 * Connects CheckSelectActivity's annotated fields to views in its layout and sends clicks on the
 * back button and title area to its onClick. The constructor finds each view by id, checks its
 * type and stores it in the target. It keeps the two clickable views so that unbind can detach
 * their listeners and then clear every field. Calling unbind a second time throws.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CheckSelectActivity_ViewBinding<T extends CheckSelectActivity>
  implements Unbinder
{
  private View btnBackView;
  private View linTitleView;
  protected T target;

  public CheckSelectActivity_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    // Each description string names the field and method, for use in the error raised when the id
    // is absent.
    View view=finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    this.btnBackView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view=finder.findRequiredView(source, R.id.lin_title, "field 'linTitle' and method 'onClick'");
    target.linTitle = finder.castView(view, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    this.linTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.btnRight = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.checkFamilyLin = finder.findRequiredViewAsType(source, R.id.check_family_lin, "field 'checkFamilyLin'", LinearLayout.class);
    target.checkAllRecyclerview = finder.findRequiredViewAsType(source, R.id.check_all_recyclerview, "field 'checkAllRecyclerview'", RecyclerView.class);
    target.tvPrescriptionCheckMould = finder.findRequiredViewAsType(source, R.id.tv_prescription_check_mould, "field 'tvPrescriptionCheckMould'", TextView.class);
    target.checkSelectedRecyclerview = finder.findRequiredViewAsType(source, R.id.check_selected_recyclerview, "field 'checkSelectedRecyclerview'", RecyclerView.class);
    target.relCheckModle = finder.findRequiredViewAsType(source, R.id.rel_check_modle, "field 'relCheckModle'", RelativeLayout.class);
    // grayLayout is kept as a plain View because the activity only toggles its visibility.
    target.grayLayout = finder.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
  }

  public void unbind()
  {
    T target = this.target;
    // A cleared target marks a binding already undone, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnBack = null;
    target.tvTitle = null;
    target.linTitle = null;
    target.btnRight = null;
    target.checkFamilyLin = null;
    target.checkAllRecyclerview = null;
    target.tvPrescriptionCheckMould = null;
    target.checkSelectedRecyclerview = null;
    target.relCheckModle = null;
    target.grayLayout = null;
    // Listeners are removed from the stored views, since the target's fields have just been set to
    // null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    linTitleView.setOnClickListener(null);
    linTitleView = null;
    this.target = null;
  }
}
