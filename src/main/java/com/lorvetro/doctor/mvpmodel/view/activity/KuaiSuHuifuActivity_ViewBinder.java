/*
 * Gives KuaiSuHuifuActivity its view binding: bind returns a KuaiSuHuifuActivity_ViewBinding built
 * from target, finder and source, which serves as the Unbinder.
 */
package com.lorvetro.doctor.mvpmodel.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KuaiSuHuifuActivity_ViewBinder implements ViewBinder<KuaiSuHuifuActivity> {
  @Override
  public Unbinder bind(Finder finder, KuaiSuHuifuActivity target, Object source) {
    return new KuaiSuHuifuActivity_ViewBinding<>(target, finder, source);
  }
}
