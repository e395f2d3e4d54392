/*
 * Binds a GroupDetailActivity to its views and one color resource. The constructor fills the
 * title, radio buttons and three EasyRecyclerView fields. It attaches debouncing listeners to the
 * right-hand image and the add-letter button, which forward to target.onClick. It then resolves
 * commonLineColor through Resources and Theme. unbind nulls the view fields, detaches both
 * listeners and clears the target.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
  protected T target;

  private View searchView;

  private View addLetterView;

  /**
   * res and theme are used only to resolve commonLineColor at the end. Views come from finder and
   * source as usual.
   */
  public GroupDetailActivity_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // leftImage is stored as mIv_back but gets no listener here, so clicks on it are not routed
    // through this binding.
    target.mIv_back = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mIv_back'", ImageView.class);
    target.mTv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The rightImage view is both the mIb_search field and a click source. It is kept in
    // searchView so unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.rightImage, "field 'mIb_search' and method 'onClick'");
    target.mIb_search = finder.castView(view, R.id.rightImage, "field 'mIb_search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRb_all = finder.findRequiredViewAsType(source, R.id.rb_all, "field 'mRb_all'", RadioButton.class);
    target.mRb_cream = finder.findRequiredViewAsType(source, R.id.rb_cream, "field 'mRb_cream'", RadioButton.class);
    target.mRb_mine = finder.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRb_mine'", RadioButton.class);
    target.mRg_buttons = finder.findRequiredViewAsType(source, R.id.rg_head_buttons, "field 'mRg_buttons'", RadioGroup.class);
    target.allLetterLv = finder.findRequiredViewAsType(source, R.id.lv_letter_all, "field 'allLetterLv'", EasyRecyclerView.class);
    target.gLetterLv = finder.findRequiredViewAsType(source, R.id.lv_letter_great, "field 'gLetterLv'", EasyRecyclerView.class);
    target.myLetterLv = finder.findRequiredViewAsType(source, R.id.lv_letter_me, "field 'myLetterLv'", EasyRecyclerView.class);
    // ib_add_letter has no field on the target and is bound only for its click. The view survives
    // only in addLetterView.
    view = finder.findRequiredView(source, R.id.ib_add_letter, "method 'onClick'");
    addLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The color is resolved once, at bind time, with the given theme. It is an int, not a view, so
    // unbind leaves it unchanged.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mTv_title = null;
    target.mIb_search = null;
    target.mRb_all = null;
    target.mRb_cream = null;
    target.mRb_mine = null;
    target.mRg_buttons = null;
    target.allLetterLv = null;
    target.gLetterLv = null;
    target.myLetterLv = null;

    searchView.setOnClickListener(null);
    searchView = null;
    addLetterView.setOnClickListener(null);
    addLetterView = null;

    this.target = null;
  }
}
