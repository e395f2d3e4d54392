/*
 * Connects SuffererDetailInfoActivity's view fields and divider colour to its layout, and routes
 * clicks on the back button to the activity's onClick(). DebouncingOnClickListener drops rapid
 * repeat clicks, so onClick is not run twice from one quick double tap. The back button view is
 * kept in a field so that unbind can remove its click listener as well as clear the target's
 * fields.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class SuffererDetailInfoActivity_ViewBinding<T extends SuffererDetailInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener set on the back button.
   */
  private View view2131558640;

  public SuffererDetailInfoActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View view;
    // The back button is looked up once, stored in btnBack and given the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;

    // Removes the click listener before dropping the reference, so a later click cannot reach
    // target.onClick() on the unbound activity.
    view2131558640.setOnClickListener(null);
    view2131558640 = null;

    this.target = null;
  }
}
