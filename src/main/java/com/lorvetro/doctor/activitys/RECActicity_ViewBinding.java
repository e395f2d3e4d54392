/*
 * Fills the capture screen's recorder view and shoot button fields from the view source, and nulls
 * them again on unbind. Both views are required, so a missing id makes binding fail, and a second
 * unbind throws.
 */
package com.lorvetro.doctor.activitys;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.MovieRecorderView;

public class RECActicity_ViewBinding<T extends RECActicity> implements Unbinder {
  protected T target;

  public RECActicity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.movieRecorderView = finder.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'movieRecorderView'", MovieRecorderView.class);
    target.shootButton = finder.findRequiredViewAsType(source, R.id.shoot_button, "field 'shootButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.movieRecorderView = null;
    target.shootButton = null;

    this.target = null;
  }
}
