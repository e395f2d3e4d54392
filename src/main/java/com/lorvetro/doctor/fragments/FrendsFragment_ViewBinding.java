/*
 * Binds a friends fragment's layout to its fields and click handling, and undoes that binding on
 * request. The constructor looks up each required view by id through the Finder, stores the typed
 * views on the target fragment, and resolves a divider color from resources with the current
 * theme. Five clickable views send their clicks to the fragment's single onClick. The binding
 * keeps its own references to those views so that unbind can later detach their listeners. unbind
 * clears everything once; a second call throws.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.indexlib.IndexBar.widget.IndexBar;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class FrendsFragment_ViewBinding<T extends FrendsFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is also kept here, apart from the target's fields, so unbind can detach
   * its listener after the target fields are nulled.
   */
  private View linSearchView;

  private View relNewFrendView;

  private View tvSearchView;

  private View icCloseView;

  private View baseRightImageView;

  public FrendsFragment_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // findRequiredView is used rather than findRequiredViewAsType because the untyped view is
    // needed both for the cast field and for the listener; the description string only names the
    // binding in the failure message.
    view = finder.findRequiredView(source, R.id.lin_search, "field 'linSearch' and method 'onClick'");
    target.linSearch = finder.castView(view, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
    linSearchView = view;
    // Every listener here forwards to the same target.onClick, so the fragment must tell the
    // sources apart by view id; the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemPhoto = finder.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemQuestion = finder.findRequiredViewAsType(source, R.id.item_question, "field 'itemQuestion'", TextView.class);
    target.imgRedDot = finder.findRequiredViewAsType(source, R.id.img_red_dot_num, "field 'imgRedDot'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_new_frend, "field 'relNewFrend' and method 'onClick'");
    target.relNewFrend = finder.castView(view, R.id.rel_new_frend, "field 'relNewFrend'", RelativeLayout.class);
    relNewFrendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", EasyRecyclerView.class);
    target.mIndexBar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'mIndexBar'", IndexBar.class);
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onClick'");
    target.icClose = finder.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    icCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a click listener and no field on the target, so the private reference
    // below is its only handle for unbind.
    view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
    baseRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The color is resolved against the given theme and stored as a plain int, so it is not
    // cleared by unbind.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbind; the target reference is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linSearch = null;
    target.itemPhoto = null;
    target.itemName = null;
    target.itemQuestion = null;
    target.imgRedDot = null;
    target.relNewFrend = null;
    target.listview = null;
    target.mIndexBar = null;
    target.tvSearch = null;
    target.editSearch = null;
    target.icClose = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer reach it after unbind.
    linSearchView.setOnClickListener(null);
    linSearchView = null;
    relNewFrendView.setOnClickListener(null);
    relNewFrendView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    icCloseView.setOnClickListener(null);
    icCloseView = null;
    baseRightImageView.setOnClickListener(null);
    baseRightImageView = null;

    this.target = null;
  }
}
