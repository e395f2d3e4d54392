/*
 * Binds the tab radio group, two tab radio buttons and three red-dot image views of the target
 * activity to its fields. It also sends checked-change events from three tab buttons to the
 * activity's single onCheckedChanged handler. The constructor finds each view in source through
 * the Finder. unbind reverses this by nulling those fields and detaching the listeners. unbind may
 * run once after construction, because a second call finds target null and throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind so it can null the activity's fields; null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener installed on the home_tabs_btn1 view.
   */
  private View btn1View;

  private View btn5View;

  private View btn4View;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabsGroup = finder.findRequiredViewAsType(source, R.id.home_tabs, "field 'tabsGroup'", RadioGroup.class);
    View view;
    // If no view has this id, findRequiredView throws, and its message names both the field and
    // the method that depend on the view.
    view = finder.findRequiredView(source, R.id.home_tabs_btn1, "field 'mRb1' and method 'onCheckedChanged'");
    target.mRb1 = finder.castView(view, R.id.home_tabs_btn1, "field 'mRb1'", RadioButton.class);
    btn1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tabs_btn5, "field 'mRb2' and method 'onCheckedChanged'");
    target.mRb2 = finder.castView(view, R.id.home_tabs_btn5, "field 'mRb2'", RadioButton.class);
    btn5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.imgRedDot = finder.findRequiredViewAsType(source, R.id.img_red_dot, "field 'imgRedDot'", ImageView.class);
    target.imgRedDotContact = finder.findRequiredViewAsType(source, R.id.img_red_dot_contact, "field 'imgRedDotContact'", ImageView.class);
    target.imgRedDotright = finder.findRequiredViewAsType(source, R.id.img_red_dot_right, "field 'imgRedDotright'", ImageView.class);
    // home_tabs_btn4 only receives the listener and no activity field holds it, so btn4View is the
    // only reference kept to it.
    view = finder.findRequiredView(source, R.id.home_tabs_btn4, "method 'onCheckedChanged'");
    btn4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the last step of unbind clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabsGroup = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.imgRedDot = null;
    target.imgRedDotContact = null;
    target.imgRedDotright = null;

    ((CompoundButton) btn1View).setOnCheckedChangeListener(null);
    btn1View = null;
    ((CompoundButton) btn5View).setOnCheckedChangeListener(null);
    btn5View = null;
    ((CompoundButton) btn4View).setOnCheckedChangeListener(null);
    btn4View = null;
    this.target = null;
  }
}
