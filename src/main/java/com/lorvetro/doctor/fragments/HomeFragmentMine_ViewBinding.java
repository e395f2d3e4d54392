/*
 * Binds a HomeFragmentMine to its layout. The constructor looks up each required view by id,
 * stores eleven display views and four TableRows into the target's fields, wires fourteen
 * clickable views to the target's single onClick, then loads one string and two drawables using
 * the Resources and Theme it was given. unbind() reverses this once: it clears the target fields,
 * detaches every listener and drops the target, and a second call throws.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyRatingBar;

public class HomeFragmentMine_ViewBinding<T extends HomeFragmentMine> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null value means the bindings were
   * already cleared, which unbind() checks first.
   */
  protected T target;

  /**
   * Each of the fourteen private View fields keeps a clicked view only so unbind() can remove its
   * listener; the fragment never receives these references.
   */
  private View homeMineWalletLlayView;

  private View yaoqingLyView;

  private View tRQuickReplyView;

  private View tRChufangjianView;

  private View uerQrView;

  private View baseRightTvView;

  private View linDocinfoView;

  private View homeMineMyCommentLlayView;

  private View homeMineMyOrderLlayView;

  private View homeMineMyClassroomLlayView;

  private View homeMineSuffererLlayView;

  private View homeMineMyFavoriteView;

  private View homeMineConsutSetLlayView;

  private View homeMinePaiBanView;

  /**
   * Source must hold every id used below: findRequiredView and findRequiredViewAsType throw when
   * an id is missing or the view has another type, naming the field or method from the description
   * string, so a layout that drops one of these ids fails at bind time. Target is final because
   * each click listener captures it.
   */
  public HomeFragmentMine_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // Field-only views are found and cast in one step and get no listener, so unbind() only nulls
    // these target fields.
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.homeMineHeadRiv = finder.findRequiredViewAsType(source, R.id.homeMineHeadRiv, "field 'homeMineHeadRiv'", ImageView.class);
    target.homeMineNameTv = finder.findRequiredViewAsType(source, R.id.homeMineNameTv, "field 'homeMineNameTv'", TextView.class);
    target.homeMineHospitalName = finder.findRequiredViewAsType(source, R.id.homeMineHospitalName, "field 'homeMineHospitalName'", TextView.class);
    target.homeMineOfficeTv = finder.findRequiredViewAsType(source, R.id.homeMineOfficeTv, "field 'homeMineOfficeTv'", TextView.class);
    target.homeMineUnitsNameTv = finder.findRequiredViewAsType(source, R.id.homeMineUnitsNameTv, "field 'homeMineUnitsNameTv'", TextView.class);
    target.homeMineAvgScoreMRating = finder.findRequiredViewAsType(source, R.id.homeMineAvgScoreMRating, "field 'homeMineAvgScoreMRating'", MyRatingBar.class);
    target.homeMineAvgScoreTv = finder.findRequiredViewAsType(source, R.id.homeMineAvgScoreTv, "field 'homeMineAvgScoreTv'", TextView.class);
    target.homeMineAttentionCountTv = finder.findRequiredViewAsType(source, R.id.homeMineAttentionCountTv, "field 'homeMineAttentionCountTv'", TextView.class);
    target.homeMineCommentCountTv = finder.findRequiredViewAsType(source, R.id.homeMineCommentCountTv, "field 'homeMineCommentCountTv'", TextView.class);
    target.homeMineAdvisoryCountTv = finder.findRequiredViewAsType(source, R.id.homeMineAdvisoryCountTv, "field 'homeMineAdvisoryCountTv'", TextView.class);
    // Views that are both a field and a click source are found once as a plain View, then cast to
    // TableRow for the field; that same View gets the listener and is kept privately for unbind().
    view = finder.findRequiredView(source, R.id.homeMineWalletLlay, "field 'homeMineWalletLlay' and method 'onClick'");
    target.homeMineWalletLlay = finder.castView(view, R.id.homeMineWalletLlay, "field 'homeMineWalletLlay'", TableRow.class);
    homeMineWalletLlayView = view;
    // Every listener passes the clicked view to the one target.onClick, which must tell the
    // sources apart by view id. DebouncingOnClickListener drops a click that arrives before the
    // previous one has been released on the main thread, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yaoqing_ly, "field 'yaoqing_ly' and method 'onClick'");
    target.yaoqing_ly = finder.castView(view, R.id.yaoqing_ly, "field 'yaoqing_ly'", TableRow.class);
    yaoqingLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TR_quickReply, "field 'mTR_quickReply' and method 'onClick'");
    target.mTR_quickReply = finder.castView(view, R.id.TR_quickReply, "field 'mTR_quickReply'", TableRow.class);
    tRQuickReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TR_chufangjian, "field 'mTR_chufangjian' and method 'onClick'");
    target.mTR_chufangjian = finder.castView(view, R.id.TR_chufangjian, "field 'mTR_chufangjian'", TableRow.class);
    tRChufangjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only carry a click listener: the fragment gets no field for them, and
    // the description names just the method.
    view = finder.findRequiredView(source, R.id.uer_qr, "method 'onClick'");
    uerQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightTv, "method 'onClick'");
    baseRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_docinfo, "method 'onClick'");
    linDocinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineMyCommentLlay, "method 'onClick'");
    homeMineMyCommentLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineMyOrderLlay, "method 'onClick'");
    homeMineMyOrderLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineMyClassroomLlay, "method 'onClick'");
    homeMineMyClassroomLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineSuffererLlay, "method 'onClick'");
    homeMineSuffererLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineMyFavorite, "method 'onClick'");
    homeMineMyFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMineConsutSetLlay, "method 'onClick'");
    homeMineConsutSetLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeMinePaiBan, "method 'onClick'");
    homeMinePaiBanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources are read after the views; Utils.getDrawable uses the theme taken from the source's
    // Context when loading each mipmap.
    target.homeMineCount_ = res.getString(R.string.homeMineCount_);
    target.icon_man_doctor = Utils.getDrawable(res, theme, R.mipmap.icon_man_doctor);
    target.icon_woman_doctor = Utils.getDrawable(res, theme, R.mipmap.icon_woman_doctor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(): after the first one this.target is null, so calling again
    // throws instead of reaching the already nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the eleven field-only views and the four TableRow fields, fifteen in all, so the
    // fragment no longer refers to views of the released layout.
    target.baseTitle = null;
    target.homeMineHeadRiv = null;
    target.homeMineNameTv = null;
    target.homeMineHospitalName = null;
    target.homeMineOfficeTv = null;
    target.homeMineUnitsNameTv = null;
    target.homeMineAvgScoreMRating = null;
    target.homeMineAvgScoreTv = null;
    target.homeMineAttentionCountTv = null;
    target.homeMineCommentCountTv = null;
    target.homeMineAdvisoryCountTv = null;
    target.homeMineWalletLlay = null;
    target.yaoqing_ly = null;
    target.mTR_quickReply = null;
    target.mTR_chufangjian = null;

    // Listeners are removed before the references are dropped: each anonymous listener holds the
    // constructor's target, so a view that kept its listener would keep the fragment reachable and
    // could still call onClick after unbind().
    homeMineWalletLlayView.setOnClickListener(null);
    homeMineWalletLlayView = null;
    yaoqingLyView.setOnClickListener(null);
    yaoqingLyView = null;
    tRQuickReplyView.setOnClickListener(null);
    tRQuickReplyView = null;
    tRChufangjianView.setOnClickListener(null);
    tRChufangjianView = null;
    uerQrView.setOnClickListener(null);
    uerQrView = null;
    baseRightTvView.setOnClickListener(null);
    baseRightTvView = null;
    linDocinfoView.setOnClickListener(null);
    linDocinfoView = null;
    homeMineMyCommentLlayView.setOnClickListener(null);
    homeMineMyCommentLlayView = null;
    homeMineMyOrderLlayView.setOnClickListener(null);
    homeMineMyOrderLlayView = null;
    homeMineMyClassroomLlayView.setOnClickListener(null);
    homeMineMyClassroomLlayView = null;
    homeMineSuffererLlayView.setOnClickListener(null);
    homeMineSuffererLlayView = null;
    homeMineMyFavoriteView.setOnClickListener(null);
    homeMineMyFavoriteView = null;
    homeMineConsutSetLlayView.setOnClickListener(null);
    homeMineConsutSetLlayView = null;
    homeMinePaiBanView.setOnClickListener(null);
    homeMinePaiBanView = null;

    // Cleared last, so the guard above reports cleared bindings only after every step here has
    // run.
    this.target = null;
  }
}
