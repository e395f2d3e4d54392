/*
 * Binds a MyFavoriteActivity to its layout. The constructor finds the category list, stores it in
 * the activity and keeps its own reference. It sets a click listener that forwards each tap to the
 * activity's onItemClick, and it also looks up the pager and resolves two drawables through the
 * theme. unbind nulls the view fields, removes the click listener through the kept reference and
 * then clears the target.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.CustomViewPager;

public class MyFavoriteActivity_ViewBinding<T extends MyFavoriteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the list after the activity's field has been nulled.
   */
  private View myFavoriteListvView;

  public MyFavoriteActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.myFavoriteListv, "field 'myFavoriteListv' and method 'onItemClick'");
    target.myFavoriteListv = finder.castView(view, R.id.myFavoriteListv, "field 'myFavoriteListv'", ListView.class);
    myFavoriteListvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the activity; the parent, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    target.myFavoriteVpager = finder.findRequiredViewAsType(source, R.id.myFavoriteVpager, "field 'myFavoriteVpager'", CustomViewPager.class);
    // The drawables are copied into the activity; unbind leaves them in place.
    target.selector_myfavorite_btn3 = Utils.getDrawable(res, theme, R.drawable.selector_myfavorite_btn3);
    target.selector_myfavorite_btn4 = Utils.getDrawable(res, theme, R.drawable.selector_myfavorite_btn4);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared before the listener is removed, which is why the listener is detached
    // through myFavoriteListvView rather than through target.myFavoriteListv.
    target.myFavoriteListv = null;
    target.myFavoriteVpager = null;

    ((AdapterView<?>) myFavoriteListvView).setOnItemClickListener(null);
    myFavoriteListvView = null;

    this.target = null;
  }
}
