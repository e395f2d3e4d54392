/*
 * Looks up RichMediaActivity's title bar, WebView and custom scroll view by id, casts each to its
 * field type and stores it on the target; unbind nulls those three fields and the target.
 */
package com.lorvetro.doctor.activitys;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.UserDefineScrollView;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class RichMediaActivity_ViewBinding<T extends RichMediaActivity> implements Unbinder {
  protected T target;

  public RichMediaActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.categoryContlistDetailsWeb = finder.findRequiredViewAsType(source, R.id.categoryContlistDetailsWeb, "field 'categoryContlistDetailsWeb'", WebView.class);
    target.setScrollview = finder.findRequiredViewAsType(source, R.id.set_scrollview, "field 'setScrollview'", UserDefineScrollView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null by then.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.categoryContlistDetailsWeb = null;
    target.setScrollview = null;

    this.target = null;
  }
}
