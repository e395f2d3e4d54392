/*
 * Fills the four text views of a wallet row holder by id, failing if any view is missing or has
 * another type. It clears them again on unbind.
 */
package com.lorvetro.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class WalletAdapter$WalletHolder_ViewBinding<T extends WalletAdapter.WalletHolder> implements Unbinder {
  protected T target;

  public WalletAdapter$WalletHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemMoney = finder.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
    target.itemState = finder.findRequiredViewAsType(source, R.id.item_state, "field 'itemState'", TextView.class);
    target.itemTodo = finder.findRequiredViewAsType(source, R.id.item_todo, "field 'itemTodo'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMoney = null;
    target.itemState = null;
    target.itemTodo = null;
    target.itemTime = null;

    this.target = null;
  }
}
