/*
 * Looks up each view of a post row by resource id in source and stores it in the matching
 * CircleDetailOtherLetterViewHolder field. unbind later nulls those fields and releases the
 * holder. The pair is single-use: unbind may run only once, and a second call throws because
 * target is already null.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class CircleDetailOtherLetterViewHolder_ViewBinding<T extends CircleDetailOtherLetterViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. A layout that lacks one of these ids, or holds a view of another
   * class, makes the constructor throw, with the quoted field name in the message.
   */
  public CircleDetailOtherLetterViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headAver = finder.findRequiredViewAsType(source, R.id.headAver, "field 'headAver'", ExpandNetworkImageView.class);
    target.stateType = finder.findRequiredViewAsType(source, R.id.stateType, "field 'stateType'", TextView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.mTV_userName, "field 'userName'", TextView.class);
    target.Lv = finder.findRequiredViewAsType(source, R.id.mTV_Lv, "field 'Lv'", TextView.class);
    target.topicSub = finder.findRequiredViewAsType(source, R.id.group_topic_sub, "field 'topicSub'", TextView.class);
    target.groupHotLetterContanier = finder.findRequiredViewAsType(source, R.id.groupHotLetterContanier, "field 'groupHotLetterContanier'", LinearLayout.class);
    target.GHLChild01 = finder.findRequiredViewAsType(source, R.id.GHLChild01, "field 'GHLChild01'", LinearLayout.class);
    target.GHLChild02 = finder.findRequiredViewAsType(source, R.id.GHLChild02, "field 'GHLChild02'", LinearLayout.class);
    target.GHLChild03 = finder.findRequiredViewAsType(source, R.id.GHLChild03, "field 'GHLChild03'", LinearLayout.class);
    target.alikeCircle = finder.findRequiredViewAsType(source, R.id.mTV_alikeCircle, "field 'alikeCircle'", TextView.class);
    target.refreshTime = finder.findRequiredViewAsType(source, R.id.mTV_refreshTime, "field 'refreshTime'", TextView.class);
    // dianzan and comment are bound in the reverse of their field order, which does not matter
    // because the lookups are independent.
    target.dianzan = finder.findRequiredViewAsType(source, R.id.mTV_dianzan, "field 'dianzan'", TextView.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.mTV_comment, "field 'comment'", TextView.class);
    target.ll_accessCircle = finder.findRequiredViewAsType(source, R.id.ll_accessCircle, "field 'll_accessCircle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind fails here instead of nulling the fields a second time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headAver = null;
    target.stateType = null;
    target.userName = null;
    target.Lv = null;
    target.topicSub = null;
    target.groupHotLetterContanier = null;
    target.GHLChild01 = null;
    target.GHLChild02 = null;
    target.GHLChild03 = null;
    target.alikeCircle = null;
    target.refreshTime = null;
    target.dianzan = null;
    target.comment = null;
    target.ll_accessCircle = null;

    // Cleared after the fields, so the check above catches any later unbind.
    this.target = null;
  }
}
