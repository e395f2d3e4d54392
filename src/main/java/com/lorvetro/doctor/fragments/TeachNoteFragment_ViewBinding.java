/*
 * Binds a TeachNoteFragment to its layout: the constructor stores the required ListView into
 * teachnoteLv and sends clicks on the Goto_top view to the target's no-argument onClick. That view
 * is kept privately so unbind() can detach its listener before it nulls teachnoteLv and drops the
 * target; a second unbind() throws.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class TeachNoteFragment_ViewBinding<T extends TeachNoteFragment> implements Unbinder {
  protected T target;

  private View viewGoto_top;

  public TeachNoteFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.teachnoteLv = finder.findRequiredViewAsType(source, R.id.teachnote_lv, "field 'teachnoteLv'", ListView.class);
    view = finder.findRequiredView(source, R.id.Goto_top, "method 'onClick'");
    viewGoto_top = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teachnoteLv = null;

    viewGoto_top.setOnClickListener(null);
    viewGoto_top = null;

    this.target = null;
  }
}
