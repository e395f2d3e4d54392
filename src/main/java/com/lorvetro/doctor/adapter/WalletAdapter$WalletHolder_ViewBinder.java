/*
 * Gives Butter Knife a factory for wallet row holders; bind returns a binding that fills the
 * holder's four text fields and can clear them later.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletAdapter$WalletHolder_ViewBinder implements ViewBinder<WalletAdapter.WalletHolder> {
  @Override
  public Unbinder bind(Finder finder, WalletAdapter.WalletHolder target, Object source) {
    return new WalletAdapter$WalletHolder_ViewBinding<>(target, finder, source);
  }
}
