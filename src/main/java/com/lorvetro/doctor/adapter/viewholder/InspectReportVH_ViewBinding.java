/*
 * Connects an InspectReportVH to its two-text row by finding both text views by id and assigning
 * them. unbind clears both fields and then the stored holder, so a repeat call throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class InspectReportVH_ViewBinding<T extends InspectReportVH> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. It is the only state this binding keeps.
   */
  protected T target;

  public InspectReportVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemText1 = finder.findRequiredViewAsType(source, R.id.item_text1, "field 'itemText1'", TextView.class);
    target.itemText2 = finder.findRequiredViewAsType(source, R.id.item_text2, "field 'itemText2'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemText1 = null;
    target.itemText2 = null;

    this.target = null;
  }
}
