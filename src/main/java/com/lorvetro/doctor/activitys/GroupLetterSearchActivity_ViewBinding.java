/*
 * Fills a GroupLetterSearchActivity's back image, title text and recycler view from the view
 * source. It also resolves the divider color resource against the given theme. unbind clears the
 * three view fields, and a repeated call throws.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class GroupLetterSearchActivity_ViewBinding<T extends GroupLetterSearchActivity> implements Unbinder {
  protected T target;

  public GroupLetterSearchActivity_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.leftImage = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.mEasyRecyclerView = finder.findRequiredViewAsType(source, R.id.EasyRecyclerView, "field 'mEasyRecyclerView'", EasyRecyclerView.class);
    // The color is stored as a plain int, so unbind has nothing to clear for it.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the check above.
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.mEasyRecyclerView = null;
  }
}
