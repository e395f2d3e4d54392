/*
 * Looks up the recommended-circle row's eight views by id in source, assigns them to a
 * RecommendCircleViewHolder, and nulls them again on unbind. All lookups are required, so a
 * missing id or a wrong view class fails at construction. A second unbind throws, because the
 * first clears target.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class RecommendCircleViewHolder_ViewBinding<T extends RecommendCircleViewHolder> implements Unbinder {
  protected T target;

  public RecommendCircleViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLL = finder.findRequiredViewAsType(source, R.id.mLL, "field 'mLL'", LinearLayout.class);
    target.ENIV_Icon = finder.findRequiredViewAsType(source, R.id.ENIV_Icon, "field 'ENIV_Icon'", ExpandNetworkImageView.class);
    target.tilte = finder.findRequiredViewAsType(source, R.id.tilte, "field 'tilte'", TextView.class);
    target.summary = finder.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.addGroup = finder.findRequiredViewAsType(source, R.id.addGroup, "field 'addGroup'", ImageView.class);
    // Three fields take ids that differ from their names: menber uses recom_item_menber, topics
    // uses recom_item_topic and todaytopics uses item_today, matching the holder's annotations.
    target.menber = finder.findRequiredViewAsType(source, R.id.recom_item_menber, "field 'menber'", TextView.class);
    target.topics = finder.findRequiredViewAsType(source, R.id.recom_item_topic, "field 'topics'", TextView.class);
    target.todaytopics = finder.findRequiredViewAsType(source, R.id.item_today, "field 'todaytopics'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLL = null;
    target.ENIV_Icon = null;
    target.tilte = null;
    target.summary = null;
    target.addGroup = null;
    target.menber = null;
    target.topics = null;
    target.todaytopics = null;

    this.target = null;
  }
}
