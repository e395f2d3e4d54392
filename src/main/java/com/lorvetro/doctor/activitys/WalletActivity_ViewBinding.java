/*
 * Binds WalletActivity's views and handlers. The constructor looks up each required view under
 * source, casts it and stores it in the activity's fields. It hooks six clickable views to
 * target.onClick(View) and the month list to target.onItemClick, and resolves one color from res
 * and theme. Each view that got a listener is also kept in its own field so unbind can detach it
 * later. unbind may run once after construction: it clears every view field it set, removes the
 * listeners and drops the target.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * The activity whose fields are filled here; it is null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Views that received a listener, kept only so unbind can remove that listener; they are cleared
   * together with the target.
   */
  private View view2131756129;

  private View view2131757404;

  private View view2131757406;

  private View view2131757408;

  private View view2131756652;

  private View view2131757619;

  private View view2131757622;

  /**
   * target is final because each anonymous listener below captures it and forwards events to it.
   * If an id is absent from source, a required lookup fails with the quoted description, which
   * names the field and, where there is one, the handler method.
   */
  public WalletActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.olderNum = finder.findRequiredViewAsType(source, R.id.older_num, "field 'olderNum'", TextView.class);
    target.relOrder = finder.findRequiredViewAsType(source, R.id.rel_order, "field 'relOrder'", RelativeLayout.class);
    target.incomeNum = finder.findRequiredViewAsType(source, R.id.income_num, "field 'incomeNum'", TextView.class);
    target.relIncome = finder.findRequiredViewAsType(source, R.id.rel_income, "field 'relIncome'", RelativeLayout.class);
    target.countOrder = finder.findRequiredViewAsType(source, R.id.count_order, "field 'countOrder'", TextView.class);
    // Views with a handler are first found as plain Views and then checked by castView for the
    // field's type. The same View reference is then given the listener and stored in the tracking
    // field.
    View view = finder.findRequiredView(source, R.id.lin_total_order, "field 'linTotalOrder' and method 'onClick'");
    target.linTotalOrder = finder.castView(view, R.id.lin_total_order, "field 'linTotalOrder'", LinearLayout.class);
    view2131757404 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick double
    // tap reaches onClick once. All six click targets share target.onClick(View), which must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countMoney = finder.findRequiredViewAsType(source, R.id.count_money, "field 'countMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_total_money, "field 'linTotalMoney' and method 'onClick'");
    target.linTotalMoney = finder.castView(view, R.id.lin_total_money, "field 'linTotalMoney'", LinearLayout.class);
    view2131757406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceMoney = finder.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_total_balance, "field 'linTotalBalance' and method 'onClick'");
    target.linTotalBalance = finder.castView(view, R.id.lin_total_balance, "field 'linTotalBalance'", LinearLayout.class);
    view2131757408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_record, "field 'linRecord' and method 'onClick'");
    target.linRecord = finder.castView(view, R.id.lin_record, "field 'linRecord'", LinearLayout.class);
    view2131756652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view2131756129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.MonthChooseTv = finder.findRequiredViewAsType(source, R.id.MonthChooseTv, "field 'MonthChooseTv'", TextView.class);
    target.MonthChooseIv = finder.findRequiredViewAsType(source, R.id.MonthChooseIv, "field 'MonthChooseIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.titleMonthChooseLlay, "field 'TitleMonthChooseLlay' and method 'onClick'");
    target.TitleMonthChooseLlay = finder.castView(view, R.id.titleMonthChooseLlay, "field 'TitleMonthChooseLlay'", LinearLayout.class);
    view2131757622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.MonthChooseLv, "field 'MonthChooseLv' and method 'onItemClick'");
    target.MonthChooseLv = finder.castView(view, R.id.MonthChooseLv, "field 'MonthChooseLv'", ListView.class);
    // The list gets an item listener instead of a click listener, forwarding parent, row view,
    // position and row id unchanged to target.onItemClick.
    view2131757619 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.expandableLayout = finder.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLinearLayout.class);
    // Resolved once from res with theme; it is a plain value, so unbind leaves it in place.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  /**
   * A second call throws IllegalStateException because target is already null. View fields are
   * cleared first, then listeners are removed from the tracked views so the activity is no longer
   * reachable through them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.olderNum = null;
    target.relOrder = null;
    target.incomeNum = null;
    target.relIncome = null;
    target.countOrder = null;
    target.linTotalOrder = null;
    target.countMoney = null;
    target.linTotalMoney = null;
    target.balanceMoney = null;
    target.linTotalBalance = null;
    target.linRecord = null;
    target.recyclerView = null;
    target.btnBack = null;
    target.MonthChooseTv = null;
    target.MonthChooseIv = null;
    target.TitleMonthChooseLlay = null;
    target.MonthChooseLv = null;
    target.expandableLayout = null;

    view2131757404.setOnClickListener(null);
    view2131757404 = null;
    view2131757406.setOnClickListener(null);
    view2131757406 = null;
    view2131757408.setOnClickListener(null);
    view2131757408 = null;
    view2131756652.setOnClickListener(null);
    view2131756652 = null;
    view2131756129.setOnClickListener(null);
    view2131756129 = null;
    view2131757622.setOnClickListener(null);
    view2131757622 = null;
    ((AdapterView<?>) view2131757619).setOnItemClickListener(null);
    view2131757619 = null;

    // Nulling target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
