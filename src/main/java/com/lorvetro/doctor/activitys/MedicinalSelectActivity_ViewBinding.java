/*
 * Connects MedicinalSelectActivity's view fields and its onClick handler to views found in the
 * source, and undoes this in unbind. The constructor looks up each view by id and stores it on the
 * target. For each of the five clickable views, it also keeps a private reference so their
 * listeners can be detached later. Clicks pass through a DebouncingOnClickListener before reaching
 * target.onClick. unbind clears every field and listener and can run only once.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class MedicinalSelectActivity_ViewBinding<T extends MedicinalSelectActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * These five references exist only so unbind can detach the click listeners.
   */
  private View btnBackView;

  private View linTitleView;

  private View btnRightView;

  private View relWesternMedicineView;

  private View relChineseMedicineView;

  public MedicinalSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ButterKnife reports a missing id with this text, which names the field and the handler
    // method that required the view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.lin_title, "field 'linTitle' and method 'onClick'");
    target.linTitle = finder.castView(view, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    linTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWesternMedicine = finder.findRequiredViewAsType(source, R.id.tv_western_medicine, "field 'tvWesternMedicine'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_western_medicine, "field 'relWesternMedicine' and method 'onClick'");
    target.relWesternMedicine = finder.castView(view, R.id.rel_western_medicine, "field 'relWesternMedicine'", RelativeLayout.class);
    relWesternMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChineseMedicine = finder.findRequiredViewAsType(source, R.id.tv_chinese_medicine, "field 'tvChineseMedicine'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_chinese_medicine, "field 'relChineseMedicine' and method 'onClick'");
    target.relChineseMedicine = finder.castView(view, R.id.rel_chinese_medicine, "field 'relChineseMedicine'", RelativeLayout.class);
    relChineseMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both RecyclerViews must be present, because the activity calls setup methods on them in
    // initRecyclerViews.
    target.medicAllRecyclerview = finder.findRequiredViewAsType(source, R.id.medic_all_recyclerview, "field 'medicAllRecyclerview'", RecyclerView.class);
    target.medicSelectedRecyclerview = finder.findRequiredViewAsType(source, R.id.medic_selected_recyclerview, "field 'medicSelectedRecyclerview'", RecyclerView.class);
    // Kept as a plain View with no cast, because the activity only toggles its visibility.
    target.grayLayout = finder.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.linTitle = null;
    target.btnRight = null;
    target.tvWesternMedicine = null;
    target.relWesternMedicine = null;
    target.tvChineseMedicine = null;
    target.relChineseMedicine = null;
    target.medicAllRecyclerview = null;
    target.medicSelectedRecyclerview = null;
    target.grayLayout = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls into
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    linTitleView.setOnClickListener(null);
    linTitleView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    relWesternMedicineView.setOnClickListener(null);
    relWesternMedicineView = null;
    relChineseMedicineView.setOnClickListener(null);
    relChineseMedicineView = null;

    this.target = null;
  }
}
