/*
 * Binds an InteractiveSearchActivity. The constructor fills an EditText field named tvTitle and an
 * EasyRecyclerView field, routes taps on the back and commit_search views to target.onClick, and
 * reads one color using the Resources and Theme that InteractiveSearchActivity_ViewBinder
 * supplies. unbind clears the two view fields and both listeners, then the target.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class InteractiveSearchActivity_ViewBinding<T extends InteractiveSearchActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  private View commitSearchView;

  public InteractiveSearchActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_search, "method 'onClick'");
    commitSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Utils.getColor resolves the color against the given theme. The result is a plain color value
    // that holds no view, so unbind leaves it in place.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  /**
   * Throws if run twice, since the first call sets target to null at its end.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    commitSearchView.setOnClickListener(null);
    commitSearchView = null;

    this.target = null;
  }
}
