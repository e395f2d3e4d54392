/*
 * Wires an IncomeDefrayRecodActivity to its layout. It finds six views and stores them in fields,
 * attaches click handlers for four ids, and attaches an item handler to the month list; all of
 * these forward to the activity's onClick and onItemClick. Views that carry listeners are also
 * kept here, so unbind can remove the listeners after nulling the activity's fields.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

public class IncomeDefrayRecodActivity_ViewBinding<T extends IncomeDefrayRecodActivity> implements Unbinder {
  protected T target;

  /**
   * Views that have listeners attached, kept so unbind can detach them. btn_back and
   * mydataListMonthLlay have no activity field and are held only here.
   */
  private View viewMyDataListMonthLv;

  private View viewBtnBack;

  private View viewMydataListMonthLlay;

  private View viewTitleRecev;

  private View viewTitleTake;

  public IncomeDefrayRecodActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup fills the field and also gets the click handler. The debouncing listener ignores
    // further clicks until it re-enables itself.
    view = finder.findRequiredView(source, R.id.tv_title_recev, "field 'tvTitleRecev' and method 'onClick'");
    target.tvTitleRecev = finder.castView(view, R.id.tv_title_recev, "field 'tvTitleRecev'", TextView.class);
    viewTitleRecev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_take, "field 'tvTitleTake' and method 'onClick'");
    target.tvTitleTake = finder.castView(view, R.id.tv_title_take, "field 'tvTitleTake'", TextView.class);
    viewTitleTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recodePager = finder.findRequiredViewAsType(source, R.id.recode_pager, "field 'recodePager'", ViewPager.class);
    target.dataChooseMonthTv = finder.findRequiredViewAsType(source, R.id.data_ChooseMonthTv, "field 'dataChooseMonthTv'", TextView.class);
    // The month list gets a plain item listener, not a debounced one, which passes the parent, row
    // view, position and id straight to onItemClick.
    view = finder.findRequiredView(source, R.id.myDataListMonthLv, "field 'myDataListMonthLv' and method 'onItemClick'");
    target.myDataListMonthLv = finder.castView(view, R.id.myDataListMonthLv, "field 'myDataListMonthLv'", ListView.class);
    viewMyDataListMonthLv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.expandableLayout = finder.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLinearLayout.class);
    // Only the method is bound for these two ids, so if either view is missing, the error message
    // names method 'onClick'.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mydataListMonthLlay, "method 'onClick'");
    viewMydataListMonthLlay = view;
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
    // A null target means unbind already ran; throwing stops a second call from touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleRecev = null;
    target.tvTitleTake = null;
    target.recodePager = null;
    target.dataChooseMonthTv = null;
    target.myDataListMonthLv = null;
    target.expandableLayout = null;

    // Removing each listener stops clicks from reaching the activity after unbind, and the view
    // reference is then dropped.
    viewTitleRecev.setOnClickListener(null);
    viewTitleRecev = null;
    viewTitleTake.setOnClickListener(null);
    viewTitleTake = null;
    ((AdapterView<?>) viewMyDataListMonthLv).setOnItemClickListener(null);
    viewMyDataListMonthLv = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewMydataListMonthLlay.setOnClickListener(null);
    viewMydataListMonthLlay = null;

    this.target = null;
  }
}
