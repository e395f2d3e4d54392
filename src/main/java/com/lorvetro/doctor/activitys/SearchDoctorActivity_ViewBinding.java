/*
 * Binds SearchDoctorActivity's annotated fields to views in its layout and routes clicks on the
 * back, search and add views to onViewClicked. The constructor does all lookups at once. unbind
 * undoes them: it nulls the activity's fields, detaches the three click listeners and drops the
 * target, after which a second unbind throws IllegalStateException.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class SearchDoctorActivity_ViewBinding<T extends SearchDoctorActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131559116;

  private View view2131559118;

  private View view2131559122;

  public SearchDoctorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view; ButterKnife uses it
    // in the error it raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131559116 = view;
    // The debouncing listener forwards the click to onViewClicked, which tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here.
    target.etGroupSearch = finder.findRequiredViewAsType(source, R.id.etGroupSearch, "field 'etGroupSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = finder.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131559118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.LvSearchDoctor = finder.findRequiredViewAsType(source, R.id.Lv_searchDoctor, "field 'LvSearchDoctor'", ListView.class);
    view = finder.findRequiredView(source, R.id.Rl_addDoctor, "field 'RlAddDoctor' and method 'onViewClicked'");
    target.RlAddDoctor = finder.castView(view, R.id.Rl_addDoctor, "field 'RlAddDoctor'", RelativeLayout.class);
    view2131559122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TvNoInfo = finder.findRequiredViewAsType(source, R.id.Tv_noInfo, "field 'TvNoInfo'", TextView.class);
    target.TvPrompt = finder.findRequiredViewAsType(source, R.id.Tv_prompt, "field 'TvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.etGroupSearch = null;
    target.search = null;
    target.llTitle = null;
    target.LvSearchDoctor = null;
    target.RlAddDoctor = null;
    target.TvNoInfo = null;
    target.TvPrompt = null;

    view2131559116.setOnClickListener(null);
    view2131559116 = null;
    view2131559118.setOnClickListener(null);
    view2131559118 = null;
    view2131559122.setOnClickListener(null);
    view2131559122 = null;

    this.target = null;
  }
}
