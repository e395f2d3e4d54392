package com.lorvetro.doctor.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

/**
 * Binds the doctor row's views from the source and releases them on unbind.
 */
public class MyOfficeDocViewHolder_ViewBinding<T extends MyOfficeDocViewHolder> implements Unbinder {
  protected T target;

  public MyOfficeDocViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or mistyped view fails here, naming the field.
    target.docPhoto = finder.findRequiredViewAsType(source, R.id.doc_photo, "field 'docPhoto'", ExpandNetworkImageView.class);
    target.docName = finder.findRequiredViewAsType(source, R.id.doc_name, "field 'docName'", TextView.class);
    target.job = finder.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.fromHospital = finder.findRequiredViewAsType(source, R.id.from_hospital, "field 'fromHospital'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docPhoto = null;
    target.docName = null;
    target.job = null;
    target.fromHospital = null;

    this.target = null;
  }
}
