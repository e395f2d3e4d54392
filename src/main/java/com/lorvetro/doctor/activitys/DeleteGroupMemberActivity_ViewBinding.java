/*
 * Butter Knife view binding for DeleteGroupMemberActivity. The constructor looks up each annotated
 * view by id in the source, casts it into the matching field of the activity, and routes the
 * delete button's clicks to the activity's onClick. unbind reverses this by nulling every field
 * and removing the click listener, and it can run only once per instance.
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

public class DeleteGroupMemberActivity_ViewBinding<T extends DeleteGroupMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the delete button.
   */
  private View view2131559603;

  public DeleteGroupMemberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequired lookups fail, naming the quoted field, if the layout lacks the id or the
    // view has another type.
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view = finder.findRequiredView(source, R.id.Expand_TV, "field 'mComplete_TV' and method 'onClick'");
    target.mComplete_TV = finder.castView(view, R.id.Expand_TV, "field 'mComplete_TV'", TextView.class);
    view2131559603 = view;
    // DebouncingOnClickListener drops a click that follows too closely on a previous one, so rapid
    // taps do not send the delete request twice.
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
    // A second unbind throws, because the first call cleared the target.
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
