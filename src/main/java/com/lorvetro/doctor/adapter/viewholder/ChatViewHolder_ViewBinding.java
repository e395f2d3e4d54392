/*
 * Connects the chat row's views to its holder: the constructor looks up each view by resource id
 * in the given source and stores it in the matching field of the target. The views are one shared
 * time label plus a left set and a mirrored right set of avatar, name, text, voice and image
 * views. unbind clears every field the constructor set and then drops the target, so it may run
 * only once per binding and a second call throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ZoomImageView;

public class ChatViewHolder_ViewBinding<T extends ChatViewHolder> implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; afterwards it is null, which is what
   * unbind checks.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source, or its view has another class,
   * Butter Knife's finder throws, and the quoted field name appears in that error. The target must
   * declare each field assigned here with a compatible type.
   */
  public ChatViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mRl_left = finder.findRequiredViewAsType(source, R.id.rl_left, "field 'mRl_left'", RelativeLayout.class);
    target.mEniv_head_icon_left = finder.findRequiredViewAsType(source, R.id.eniv_head_icon_left, "field 'mEniv_head_icon_left'", ExpandNetworkImageView.class);
    target.mTv_username_left = finder.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mTv_username_left'", TextView.class);
    target.mTv_content_left = finder.findRequiredViewAsType(source, R.id.tv_content_left, "field 'mTv_content_left'", TextView.class);
    target.mRl_sound_left = finder.findRequiredViewAsType(source, R.id.rl_sound_left, "field 'mRl_sound_left'", RelativeLayout.class);
    target.mTv_sound_left = finder.findRequiredViewAsType(source, R.id.tv_sound_left, "field 'mTv_sound_left'", ImageView.class);
    // Both sides bind a length container and a voice layout, but the right side looks up its
    // length view before its voice layout. The order does not matter because each lookup is
    // independent of the others.
    target.fl_length_left = finder.findRequiredViewAsType(source, R.id.fl_length_left, "field 'fl_length_left'", RelativeLayout.class);
    target.mTv_sound_size_left = finder.findRequiredViewAsType(source, R.id.tv_sound_size_left, "field 'mTv_sound_size_left'", TextView.class);
    target.mEniv_send_left = finder.findRequiredViewAsType(source, R.id.eniv_send_left, "field 'mEniv_send_left'", ZoomImageView.class);
    target.mRl_right = finder.findRequiredViewAsType(source, R.id.rl_right, "field 'mRl_right'", RelativeLayout.class);
    target.mEniv_head_icon_right = finder.findRequiredViewAsType(source, R.id.eniv_head_icon_right, "field 'mEniv_head_icon_right'", ExpandNetworkImageView.class);
    target.mTv_username_right = finder.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mTv_username_right'", TextView.class);
    target.mTv_content_right = finder.findRequiredViewAsType(source, R.id.tv_content_right, "field 'mTv_content_right'", TextView.class);
    target.fl_length_right = finder.findRequiredViewAsType(source, R.id.fl_length_right, "field 'fl_length_right'", RelativeLayout.class);
    target.mRl_sound_right = finder.findRequiredViewAsType(source, R.id.rl_sound_right, "field 'mRl_sound_right'", RelativeLayout.class);
    target.mTv_sound_right = finder.findRequiredViewAsType(source, R.id.tv_sound_right, "field 'mTv_sound_right'", ImageView.class);
    target.mTv_sound_size_right = finder.findRequiredViewAsType(source, R.id.tv_sound_size_right, "field 'mTv_sound_size_right'", TextView.class);
    target.mEniv_send_right = finder.findRequiredViewAsType(source, R.id.eniv_send_right, "field 'mEniv_send_right'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the check and the nulling share one reference; a
    // repeated call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_time = null;
    target.mRl_left = null;
    target.mEniv_head_icon_left = null;
    target.mTv_username_left = null;
    target.mTv_content_left = null;
    target.mRl_sound_left = null;
    target.mTv_sound_left = null;
    target.fl_length_left = null;
    target.mTv_sound_size_left = null;
    target.mEniv_send_left = null;
    target.mRl_right = null;
    target.mEniv_head_icon_right = null;
    target.mTv_username_right = null;
    target.mTv_content_right = null;
    target.fl_length_right = null;
    target.mRl_sound_right = null;
    target.mTv_sound_right = null;
    target.mTv_sound_size_right = null;
    target.mEniv_send_right = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
