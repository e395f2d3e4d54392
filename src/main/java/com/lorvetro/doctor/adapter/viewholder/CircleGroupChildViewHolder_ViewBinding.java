/*
 * Binds the views of a CircleGroupChildViewHolder. The constructor looks up nine child views in
 * the source by resource id and writes each one into a field of the holder. unbind later sets
 * those same fields to null. The binding keeps the holder in target between the two calls, so
 * calling unbind a second time throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;

public class CircleGroupChildViewHolder_ViewBinding<T extends CircleGroupChildViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  public CircleGroupChildViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the finder fails if the id is missing or the view has another type,
    // and its message quotes the field name.
    target.mLL = finder.findRequiredViewAsType(source, R.id.mLL, "field 'mLL'", LinearLayout.class);
    target.ENIV_Icon = finder.findRequiredViewAsType(source, R.id.ENIV_Icon, "field 'ENIV_Icon'", ExpandNetworkImageView.class);
    target.tilte = finder.findRequiredViewAsType(source, R.id.tilte, "field 'tilte'", TextView.class);
    target.summary = finder.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.addGroup = finder.findRequiredViewAsType(source, R.id.addGroup, "field 'addGroup'", ImageView.class);
    // From here on, the ids no longer match the field names (recom_item_menber, recom_item_topic,
    // ll_bottom, item_today). Renaming either side means updating both the holder and this
    // mapping.
    target.menber = finder.findRequiredViewAsType(source, R.id.recom_item_menber, "field 'menber'", TextView.class);
    target.topics = finder.findRequiredViewAsType(source, R.id.recom_item_topic, "field 'topics'", TextView.class);
    target.mBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mBottom'", LinearLayout.class);
    target.todaytopics = finder.findRequiredViewAsType(source, R.id.item_today, "field 'todaytopics'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Checking target first stops a second unbind from silently succeeding after the holder has
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLL = null;
    target.ENIV_Icon = null;
    target.tilte = null;
    target.summary = null;
    target.addGroup = null;
    target.menber = null;
    target.topics = null;
    target.mBottom = null;
    target.todaytopics = null;

    this.target = null;
  }
}
