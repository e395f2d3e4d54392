/*
 * Binds the layout views of InteractiveLiveActivity to its fields and sends clicks on ten of those
 * views to the activity's single onClick(View) method. The constructor finds each view through the
 * ButterKnife Finder in the given source and writes the typed result into the matching target
 * field. For each clickable view it also keeps the raw View in a private field. unbind() undoes
 * this: it nulls every target field, removes the listeners through the stored views, and then
 * clears target, so a binding can be undone only once. After unbind the activity's bound fields
 * are null, so code that runs later must not use them.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BVideoPlayView;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyScrollView;

public class InteractiveLiveActivity_ViewBinding<T extends InteractiveLiveActivity> implements Unbinder {
  /**
   * Holds the activity being bound; unbind() sets it to null, and that null is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each of the ten private View fields keeps a view that has a click listener, so unbind() can
   * detach that listener. Six of these views are also stored in target fields; the last four are
   * bound for clicks only.
   */
  private View imgDoctorMoreView;

  private View tvVpagerTitle2View;

  private View tvVpagerTitle3View;

  private View btnSignUpView;

  private View chartSendView;

  private View relPriceView;

  private View baseLeftImageView;

  private View baseRightImage2View;

  private View tvVpagerTitle1View;

  private View baseRightImageView;

  /**
   * Each lookup uses findRequired, so a view missing from the layout or of the wrong class stops
   * binding with an exception. The quoted description names the field or method in that error
   * message. Assignments run in the order written, so a failure leaves the fields before it set
   * and the ones after it unset.
   */
  public InteractiveLiveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.baseTitle = finder.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitle.class);
    target.imgInfoPic = finder.findRequiredViewAsType(source, R.id.img_info_pic, "field 'imgInfoPic'", ExpandNetworkImageView.class);
    target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.pictureLayout = finder.findRequiredViewAsType(source, R.id.picture_layout, "field 'pictureLayout'", RelativeLayout.class);
    target.mBaiduVideo = finder.findRequiredViewAsType(source, R.id.m_baidu_video, "field 'mBaiduVideo'", BVideoPlayView.class);
    target.videoLayout = finder.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // The field name and the layout id differ here: livename is read from R.id.title. Rename
    // either one only together with this line.
    target.livename = finder.findRequiredViewAsType(source, R.id.title, "field 'livename'", TextView.class);
    target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.liveDayTime = finder.findRequiredViewAsType(source, R.id.live_day_time, "field 'liveDayTime'", TextView.class);
    target.liveClockTime = finder.findRequiredViewAsType(source, R.id.live_clock_time, "field 'liveClockTime'", TextView.class);
    target.liveStateTv = finder.findRequiredViewAsType(source, R.id.live_state_tv, "field 'liveStateTv'", TextView.class);
    target.relIntro = finder.findRequiredViewAsType(source, R.id.rel_intro, "field 'relIntro'", RelativeLayout.class);
    target.tvRedFlag1 = finder.findRequiredViewAsType(source, R.id.tv_red_flag1, "field 'tvRedFlag1'", TextView.class);
    target.tvDoctorInfo = finder.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TextView.class);
    target.imgDoctorPhoto = finder.findRequiredViewAsType(source, R.id.img_doctor_photo, "field 'imgDoctorPhoto'", ExpandNetworkImageView.class);
    target.tvDoctorName = finder.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTechnicalTitle = finder.findRequiredViewAsType(source, R.id.tv_doctor_technical_title, "field 'tvDoctorTechnicalTitle'", TextView.class);
    // For views that need both a field and a click, the plain View is fetched first, then castView
    // checks and narrows it to ImageView. The same local view is reused for every later click
    // binding.
    view = finder.findRequiredView(source, R.id.img_doctor_more, "field 'imgDoctorMore' and method 'onClick'");
    target.imgDoctorMore = finder.castView(view, R.id.img_doctor_more, "field 'imgDoctorMore'", ImageView.class);
    imgDoctorMoreView = view;
    // DebouncingOnClickListener is the ButterKnife listener that drops a repeat click arriving
    // before the previous one has been handled. All listeners below forward to the same
    // target.onClick, so that method must tell the sources apart, for example by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter and not this.target, so this listener keeps
        // calling the activity even after unbind clears the field; removing the listener in unbind
        // is what stops it.
        target.onClick(p0);
      }
    });
    target.tvDoctorCompany = finder.findRequiredViewAsType(source, R.id.tv_doctor_company, "field 'tvDoctorCompany'", TextView.class);
    target.relDoctorInfo = finder.findRequiredViewAsType(source, R.id.rel_doctor_info, "field 'relDoctorInfo'", RelativeLayout.class);
    target.tvGoodAt = finder.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvDoctorIntro = finder.findRequiredViewAsType(source, R.id.tv_doctor_intro, "field 'tvDoctorIntro'", TextView.class);
    target.doctorLiveInfoDetail = finder.findRequiredViewAsType(source, R.id.doctor_live_info_detail, "field 'doctorLiveInfoDetail'", RelativeLayout.class);
    target.tvRedFlag2 = finder.findRequiredViewAsType(source, R.id.tv_red_flag2, "field 'tvRedFlag2'", TextView.class);
    target.tvLiveInfo = finder.findRequiredViewAsType(source, R.id.tv_live_info, "field 'tvLiveInfo'", TextView.class);
    target.tvLiveDetailIntro = finder.findRequiredViewAsType(source, R.id.tv_live_detail_intro, "field 'tvLiveDetailIntro'", TextView.class);
    target.relLiveDIntro = finder.findRequiredViewAsType(source, R.id.rel_live_d_intro, "field 'relLiveDIntro'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_vpager_title2, "field 'tvVpagerTitle2' and method 'onClick'");
    target.tvVpagerTitle2 = finder.castView(view, R.id.tv_vpager_title2, "field 'tvVpagerTitle2'", TextView.class);
    tvVpagerTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vpager_title3, "field 'tvVpagerTitle3' and method 'onClick'");
    target.tvVpagerTitle3 = finder.castView(view, R.id.tv_vpager_title3, "field 'tvVpagerTitle3'", TextView.class);
    tvVpagerTitle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linViewpagerTitle = finder.findRequiredViewAsType(source, R.id.lin_viewpager_title, "field 'linViewpagerTitle'", LinearLayout.class);
    target.relFragmentContents = finder.findRequiredViewAsType(source, R.id.rel_fragment_contents, "field 'relFragmentContents'", RelativeLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line_2, "field 'line2'", TextView.class);
    target.line3 = finder.findRequiredViewAsType(source, R.id.line_3, "field 'line3'", TextView.class);
    target.selectedLine = finder.findRequiredViewAsType(source, R.id.selected_line, "field 'selectedLine'", LinearLayout.class);
    target.RelViewpager = finder.findRequiredViewAsType(source, R.id.rel_viewpager1, "field 'RelViewpager'", RelativeLayout.class);
    target.svLive = finder.findRequiredViewAsType(source, R.id.sv_live, "field 'svLive'", MyScrollView.class);
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linSignUp = finder.findRequiredViewAsType(source, R.id.lin_sign_up, "field 'linSignUp'", LinearLayout.class);
    target.flAlignParentBottom = finder.findRequiredViewAsType(source, R.id.fl_alignParentBottom, "field 'flAlignParentBottom'", FrameLayout.class);
    target.linDocIntr = finder.findRequiredViewAsType(source, R.id.lin_doc_intr, "field 'linDocIntr'", LinearLayout.class);
    target.linClasIntr = finder.findRequiredViewAsType(source, R.id.lin_clas_intr, "field 'linClasIntr'", LinearLayout.class);
    // The field name and the layout id differ here as well: ChartEdit is bound to
    // R.id.commitContent, ChartSend to R.id.sendCommit and Linchart to R.id.chart_sendLL.
    target.ChartEdit = finder.findRequiredViewAsType(source, R.id.commitContent, "field 'ChartEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.sendCommit, "field 'ChartSend' and method 'onClick'");
    target.ChartSend = finder.castView(view, R.id.sendCommit, "field 'ChartSend'", TextView.class);
    chartSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Linchart = finder.findRequiredViewAsType(source, R.id.chart_sendLL, "field 'Linchart'", LinearLayout.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvBuy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view = finder.findRequiredView(source, R.id.rel_price, "field 'relPrice' and method 'onClick'");
    target.relPrice = finder.castView(view, R.id.rel_price, "field 'relPrice'", RelativeLayout.class);
    relPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four lookups from here on only ask for "method 'onClick'", so they give no target field.
    // The view is kept only in this class's private field so its listener can be removed.
    view = finder.findRequiredView(source, R.id.baseLeftImage, "method 'onClick'");
    baseLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightImage2, "method 'onClick'");
    baseRightImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vpager_title1, "method 'onClick'");
    tvVpagerTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightImage, "method 'onClick'");
    baseRightImageView = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the 48 view fields leaves the activity holding no references to the views once it is
    // torn down.
    target.baseTitle = null;
    target.imgInfoPic = null;
    target.tvInfo = null;
    target.pictureLayout = null;
    target.mBaiduVideo = null;
    target.videoLayout = null;
    target.topLayout = null;
    target.livename = null;
    target.author = null;
    target.liveDayTime = null;
    target.liveClockTime = null;
    target.liveStateTv = null;
    target.relIntro = null;
    target.tvRedFlag1 = null;
    target.tvDoctorInfo = null;
    target.imgDoctorPhoto = null;
    target.tvDoctorName = null;
    target.tvDoctorTechnicalTitle = null;
    target.imgDoctorMore = null;
    target.tvDoctorCompany = null;
    target.relDoctorInfo = null;
    target.tvGoodAt = null;
    target.tvDoctorIntro = null;
    target.doctorLiveInfoDetail = null;
    target.tvRedFlag2 = null;
    target.tvLiveInfo = null;
    target.tvLiveDetailIntro = null;
    target.relLiveDIntro = null;
    target.tvVpagerTitle2 = null;
    target.tvVpagerTitle3 = null;
    target.linViewpagerTitle = null;
    target.relFragmentContents = null;
    target.line2 = null;
    target.line3 = null;
    target.selectedLine = null;
    target.RelViewpager = null;
    target.svLive = null;
    target.btnSignUp = null;
    target.linSignUp = null;
    target.flAlignParentBottom = null;
    target.linDocIntr = null;
    target.linClasIntr = null;
    target.ChartEdit = null;
    target.ChartSend = null;
    target.Linchart = null;
    target.price = null;
    target.tvBuy = null;
    target.relPrice = null;

    // Listeners are cleared before the references are dropped, because the stored View is the only
    // handle this class has to each one. Clearing them also stops the anonymous listeners, which
    // hold the activity, from keeping it reachable.
    imgDoctorMoreView.setOnClickListener(null);
    imgDoctorMoreView = null;
    tvVpagerTitle2View.setOnClickListener(null);
    tvVpagerTitle2View = null;
    tvVpagerTitle3View.setOnClickListener(null);
    tvVpagerTitle3View = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    chartSendView.setOnClickListener(null);
    chartSendView = null;
    relPriceView.setOnClickListener(null);
    relPriceView = null;
    baseLeftImageView.setOnClickListener(null);
    baseLeftImageView = null;
    baseRightImage2View.setOnClickListener(null);
    baseRightImage2View = null;
    tvVpagerTitle1View.setOnClickListener(null);
    tvVpagerTitle1View = null;
    baseRightImageView.setOnClickListener(null);
    baseRightImageView = null;

    // Cleared last, so the null check above fails only after every field and listener has been
    // released.
    this.target = null;
  }
}
