/*
 * Finds TestActivity's back button, title and push text in the source and stores them in the
 * activity's fields. Back-button clicks go to its onClick through a debouncing listener. unbind
 * clears the three fields and the click listener; a second call throws because target is then
 * null.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {

  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view2131558640;

  public TestActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pushText = finder.findRequiredViewAsType(source, R.id.push_text, "field 'pushText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.pushText = null;

    view2131558640.setOnClickListener(null);
    view2131558640 = null;

    this.target = null;
  }
}
