/*
 * Looks up four views of a Main2Activity in the given source, stores them in the activity's fields
 * and routes clicks on both tab buttons to onViewClicked. The instance keeps the target and both
 * button views so unbind can later null the fields and detach the listeners; unbind may run only
 * once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  protected T target;

  private View homeTabsBtn1View;

  private View homeTabsBtn2View;

  public Main2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when no view with this id exists in the
    // source.
    view = finder.findRequiredView(source, R.id.home_tabs_btn1, "field 'homeTabsBtn1' and method 'onViewClicked'");
    target.homeTabsBtn1 = finder.castView(view, R.id.home_tabs_btn1, "field 'homeTabsBtn1'", RadioButton.class);
    // Kept so unbind can remove this click listener later.
    homeTabsBtn1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; each button passes
    // the clicked view, so onViewClicked can tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tabs_btn2, "field 'homeTabsBtn2' and method 'onViewClicked'");
    target.homeTabsBtn2 = finder.castView(view, R.id.home_tabs_btn2, "field 'homeTabsBtn2'", RadioButton.class);
    homeTabsBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTabs = finder.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTabs'", RadioGroup.class);
    target.homeFramelayout = finder.findRequiredViewAsType(source, R.id.home_framelayout, "field 'homeFramelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTabsBtn1 = null;
    target.homeTabsBtn2 = null;
    target.homeTabs = null;
    target.homeFramelayout = null;

    homeTabsBtn1View.setOnClickListener(null);
    homeTabsBtn1View = null;
    homeTabsBtn2View.setOnClickListener(null);
    homeTabsBtn2View = null;

    // Clearing target last is what marks this binding as released for the check above.
    this.target = null;
  }
}
