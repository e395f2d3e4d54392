/*
 * Binds an AliPayAnswerActivity's title, image, three text views, list, scroll view and answer
 * button into its fields, and routes the button's clicks to the activity's onClick. The
 * constructor looks up each required view by id through the Finder, which checks it against the
 * field's type. It also keeps the button so its listener can be removed later. unbind reverses all
 * of this and works only once, because a second call finds target already null and throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

public class AliPayAnswerActivity_ViewBinding<T extends AliPayAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable button apart from the target's field, so unbind can still reach it to
   * remove the listener.
   */
  private View view2131558636;

  public AliPayAnswerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.mIv_alipay = finder.findRequiredViewAsType(source, R.id.Iv_alipay, "field 'mIv_alipay'", ImageView.class);
    target.mTv_alipay_name = finder.findRequiredViewAsType(source, R.id.Tv_alipay_name, "field 'mTv_alipay_name'", TextView.class);
    target.mTv_alipay_age = finder.findRequiredViewAsType(source, R.id.Tv_alipay_age, "field 'mTv_alipay_age'", TextView.class);
    target.mTv_alipay_sex = finder.findRequiredViewAsType(source, R.id.Tv_alipay_sex, "field 'mTv_alipay_sex'", TextView.class);
    target.mCelv_alipay = finder.findRequiredViewAsType(source, R.id.Celv_alipay, "field 'mCelv_alipay'", ListviewForScrollView.class);
    target.mSv_alipay = finder.findRequiredViewAsType(source, R.id.Sv_alipay, "field 'mSv_alipay'", ScrollView.class);
    // Fetched as a plain View first because this one view backs both a field and the onClick
    // method, so the error text names both; castView then checks it is a Button.
    view = finder.findRequiredView(source, R.id.Btn_Alipay_answer, "field 'mBtn_Alipay_answer' and method 'onClick'");
    target.mBtn_Alipay_answer = finder.castView(view, R.id.Btn_Alipay_answer, "field 'mBtn_Alipay_answer'", Button.class);
    view2131558636 = view;
    // The debouncing listener filters out rapid repeat clicks before handing the view to
    // target.onClick.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.mIv_alipay = null;
    target.mTv_alipay_name = null;
    target.mTv_alipay_age = null;
    target.mTv_alipay_sex = null;
    target.mCelv_alipay = null;
    target.mSv_alipay = null;
    target.mBtn_Alipay_answer = null;

    // The anonymous listener holds target, so clearing it stops the button from keeping the
    // activity reachable.
    view2131558636.setOnClickListener(null);
    view2131558636 = null;

    this.target = null;
  }
}
