/*
 * Looks up each annotated view of an accessory row holder by id and stores it in the holder's
 * field, and on unbind sets those fields back to null. The holder is kept so unbind can reach it,
 * and it is dropped once unbinding finishes.
 */
package com.lorvetro.doctor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.SimpleRoundProgressBar;

public class DocLibDetailsAccessoryAdapter$ViewHolder_ViewBinding<T extends DocLibDetailsAccessoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DocLibDetailsAccessoryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or the view has a different
    // type; the quoted text names the field in that error.
    target.docLibDetailsLiteratureAttFileNameTv1 = finder.findRequiredViewAsType(source, R.id.docLibDetailsLiteratureAttFileNameTv1, "field 'docLibDetailsLiteratureAttFileNameTv1'", TextView.class);
    target.docLibDetailsLiteratureAttDownloadTv2 = finder.findRequiredViewAsType(source, R.id.docLibDetailsLiteratureAttDownloadTv2, "field 'docLibDetailsLiteratureAttDownloadTv2'", TextView.class);
    target.pbStateLoading = finder.findRequiredViewAsType(source, R.id.pbStateLoading, "field 'pbStateLoading'", SimpleRoundProgressBar.class);
    target.tvLoadingCurpro = finder.findRequiredViewAsType(source, R.id.tvLoadingCurpro, "field 'tvLoadingCurpro'", TextView.class);
    target.rlStateLoading = finder.findRequiredViewAsType(source, R.id.rlStateLoading, "field 'rlStateLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: the target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docLibDetailsLiteratureAttFileNameTv1 = null;
    target.docLibDetailsLiteratureAttDownloadTv2 = null;
    target.pbStateLoading = null;
    target.tvLoadingCurpro = null;
    target.rlStateLoading = null;

    this.target = null;
  }
}
