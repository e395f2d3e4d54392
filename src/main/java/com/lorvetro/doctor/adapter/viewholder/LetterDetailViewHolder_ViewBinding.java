/*
 * Looks up every view of a letter detail list item by resource id and stores it in the holder's
 * fields during construction, then clears those same fields in unbind. The holder reference is the
 * binding's only state. Construction runs first, and unbind can run only once, because it nulls
 * that reference and a second call throws.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.zxPicBrowser.NoScrollGridView;

public class LetterDetailViewHolder_ViewBinding<T extends LetterDetailViewHolder> implements Unbinder {
  /**
   * Holder being filled. It stays non-null from construction until unbind, and a null value marks
   * the bindings as released.
   */
  protected T target;

  public LetterDetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required. If source lacks the id, or the view is not of the requested class,
    // ButterKnife throws, and the quoted field name in the error message identifies which field
    // failed.
    target.mEniv = finder.findRequiredViewAsType(source, R.id.eniv2, "field 'mEniv'", ExpandNetworkImageView.class);
    target.mTv_username = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'mTv_username'", TextView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.mTv_floor = finder.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTv_floor'", TextView.class);
    target.mTv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_content'", TextView.class);
    target.mTv_ref_post_name = finder.findRequiredViewAsType(source, R.id.tv_ref_post_name, "field 'mTv_ref_post_name'", TextView.class);
    target.mTv_ref_floor = finder.findRequiredViewAsType(source, R.id.tv_ref_floor, "field 'mTv_ref_floor'", TextView.class);
    target.mHospitalName = finder.findRequiredViewAsType(source, R.id.hospitalName_TV, "field 'mHospitalName'", TextView.class);
    target.mTv_ref_content = finder.findRequiredViewAsType(source, R.id.tv_ref_content, "field 'mTv_ref_content'", TextView.class);
    target.mTv_del = finder.findRequiredViewAsType(source, R.id.tv_del, "field 'mTv_del'", TextView.class);
    target.mTv_reply = finder.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTv_reply'", ImageView.class);
    target.mLl_ref_comment = finder.findRequiredViewAsType(source, R.id.ll_ref_comment, "field 'mLl_ref_comment'", LinearLayout.class);
    target.ll_item = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_letter_leve = finder.findRequiredViewAsType(source, R.id.tv_letter_leve, "field 'tv_letter_leve'", TextView.class);
    target.dianzan = finder.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'dianzan'", TextView.class);
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.iv01 = finder.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ExpandNetworkImageView.class);
    target.iv02 = finder.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ExpandNetworkImageView.class);
    target.iv03 = finder.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ExpandNetworkImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below both act on the same reference.
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the holder no longer keeps its item layout alive. This
    // list matches the constructor's, so no bound field is left set.
    target.mEniv = null;
    target.mTv_username = null;
    target.gridview = null;
    target.mTv_floor = null;
    target.mTv_time = null;
    target.mTv_content = null;
    target.mTv_ref_post_name = null;
    target.mTv_ref_floor = null;
    target.mHospitalName = null;
    target.mTv_ref_content = null;
    target.mTv_del = null;
    target.mTv_reply = null;
    target.mLl_ref_comment = null;
    target.ll_item = null;
    target.tv_letter_leve = null;
    target.dianzan = null;
    target.mContainer = null;
    target.iv01 = null;
    target.iv02 = null;
    target.iv03 = null;

    // Cleared last, after the fields, which triggers the already-cleared check on any later call.
    this.target = null;
  }
}
