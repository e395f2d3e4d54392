/*
 * Hands ButterKnife a CheckSelectActivity_ViewBinding built for the target, which performs every
 * view lookup and serves as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckSelectActivity_ViewBinder
  implements ViewBinder<CheckSelectActivity>
{
  public Unbinder bind(Finder finder, CheckSelectActivity target, Object source)
  {
    return new CheckSelectActivity_ViewBinding(target, finder, source);
  }
}
