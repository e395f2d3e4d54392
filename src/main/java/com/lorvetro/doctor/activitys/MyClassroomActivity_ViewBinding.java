/*
 * Binds a MyClassroomActivity to its layout and later releases the view references. The
 * constructor looks up the title bar and recycler view by id and fails if either is missing or has
 * the wrong type. It also resolves the divider color against the theme. unbind clears the views
 * once and throws if called again.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class MyClassroomActivity_ViewBinding<T extends MyClassroomActivity> implements Unbinder {
  protected T target;

  public MyClassroomActivity_ViewBinding(T target, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // The color is a primitive int, so unbind leaves it as is and resets only the two view fields.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.recyclerView = null;

    this.target = null;
  }
}
