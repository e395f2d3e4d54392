/*
 * Assigns AddLetterActivity's annotated view fields from the bound source and sends clicks on the
 * add-image button and the publish text view to its onClick through debouncing listeners. unbind
 * reverses this by nulling those fields and detaching both listeners, and it can run only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.GridViewForScrollView;

public class AddLetterActivity_ViewBinding<T extends AddLetterActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View btAddImageView;

  private View expandTvView;

  public AddLetterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // The untyped view is fetched first because the click listener is attached to it; the
    // description names both the field and the method and is used in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.bt_add_image, "field 'mBt_add_image' and method 'onClick'");
    target.mBt_add_image = finder.castView(view, R.id.bt_add_image, "field 'mBt_add_image'", Button.class);
    btAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Expand_TV, "field 'mBt_commit' and method 'onClick'");
    target.mBt_commit = finder.castView(view, R.id.Expand_TV, "field 'mBt_commit'", TextView.class);
    expandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEt_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mEt_content'", EditText.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.GridView, "field 'mGridView'", GridViewForScrollView.class);
    target.mEt_title = finder.findRequiredViewAsType(source, R.id.et_title, "field 'mEt_title'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mBt_add_image = null;
    target.mBt_commit = null;
    target.mEt_content = null;
    target.mGridView = null;
    target.mEt_title = null;

    btAddImageView.setOnClickListener(null);
    btAddImageView = null;
    expandTvView.setOnClickListener(null);
    expandTvView = null;

    this.target = null;
  }
}
