/*
 * Copies a GroupHotWordsSearchActivity's back image, search text box and hot-word list from the
 * view source into the target's fields. Clicks on the search view go to the target's onClick
 * through a debouncing listener. unbind clears those fields and the listener, and it may run only
 * once per binding.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

public class GroupHotWordsSearchActivity_ViewBinding<T extends GroupHotWordsSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View search;

  public GroupHotWordsSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etGroupSearch = finder.findRequiredViewAsType(source, R.id.etGroupSearch, "field 'etGroupSearch'", EditText.class);
    target.mHotWordsListView = finder.findRequiredViewAsType(source, R.id.HotWordsListView, "field 'mHotWordsListView'", ListviewForScrollView.class);
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etGroupSearch = null;
    target.mHotWordsListView = null;

    search.setOnClickListener(null);
    search = null;
  }
}
