/*
 * Butter Knife binding for AddPatientActivity. The constructor looks up each view in source,
 * assigns six fields on target, and attaches click listeners to Tv_sex, Btn_addPatient and
 * Tv_class that all forward to onViewClicked. unbind reverses this by nulling the fields, removing
 * the three listeners and dropping target, so it can succeed only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class AddPatientActivity_ViewBinding<T extends AddPatientActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept so unbind can remove the listeners set on them.
   */
  private View tvSexView;

  private View btnAddPatientView;

  /**
   * Tv_class has no field on the activity, so this reference is the only one held for it.
   */
  private View tvClassView;

  public AddPatientActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequired call fails when the id is missing from the layout; the description string
    // names the field or method in that error.
    target.EtName = finder.findRequiredViewAsType(source, R.id.Et_name, "field 'EtName'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.Tv_sex, "field 'TvSex' and method 'onViewClicked'");
    target.TvSex = finder.castView(view, R.id.Tv_sex, "field 'TvSex'", TextView.class);
    tvSexView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.EtCard = finder.findRequiredViewAsType(source, R.id.Et_card, "field 'EtCard'", EditText.class);
    target.EtPhone = finder.findRequiredViewAsType(source, R.id.Et_phone, "field 'EtPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.Btn_addPatient, "field 'BtnAddPatient' and method 'onViewClicked'");
    target.BtnAddPatient = finder.castView(view, R.id.Btn_addPatient, "field 'BtnAddPatient'", Button.class);
    btnAddPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    view = finder.findRequiredView(source, R.id.Tv_class, "method 'onViewClicked'");
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.EtName = null;
    target.TvSex = null;
    target.EtCard = null;
    target.EtPhone = null;
    target.BtnAddPatient = null;
    target.baseTitle = null;

    tvSexView.setOnClickListener(null);
    tvSexView = null;
    btnAddPatientView.setOnClickListener(null);
    btnAddPatientView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;

    this.target = null;
  }
}
