/*
 * Binds SuffererListActivity's views and color at construction and undoes that in unbind. The
 * constructor finds each required view by id and casts it into the matching activity field. The
 * back, search-label and search-button views also get a debouncing click listener that forwards to
 * the activity's onClick, and these three views are kept so unbind can detach them. unbind nulls
 * every view field, removes the three listeners and clears target, so a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class SuffererListActivity_ViewBinding<T extends SuffererListActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run, which is what the guard in
   * unbind checks.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnBackView;

  private View tvSearchView;

  private View btnSearchView;

  public SuffererListActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error raised when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.MyselectRA = finder.findRequiredViewAsType(source, R.id.Myselect_RA, "field 'MyselectRA'", RadioButton.class);
    target.MyselectRB = finder.findRequiredViewAsType(source, R.id.Myselect_RB, "field 'MyselectRB'", RadioButton.class);
    target.MyselectWz = finder.findRequiredViewAsType(source, R.id.Myselect_Wz, "field 'MyselectWz'", RadioButton.class);
    target.headRadioGroup = finder.findRequiredViewAsType(source, R.id.headRadioGroup, "field 'headRadioGroup'", RadioGroup.class);

    // The color is read from resources using the theme passed to the constructor.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvSearch = null;
    target.edtSearch = null;
    target.btnSearch = null;
    target.MyselectRA = null;
    target.MyselectRB = null;
    target.MyselectWz = null;
    target.headRadioGroup = null;

    // Detaching the listeners removes the views' references to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    this.target = null;
  }
}
