/*
 * Looks up the intro ViewPager in the source and loads two mipmap drawables, using the given
 * resources and theme, into the activity's fields. unbind later clears only the pager reference
 * and detaches from the activity.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;

public class IntroduceActivity_ViewBinding<T extends IntroduceActivity> implements Unbinder {
  protected T target;

  public IntroduceActivity_ViewBinding(T target, Finder finder, Object source, Resources res,
                                       Resources.Theme theme) {
    this.target = target;

    target.vpIntro = finder.findRequiredViewAsType(source, R.id.vp_intro, "field 'vpIntro'", ViewPager.class);
    target.intro_1 = Utils.getDrawable(res, theme, R.mipmap.intro_1);
    target.intro_2 = Utils.getDrawable(res, theme, R.mipmap.intro_2);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpIntro = null;

    this.target = null;
  }
}
