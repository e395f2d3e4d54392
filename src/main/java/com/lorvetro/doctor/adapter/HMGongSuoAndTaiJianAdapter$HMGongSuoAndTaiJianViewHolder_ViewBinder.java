/*
 * Hands a HMGongSuoAndTaiJianViewHolder to a new
 * HMGongSuoAndTaiJianAdapter$HMGongSuoAndTaiJianViewHolder_ViewBinding, which assigns the holder's
 * views in its constructor and clears them on unbind.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HMGongSuoAndTaiJianAdapter$HMGongSuoAndTaiJianViewHolder_ViewBinder implements ViewBinder<HMGongSuoAndTaiJianAdapter.HMGongSuoAndTaiJianViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HMGongSuoAndTaiJianAdapter.HMGongSuoAndTaiJianViewHolder target, Object source) {
        return new HMGongSuoAndTaiJianAdapter$HMGongSuoAndTaiJianViewHolder_ViewBinding<>(target, finder, source);
    }
}
