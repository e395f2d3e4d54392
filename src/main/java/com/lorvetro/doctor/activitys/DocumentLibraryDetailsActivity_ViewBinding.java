/*
 * Finds the detail screen's views in a source through a Finder, stores them in the target
 * activity's fields, and sends clicks on two header images to the activity's onClick. The
 * constructor does every lookup at once. unbind reverses this by nulling each field, detaching
 * both listeners and clearing target, so it can succeed only once.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class DocumentLibraryDetailsActivity_ViewBinding<T extends DocumentLibraryDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats a null value as a second call.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener from this view.
   */
  private View view2131559304;

  private View view2131559302;

  public DocumentLibraryDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.docLibDetailsIv = finder.findRequiredViewAsType(source, R.id.docLibDetailsIv, "field 'docLibDetailsIv'", ImageView.class);
    target.docLibDetailsSubjectTv = finder.findRequiredViewAsType(source, R.id.docLibDetailsSubjectTv, "field 'docLibDetailsSubjectTv'", TextView.class);
    target.docLibDetailsReadTimesTv = finder.findRequiredViewAsType(source, R.id.docLibDetailsReadTimesTv, "field 'docLibDetailsReadTimesTv'", TextView.class);
    target.docLibDetailsCreateDateTv = finder.findRequiredViewAsType(source, R.id.docLibDetailsCreateDateTv, "field 'docLibDetailsCreateDateTv'", TextView.class);
    target.docLibDetailsListv = finder.findRequiredViewAsType(source, R.id.docLibDetailsListv, "field 'docLibDetailsListv'", ListView.class);
    target.docLibDetailsWebView = finder.findRequiredViewAsType(source, R.id.docLibDetailsWebView, "field 'docLibDetailsWebView'", WebView.class);
    target.docLibDetailsFujianLlay = finder.findRequiredViewAsType(source, R.id.docLibDetailsFujianLlay, "field 'docLibDetailsFujianLlay'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
    view2131559304 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it. The debouncing base class filters repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both header images reach the same onClick, which receives the clicked view as its argument.
    view = finder.findRequiredView(source, R.id.baseRightImage2, "method 'onClick'");
    view2131559302 = view;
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
    target.docLibDetailsIv = null;
    target.docLibDetailsSubjectTv = null;
    target.docLibDetailsReadTimesTv = null;
    target.docLibDetailsCreateDateTv = null;
    target.docLibDetailsListv = null;
    target.docLibDetailsWebView = null;
    target.docLibDetailsFujianLlay = null;

    view2131559304.setOnClickListener(null);
    view2131559304 = null;
    view2131559302.setOnClickListener(null);
    view2131559302 = null;

    // Cleared last, so any later unbind call throws before it touches the already-nulled fields.
    this.target = null;
  }
}
