/*
 * Looks up each view a consult list row needs in the row's source view while it is being
 * constructed, and stores each one on the holder. unbind reverses that by nulling every field and
 * then the target, so a second unbind fails.
 */
package com.lorvetro.doctor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class ConsultAdapter$ConsultListViewHolder_ViewBinding<T extends ConsultAdapter.ConsultListViewHolder> implements Unbinder {
  protected T target;

  public ConsultAdapter$ConsultListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view is not of the
    // given class; the quoted field name only goes into that error message.
    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ExpandNetworkImageView.class);
    target.mGroupPhoto_LL = finder.findRequiredViewAsType(source, R.id.GroupPhoto_LL, "field 'mGroupPhoto_LL'", LinearLayout.class);
    target.MemberOne = finder.findRequiredViewAsType(source, R.id.MemberOne, "field 'MemberOne'", ExpandNetworkImageView.class);
    target.MemberTwo = finder.findRequiredViewAsType(source, R.id.MemberTwo, "field 'MemberTwo'", ExpandNetworkImageView.class);
    // The layout id R.id.MemberThere is bound to the field MemberThree, so that id must match the
    // one in the layout file and the @BindView annotation.
    target.MemberThree = finder.findRequiredViewAsType(source, R.id.MemberThere, "field 'MemberThree'", ExpandNetworkImageView.class);
    target.MemberFour = finder.findRequiredViewAsType(source, R.id.MemberFour, "field 'MemberFour'", ExpandNetworkImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemQuestion = finder.findRequiredViewAsType(source, R.id.item_question, "field 'itemQuestion'", TextView.class);
    target.imgRedDot = finder.findRequiredViewAsType(source, R.id.img_red_dot, "field 'imgRedDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind is what makes this check catch a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemPhoto = null;
    target.mGroupPhoto_LL = null;
    target.MemberOne = null;
    target.MemberTwo = null;
    target.MemberThree = null;
    target.MemberFour = null;
    target.itemName = null;
    target.itemTime = null;
    target.itemQuestion = null;
    target.imgRedDot = null;

    this.target = null;
  }
}
