/*
 * Wires LetterDetailActivity's fields to views in its layout. The constructor looks up seventeen
 * views by id in the source, casting each to its field's type, and resolves one theme-aware color.
 * unbind nulls those same seventeen view fields and then drops its own reference, so it can
 * succeed only once per binding.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.LoveLayout;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class LetterDetailActivity_ViewBinding<T extends LetterDetailActivity> implements Unbinder {
  protected T target;

  public LetterDetailActivity_ViewBinding(T target, Finder finder, Object source, Resources res,
                                          Resources.Theme theme) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source or the view is of another
    // class, and the quoted field name goes into that error. Field names need not match ids: for
    // example, mIv_back is bound to leftImage.
    target.mIv_back = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mIv_back'", ImageView.class);
    target.mIv_collect = finder.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIv_collect'", ImageView.class);
    target.mShareIv = finder.findRequiredViewAsType(source, R.id.shareIv, "field 'mShareIv'", ImageView.class);
    target.mTv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.ll_bottom_seekbar = finder.findRequiredViewAsType(source, R.id.ll_bottom_seekbar, "field 'll_bottom_seekbar'", LinearLayout.class);
    target.tv_reply = finder.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_previous_page = finder.findRequiredViewAsType(source, R.id.tv_previous_page, "field 'tv_previous_page'", TextView.class);
    target.tv_next_page = finder.findRequiredViewAsType(source, R.id.tv_next_page, "field 'tv_next_page'", TextView.class);
    target.tv_page_change = finder.findRequiredViewAsType(source, R.id.tv_page_change, "field 'tv_page_change'", TextView.class);
    target.ll_bottom_replay_ui = finder.findRequiredViewAsType(source, R.id.ll_bottom_replay_ui, "field 'll_bottom_replay_ui'", LinearLayout.class);
    target.ll_show_page = finder.findRequiredViewAsType(source, R.id.ll_show_page, "field 'll_show_page'", LinearLayout.class);
    target.tv_reply_page2 = finder.findRequiredViewAsType(source, R.id.tv_reply_page2, "field 'tv_reply_page2'", TextView.class);
    target.seekBar1 = finder.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar1'", SeekBar.class);
    target.fl_alignParentBottom = finder.findRequiredViewAsType(source, R.id.fl_alignParentBottom, "field 'fl_alignParentBottom'", FrameLayout.class);
    // mLv_letter_comment is looked up under lv_letter, so renaming either the field or the id
    // means editing this line.
    target.mLv_letter_comment = finder.findRequiredViewAsType(source, R.id.lv_letter, "field 'mLv_letter_comment'", EasyRecyclerView.class);
    target.dianZanLoveLayout = finder.findRequiredViewAsType(source, R.id.dianZanLoveLayout, "field 'dianZanLoveLayout'", LoveLayout.class);
    target.rl_all = finder.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // Resolved through Utils.getColor with the theme passed in. The result is a plain int, so
    // unbind has nothing to clear for it.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards a repeat call: this.target is set to null only after every view field below has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mIv_collect = null;
    target.mShareIv = null;
    target.mTv_title = null;
    target.ll_bottom_seekbar = null;
    target.tv_reply = null;
    target.tv_previous_page = null;
    target.tv_next_page = null;
    target.tv_page_change = null;
    target.ll_bottom_replay_ui = null;
    target.ll_show_page = null;
    target.tv_reply_page2 = null;
    target.seekBar1 = null;
    target.fl_alignParentBottom = null;
    target.mLv_letter_comment = null;
    target.dianZanLoveLayout = null;
    target.rl_all = null;

    // Done last so that the guard above trips on any later unbind.
    this.target = null;
  }
}
