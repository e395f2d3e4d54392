/*
 * Fills the four view fields of a doctor ranking row holder from a source, and clears them again
 * on unbind. The constructor looks up each id on the source and requires a view of the stated
 * type. The quoted field name is only used in the failure message. unbind can run once: it nulls
 * the stored target, so a second call throws.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class DoctorTopAdapter$DoctorTopAdapterVH_ViewBinding<T extends DoctorTopAdapter.DoctorTopAdapterVH> implements Unbinder {
  protected T target;

  public DoctorTopAdapter$DoctorTopAdapterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.doctortopListVHavatarUrlRiv = finder.findRequiredViewAsType(source, R.id.doctortopListVHavatarUrlRiv, "field 'doctortopListVHavatarUrlRiv'", ImageView.class);
    target.doctortopListVHdoctor_officeNameTv = finder.findRequiredViewAsType(source, R.id.doctortopListVHdoctor_officeNameTv, "field 'doctortopListVHdoctor_officeNameTv'", TextView.class);
    target.doctortopListVHhospital_unitsNameTv = finder.findRequiredViewAsType(source, R.id.doctortopListVHhospital_unitsNameTv, "field 'doctortopListVHhospital_unitsNameTv'", TextView.class);
    target.doctortopListVHtopTv = finder.findRequiredViewAsType(source, R.id.doctortopListVHtopTv, "field 'doctortopListVHtopTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the clearing use one reference; null here means
    // unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doctortopListVHavatarUrlRiv = null;
    target.doctortopListVHdoctor_officeNameTv = null;
    target.doctortopListVHhospital_unitsNameTv = null;
    target.doctortopListVHtopTv = null;

    this.target = null;
  }
}
