/*
 * Looks up the five views of a TeachNotesAdapter row by id and assigns them to the holder's
 * fields, then on unbind sets each field back to null so the holder no longer references the row's
 * views.
 */
package com.lorvetro.doctor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.SimpleRoundProgressBar;

public class TeachNotesAdapter$ViewHolder_ViewBinding<T extends TeachNotesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TeachNotesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type; the quoted field name appears in that error.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_tv_rings_name, "field 'itemTitle'", TextView.class);
    target.itemstateBtn = finder.findRequiredViewAsType(source, R.id.tv_download_view, "field 'itemstateBtn'", TextView.class);
    target.itemProssesRL = finder.findRequiredViewAsType(source, R.id.rl_state_loading, "field 'itemProssesRL'", RelativeLayout.class);
    target.itemMyProcess = finder.findRequiredViewAsType(source, R.id.pb_state_loading, "field 'itemMyProcess'", SimpleRoundProgressBar.class);
    target.itemProcessNum = finder.findRequiredViewAsType(source, R.id.tv_loading_curpro, "field 'itemProcessNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the last step nulls target, a second unbind fails here, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemstateBtn = null;
    target.itemProssesRL = null;
    target.itemMyProcess = null;
    target.itemProcessNum = null;

    this.target = null;
  }
}
