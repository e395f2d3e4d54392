/*
 * Binds a SearchsActivity to its layout and undoes that binding later. The constructor looks up
 * the search box, back image, right text and list by id in the source and stores them on the
 * target. It sends clicks on the image and the text to the target's single onClick through
 * debouncing listeners, and copies the line color resource into the target. unbind reverses each
 * step and drops the target, so it can run only once per binding.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class SearchsActivity_ViewBinding<T extends SearchsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still remove the click listener after the target's field has been
   * nulled.
   */
  private View baseLeftImageView;

  private View baseRightTvView;

  public SearchsActivity_ViewBinding(final T target, Finder finder, Object source, Resources res,
      Resources.Theme theme) {
    this.target = target;

    View view;
    target.baseSearchEt =
        finder.findRequiredViewAsType(source, R.id.baseSearchEt, "field 'baseSearchEt'", EditText.class);
    // The description string names both the field and the onClick method, because this one view is
    // stored and also receives clicks.
    view = finder.findRequiredView(source, R.id.baseLeftImage, "field 'baseLeftImage' and method 'onClick'");
    target.baseLeftImage =
        finder.castView(view, R.id.baseLeftImage, "field 'baseLeftImage'", ImageView.class);
    baseLeftImageView = view;
    // Both clickable views go to the same onClick, so the target tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightTv, "field 'baseRightTv' and method 'onClick'");
    target.baseRightTv = finder.castView(view, R.id.baseRightTv, "field 'baseRightTv'", TextView.class);
    baseRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView =
        finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);

    // The color is resolved against the given theme once, at bind time; later theme changes do not
    // update it.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check stops a second call from using the
    // view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseSearchEt = null;
    target.baseLeftImage = null;
    target.baseRightTv = null;
    target.recyclerView = null;

    baseLeftImageView.setOnClickListener(null);
    baseLeftImageView = null;
    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;

    this.target = null;
  }
}
