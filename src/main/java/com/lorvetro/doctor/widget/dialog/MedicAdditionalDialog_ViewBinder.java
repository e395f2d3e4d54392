/*
 * Butter Knife view binder for MedicAdditionalDialog; its bind method returns the generated
 * binding that looks up the dialog's annotated views.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicAdditionalDialog_ViewBinder implements ViewBinder<MedicAdditionalDialog> {
  @Override public Unbinder bind(Finder finder, MedicAdditionalDialog target, Object source) {
    return new MedicAdditionalDialog_ViewBinding<>(target, finder, source);
  }
}
