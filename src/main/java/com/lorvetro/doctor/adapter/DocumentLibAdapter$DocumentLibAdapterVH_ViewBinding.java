/*
 * Looks up the four views of a document library row on the source, stores them in the holder's
 * fields, and clears them on unbind. Each lookup requires a view of the stated type and names the
 * field in its failure message. unbind works once and throws if called again.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class DocumentLibAdapter$DocumentLibAdapterVH_ViewBinding<T extends DocumentLibAdapter.DocumentLibAdapterVH> implements Unbinder {
  protected T target;

  public DocumentLibAdapter$DocumentLibAdapterVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.docLibItemSubjectTv = finder.findRequiredViewAsType(source, R.id.docLibItemSubjectTv, "field 'docLibItemSubjectTv'", TextView.class);
    target.docLibItemReadTimesTv = finder.findRequiredViewAsType(source, R.id.docLibItemReadTimesTv, "field 'docLibItemReadTimesTv'", TextView.class);
    target.docLibItemCreateDateTv = finder.findRequiredViewAsType(source, R.id.docLibItemCreateDateTv, "field 'docLibItemCreateDateTv'", TextView.class);
    // This field is bound as an ImageView, which matches its declaration in the holder.
    target.docLibItemTv = finder.findRequiredViewAsType(source, R.id.docLibItemTv, "field 'docLibItemTv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docLibItemSubjectTv = null;
    target.docLibItemReadTimesTv = null;
    target.docLibItemCreateDateTv = null;
    target.docLibItemTv = null;

    this.target = null;
  }
}
