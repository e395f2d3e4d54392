/*
 * Binds five TakeCashActivity fields to their views and wires four views (btn_back, bank_selected,
 * taking_all and see_read) to the activity's single onClick(View) through debouncing listeners.
 * unbind nulls the bound fields, detaches the four listeners and nulls target, so a second call
 * throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class TakeCashActivity_ViewBinding<T extends TakeCashActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds a clickable view only so that unbind can detach its listener
   * and drop the reference.
   */
  private View btnBackView;

  private View bankSelectedView;

  private View takingAllView;

  private View seeReadView;

  public TakeCashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from the source or
    // the view has another type, so every id here must exist in the layout.
    target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.edtCanTakeMoney = finder.findRequiredViewAsType(source, R.id.edt_can_take_money, "field 'edtCanTakeMoney'", EditText.class);
    target.defaultBankCards = finder.findRequiredViewAsType(source, R.id.default_bank_cards, "field 'defaultBankCards'", TextView.class);
    target.noticeTips = finder.findRequiredViewAsType(source, R.id.notice_tips, "field 'noticeTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a runnable posted
    // to the view re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_selected, "method 'onClick'");
    bankSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.taking_all, "method 'onClick'");
    takingAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_read, "method 'onClick'");
    seeReadView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommit = null;
    target.tvTotalMoney = null;
    target.edtCanTakeMoney = null;
    target.defaultBankCards = null;
    target.noticeTips = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    bankSelectedView.setOnClickListener(null);
    bankSelectedView = null;
    takingAllView.setOnClickListener(null);
    takingAllView = null;
    seeReadView.setOnClickListener(null);
    seeReadView = null;

    this.target = null;
  }
}
