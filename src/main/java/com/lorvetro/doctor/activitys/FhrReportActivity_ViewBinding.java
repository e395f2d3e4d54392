/*
 * Wires FhrReportActivity's views: the header, text fields, a FhrViewandToc chart, three check
 * boxes, answer display and edit fields, and layouts for the data and error states. Four clickable
 * views route into the activity's single onClick(View): back, btn_fhr, tv_right and error_tv. Each
 * of these four is kept in its own field so unbind can detach its listener. unbind nulls every
 * bound field, then detaches the four listeners, then drops target, and a second call throws.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.FhrViewandToc;

public class FhrReportActivity_ViewBinding<T extends FhrReportActivity> implements Unbinder {
  protected T target;

  private View view2131558640;

  private View view2131558831;

  private View view2131558753;

  private View view2131560311;

  /**
   * No Resources or Theme is taken, since no color or other resource value is bound here.
   */
  public FhrReportActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is found once and cast for the field, so the field and the listener share one
    // instance. A missing id fails the required lookup.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one onClick can tell which of the four sources
        // fired. The listener ignores rapid repeated taps.
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topTitle = finder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    // btn_fhr feeds the same handler as back, differing only by the view passed.
    view = finder.findRequiredView(source, R.id.btn_fhr, "field 'btnFhr' and method 'onClick'");
    target.btnFhr = finder.castView(view, R.id.btn_fhr, "field 'btnFhr'", Button.class);
    view2131558831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fhrName = finder.findRequiredViewAsType(source, R.id.fhr_name, "field 'fhrName'", TextView.class);
    target.fhrAge = finder.findRequiredViewAsType(source, R.id.fhr_age, "field 'fhrAge'", TextView.class);
    target.fhrGestationalAge = finder.findRequiredViewAsType(source, R.id.fhr_gestationalAge, "field 'fhrGestationalAge'", TextView.class);
    target.fhrRecodeTime = finder.findRequiredViewAsType(source, R.id.fhr_recode_time, "field 'fhrRecodeTime'", TextView.class);
    target.selfInfo = finder.findRequiredViewAsType(source, R.id.self_info, "field 'selfInfo'", TextView.class);
    target.selfInfoTime = finder.findRequiredViewAsType(source, R.id.self_info_time, "field 'selfInfoTime'", TextView.class);
    target.fhrView = finder.findRequiredViewAsType(source, R.id.fhr_view, "field 'fhrView'", FhrViewandToc.class);
    // The three check boxes are bound separately. Nothing here links them, so any exclusive
    // selection depends on the activity.
    target.checkNormal = finder.findRequiredViewAsType(source, R.id.check_normal, "field 'checkNormal'", CheckBox.class);
    target.checkProblem = finder.findRequiredViewAsType(source, R.id.check_problem, "field 'checkProblem'", CheckBox.class);
    target.checkNotJudge = finder.findRequiredViewAsType(source, R.id.check_not_judge, "field 'checkNotJudge'", CheckBox.class);
    target.answer = finder.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    target.editAnswer = finder.findRequiredViewAsType(source, R.id.edit_answer, "field 'editAnswer'", EditText.class);
    target.linDocReplay = finder.findRequiredViewAsType(source, R.id.lin_doc_replay, "field 'linDocReplay'", LinearLayout.class);
    // tv_right is both a field and a click source, like btn_back.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131558753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.docInfoTime = finder.findRequiredViewAsType(source, R.id.doc_info_time, "field 'docInfoTime'", TextView.class);
    target.dataRel = finder.findRequiredViewAsType(source, R.id.data_rel, "field 'dataRel'", RelativeLayout.class);
    // error_tv is clickable as well as bound, so taps on the error text reach onClick with this
    // view.
    view = finder.findRequiredView(source, R.id.error_tv, "field 'errorTv' and method 'onClick'");
    target.errorTv = finder.castView(view, R.id.error_tv, "field 'errorTv'", TextView.class);
    view2131560311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorLin = finder.findRequiredViewAsType(source, R.id.error_lin, "field 'errorLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of nulling fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.topTitle = null;
    target.btnFhr = null;
    target.fhrName = null;
    target.fhrAge = null;
    target.fhrGestationalAge = null;
    target.fhrRecodeTime = null;
    target.selfInfo = null;
    target.selfInfoTime = null;
    target.fhrView = null;
    target.checkNormal = null;
    target.checkProblem = null;
    target.checkNotJudge = null;
    target.answer = null;
    target.editAnswer = null;
    target.linDocReplay = null;
    target.tvRight = null;
    target.docInfoTime = null;
    target.dataRel = null;
    target.errorTv = null;
    target.errorLin = null;

    // Each kept click view has its listener cleared before the reference is dropped, so none keeps
    // calling into the activity.
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558831.setOnClickListener(null);
    view2131558831 = null;
    view2131558753.setOnClickListener(null);
    view2131558753 = null;
    view2131560311.setOnClickListener(null);
    view2131560311 = null;

    this.target = null;
  }
}
