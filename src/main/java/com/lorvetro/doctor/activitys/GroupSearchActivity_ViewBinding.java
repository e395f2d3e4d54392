/*
 * Looks up GroupSearchActivity's back image, search text box, search text view and recycler view
 * in the view source and stores them on the target; unbind nulls all four. Each lookup is
 * required, so a missing id fails when binding rather than later.
 */
package com.lorvetro.doctor.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class GroupSearchActivity_ViewBinding<T extends GroupSearchActivity> implements Unbinder {
  protected T target;

  public GroupSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etGroupSearch = finder.findRequiredViewAsType(source, R.id.etGroupSearch, "field 'etGroupSearch'", EditText.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.groupSearchEasyRecyclerView = finder.findRequiredViewAsType(source, R.id.groupSearchEasyRecyclerView, "field 'groupSearchEasyRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be released only once; a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etGroupSearch = null;
    target.search = null;
    target.groupSearchEasyRecyclerView = null;
  }
}
