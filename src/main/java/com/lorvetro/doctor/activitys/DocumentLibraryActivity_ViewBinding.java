/*
 * Connects DocumentLibraryActivity's annotated fields and click handler to its views. The
 * constructor looks up each required view by id, casts it and stores it on the target, routes
 * clicks on the two tabs and the right header image to target.onClick through debouncing
 * listeners, then resolves the divider color. unbind reverses this by nulling the target's view
 * fields and detaching the listeners. The three View fields exist only so those listeners can be
 * removed later.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class DocumentLibraryActivity_ViewBinding<T extends DocumentLibraryActivity> implements Unbinder {
  protected T target;

  private View docLibLlay1View;

  private View docLibLlay2View;

  private View baseRightImageView;

  /**
   * The findRequired lookups fail when an id is missing from the layout; the quoted text names the
   * field or method for the error message.
   */
  public DocumentLibraryActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.docLibLlay1Tv = finder.findRequiredViewAsType(source, R.id.docLibLlay1Tv, "field 'docLibLlay1Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.docLibLlay1, "field 'docLibLlay1' and method 'onClick'");
    target.docLibLlay1 = finder.castView(view, R.id.docLibLlay1, "field 'docLibLlay1'", LinearLayout.class);
    docLibLlay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.docLibLlay2, "field 'docLibLlay2' and method 'onClick'");
    target.docLibLlay2 = finder.castView(view, R.id.docLibLlay2, "field 'docLibLlay2'", LinearLayout.class);
    docLibLlay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.docLibSortTv = finder.findRequiredViewAsType(source, R.id.docLibSortTv, "field 'docLibSortTv'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // baseRightImage has no field on the target, only a click handler, so only the local reference
    // is kept.
    view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
    baseRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Utils here is ButterKnife's helper, which resolves the color against the given theme.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docLibLlay1Tv = null;
    target.docLibLlay1 = null;
    target.docLibLlay2 = null;
    target.docLibSortTv = null;
    target.recyclerView = null;

    docLibLlay1View.setOnClickListener(null);
    docLibLlay1View = null;
    docLibLlay2View.setOnClickListener(null);
    docLibLlay2View = null;
    baseRightImageView.setOnClickListener(null);
    baseRightImageView = null;

    this.target = null;
  }
}
