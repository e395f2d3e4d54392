/*
 * Wires the views, listeners and one color of the order-list screen into a MyOrderListActivity,
 * and undoes that wiring on unbind. The constructor looks up each required view in source through
 * the Finder and assigns it to the target's fields. It also attaches an item-click listener and a
 * debounced click listener that both forward to the target. unbind clears those fields, detaches
 * both listeners and can succeed only once.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

public class MyOrderListActivity_ViewBinding<T extends MyOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the item-click listener from the month list.
   */
  private View monthListView;

  private View monthLlayView;

  public MyOrderListActivity_ViewBinding(final T target, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.myOrderListChooseMonthTv = finder.findRequiredViewAsType(source, R.id.myOrderListChooseMonthTv, "field 'myOrderListChooseMonthTv'", TextView.class);
    target.expandableLayout = finder.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLinearLayout.class);
    // The description names both the field and the handler, so an error for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.myOrderListMonthLv, "field 'myOrderListMonthLv' and method 'onItemClick'");
    target.myOrderListMonthLv = finder.castView(view, R.id.myOrderListMonthLv, "field 'myOrderListMonthLv'", ListView.class);
    monthListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.myOrderListMonthLlay, "method 'onClick'");
    monthLlayView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The color is resolved with the theme, so a theme-dependent color value applies.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.recyclerView = null;
    target.myOrderListChooseMonthTv = null;
    target.expandableLayout = null;
    target.myOrderListMonthLv = null;

    ((AdapterView<?>) monthListView).setOnItemClickListener(null);
    monthListView = null;

    monthLlayView.setOnClickListener(null);
    monthLlayView = null;

    // Clearing target last marks the bindings as released.
    this.target = null;
  }
}
