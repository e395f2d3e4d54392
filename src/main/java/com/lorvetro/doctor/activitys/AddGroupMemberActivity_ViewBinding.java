/*
 * Connects an AddGroupMemberActivity to its layout views. The constructor looks up each required
 * view in source through the Finder, stores it in the matching target field, and routes clicks on
 * the complete text view to target.onClick. unbind reverses this by nulling those fields and
 * detaching that click listener. The constructor sets the target reference and unbind clears it,
 * so unbind works only once per binding.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.LetterIndexView;
import com.lorvetro.doctor.widget.PinnedSectionListView;

// Generated code from Butter Knife. Do not modify!
public class AddGroupMemberActivity_ViewBinding<T extends AddGroupMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view the constructor attached it to.
   */
  private View view2131559603;

  public AddGroupMemberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Fetched as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = finder.findRequiredView(source, R.id.Expand_TV, "field 'mComplete_TV' and method 'onClick'");
    target.mComplete_TV = finder.castView(view, R.id.Expand_TV, "field 'mComplete_TV'", TextView.class);
    view2131559603 = view;
    // The debouncing base class passes each accepted click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchContacts = finder.findRequiredViewAsType(source, R.id.SearchContacts_ET, "field 'mSearchContacts'", EditText.class);
    target.hsvGridView = finder.findRequiredViewAsType(source, R.id.hsvGridView, "field 'hsvGridView'", GridView.class);
    target.mContacts_PSLV = finder.findRequiredViewAsType(source, R.id.Contacts_PSLV, "field 'mContacts_PSLV'", PinnedSectionListView.class);
    target.mLetterIndexView = finder.findRequiredViewAsType(source, R.id.Contacts_LIV, "field 'mLetterIndexView'", LetterIndexView.class);
    target.mContactsTxtCenter_TV = finder.findRequiredViewAsType(source, R.id.ContactsTxtCenter_TV, "field 'mContactsTxtCenter_TV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mComplete_TV = null;
    target.mSearchContacts = null;
    target.hsvGridView = null;
    target.mContacts_PSLV = null;
    target.mLetterIndexView = null;
    target.mContactsTxtCenter_TV = null;

    view2131559603.setOnClickListener(null);
    view2131559603 = null;

    this.target = null;
  }
}
