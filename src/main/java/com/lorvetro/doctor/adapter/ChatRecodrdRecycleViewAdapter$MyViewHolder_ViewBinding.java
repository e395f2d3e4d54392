/*
 * Wires a chat record row holder to its layout through ButterKnife. The constructor looks up each
 * required view by id and stores it in the holder's fields. It also attaches debounced click
 * listeners that all forward to the holder's onClick. Clickable views are kept in private fields
 * so unbind can detach their listeners later. unbind clears the holder fields and the listeners
 * and then drops target, so it can run only once; a second call throws IllegalStateException.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ChatRecodrdRecycleViewAdapter$MyViewHolder_ViewBinding<T extends ChatRecodrdRecycleViewAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Clickable views are remembered here so unbind can remove their listeners; the head image and
   * the two audio views get no holder field, only a listener.
   */
  private View viewIvLeft;

  private View viewIvRight;

  private View viewIvHeadImgRight;

  private View viewLeftAudio;

  private View viewRightAudio;

  public ChatRecodrdRecycleViewAdapter$MyViewHolder_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once with findRequiredView, then cast for
    // the holder field where there is one.
    View view;
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ll_left_text = finder.findRequiredViewAsType(source, R.id.ll_left_text, "field 'll_left_text'", LinearLayout.class);
    target.tv_msg_left = finder.findRequiredViewAsType(source, R.id.tv_msg_left, "field 'tv_msg_left'", TextView.class);
    target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.tv_msg_right = finder.findRequiredViewAsType(source, R.id.tv_msg_right, "field 'tv_msg_right'", TextView.class);
    target.ll_left_img = finder.findRequiredViewAsType(source, R.id.ll_left_img, "field 'll_left_img'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_left_voice = finder.findRequiredViewAsType(source, R.id.ll_left_voice, "field 'll_left_voice'", LinearLayout.class);
    target.tv_duration_left = finder.findRequiredViewAsType(source, R.id.tv_duration_left, "field 'tv_duration_left'", TextView.class);
    target.ll_right_voice = finder.findRequiredViewAsType(source, R.id.ll_right_voice, "field 'll_right_voice'", LinearLayout.class);
    target.tv_duration_right = finder.findRequiredViewAsType(source, R.id.tv_duration_right, "field 'tv_duration_right'", TextView.class);
    target.ll_right_img = finder.findRequiredViewAsType(source, R.id.ll_right_img, "field 'll_right_img'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here; the holder keeps no reference to this view.
    view = finder.findRequiredView(source, R.id.iv_head_img_right, "method 'onClick'");
    viewIvHeadImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_audio, "method 'onClick'");
    viewRightAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_audio, "method 'onClick'");
    viewLeftAudio = view;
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
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // exception rather than a second cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.ll_left_text = null;
    target.tv_msg_left = null;
    target.ll_right = null;
    target.tv_msg_right = null;
    target.ll_left_img = null;
    target.iv_left = null;
    target.ll_left_voice = null;
    target.tv_duration_left = null;
    target.ll_right_voice = null;
    target.tv_duration_right = null;
    target.ll_right_img = null;
    target.iv_right = null;

    // Listeners are removed from the saved views so those views no longer hold the anonymous
    // classes that reference the holder.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvHeadImgRight.setOnClickListener(null);
    viewIvHeadImgRight = null;
    viewLeftAudio.setOnClickListener(null);
    viewLeftAudio = null;
    viewRightAudio.setOnClickListener(null);
    viewRightAudio = null;

    this.target = null;
  }
}
