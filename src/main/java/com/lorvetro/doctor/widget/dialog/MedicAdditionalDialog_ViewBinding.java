/*
 * Binds the views of a MedicAdditionalDialog layout to the dialog's fields and sends clicks on
 * twelve step and button views to the dialog's one onClick method. The constructor looks up each
 * view in source through the Finder. Where a field needs a typed reference, it casts the view. It
 * keeps each clickable view in a private field so that its listener can be removed later. unbind
 * clears the target's fields, detaches every listener and nulls target, so it works once and a
 * second call throws.
 */
package com.lorvetro.doctor.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.timepicker.WheelView;
import com.lorvetro.doctor.widget.view.FlowLayout;

/**
 * MedicAdditionalDialog 的视图绑定类
 */
public class MedicAdditionalDialog_ViewBinding<T extends MedicAdditionalDialog> implements Unbinder {
  /**
   * This is the dialog whose fields are filled and whose onClick receives the clicks. unbind reads
   * it to clear those fields, then sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field, here and below, only so that unbind can remove
   * the listener set on it. Views that are only bound to target fields need no such reference.
   */
  private View dialogBtnCancleView;

  private View tvStep1NextView;

  private View dialogBtnRightView;

  private View tvStep5NextView;

  private View tvStep6LastView;

  private View tvStep6NextView;

  private View tvStep2LastView;

  private View tvStep2NextView;

  private View tvStep3LastView;

  private View tvStep3NextView;

  private View tvStep4LastView;

  private View tvStep4NextView;

  /**
   * Every lookup is required. If the layout behind source lacks one of these ids, the Finder fails
   * with a message that includes the quoted description, naming the field and method that expected
   * the view. Lookups and listener setup run in one pass, so a failure part way through leaves the
   * earlier fields set and their listeners attached.
   */
  public MedicAdditionalDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dialog_btn_cancle, "field 'dialogBtnCancle' and method 'onClick'");
    // castView checks the found view against TextView and reports the same id and description on a
    // mismatch, so the field type and the layout must agree.
    target.dialogBtnCancle = finder.castView(view, R.id.dialog_btn_cancle, "field 'dialogBtnCancle'", TextView.class);
    dialogBtnCancleView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls onClick once. Every listener here forwards to the same
    // target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one call
    // and keeps no extra reference here.
    target.dialogTvTitle = finder.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'dialogTvTitle'", TextView.class);
    target.dialogEdt = finder.findRequiredViewAsType(source, R.id.dialog_edt, "field 'dialogEdt'", EditText.class);
    target.flowLayoutHotWords = finder.findRequiredViewAsType(source, R.id.flowLayoutHotWords, "field 'flowLayoutHotWords'", FlowLayout.class);
    view = finder.findRequiredView(source, R.id.tv_step1_next, "field 'tvStep1Next' and method 'onClick'");
    target.tvStep1Next = finder.castView(view, R.id.tv_step1_next, "field 'tvStep1Next'", TextView.class);
    tvStep1NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linPage1 = finder.findRequiredViewAsType(source, R.id.lin_page_1, "field 'linPage1'", LinearLayout.class);
    target.usageHotWords = finder.findRequiredViewAsType(source, R.id.usageHotWords, "field 'usageHotWords'", FlowLayout.class);
    target.linPage2 = finder.findRequiredViewAsType(source, R.id.lin_page_2, "field 'linPage2'", LinearLayout.class);
    target.rateHotWords = finder.findRequiredViewAsType(source, R.id.rateHotWords, "field 'rateHotWords'", FlowLayout.class);
    target.linPage3 = finder.findRequiredViewAsType(source, R.id.lin_page_3, "field 'linPage3'", LinearLayout.class);
    target.rollPage4Wheel2 = finder.findRequiredViewAsType(source, R.id.roll_page4_wheel_2, "field 'rollPage4Wheel2'", WheelView.class);
    target.linPage4 = finder.findRequiredViewAsType(source, R.id.lin_page_4, "field 'linPage4'", LinearLayout.class);
    target.linPage5 = finder.findRequiredViewAsType(source, R.id.lin_page_5, "field 'linPage5'", LinearLayout.class);
    target.linPage6 = finder.findRequiredViewAsType(source, R.id.lin_page_6, "field 'linPage6'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.dialog_btn_right, "field 'dialog_btn_right' and method 'onClick'");
    target.dialog_btn_right = finder.castView(view, R.id.dialog_btn_right, "field 'dialog_btn_right'", TextView.class);
    dialogBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.use_method_edit = finder.findRequiredViewAsType(source, R.id.use_method_edit, "field 'use_method_edit'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_step5_next, "field 'tv_step5_next' and method 'onClick'");
    target.tv_step5_next = finder.castView(view, R.id.tv_step5_next, "field 'tv_step5_next'", TextView.class);
    tvStep5NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jiliang_wheelview = finder.findRequiredViewAsType(source, R.id.jiliang_wheelview, "field 'jiliang_wheelview'", WheelView.class);
    view = finder.findRequiredView(source, R.id.tv_step6_last, "field 'tv_step6_last' and method 'onClick'");
    target.tv_step6_last = finder.castView(view, R.id.tv_step6_last, "field 'tv_step6_last'", TextView.class);
    tvStep6LastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step6_next, "field 'tv_step6_next' and method 'onClick'");
    target.tv_step6_next = finder.castView(view, R.id.tv_step6_next, "field 'tv_step6_next'", TextView.class);
    tvStep6NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the step 2 to step 4 back and next views only get a click listener. The dialog
    // has no fields for them, so the description names just the method.
    view = finder.findRequiredView(source, R.id.tv_step2_last, "method 'onClick'");
    tvStep2LastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step2_next, "method 'onClick'");
    tvStep2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step3_last, "method 'onClick'");
    tvStep3LastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step3_next, "method 'onClick'");
    tvStep3NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step4_last, "method 'onClick'");
    tvStep4LastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step4_next, "method 'onClick'");
    tvStep4NextView = view;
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
    // A second call finds target already null and throws here instead of dereferencing the view
    // fields that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields makes the dialog drop its references to the bound views.
    target.dialogBtnCancle = null;
    target.dialogTvTitle = null;
    target.dialogEdt = null;
    target.flowLayoutHotWords = null;
    target.tvStep1Next = null;
    target.linPage1 = null;
    target.usageHotWords = null;
    target.linPage2 = null;
    target.rateHotWords = null;
    target.linPage3 = null;
    target.rollPage4Wheel2 = null;
    target.linPage4 = null;
    target.linPage5 = null;
    target.linPage6 = null;
    target.dialog_btn_right = null;
    target.use_method_edit = null;
    target.tv_step5_next = null;
    target.jiliang_wheelview = null;
    target.tv_step6_last = null;
    target.tv_step6_next = null;

    // Each listener is an inner object that holds target, so it must be removed. Left in place, a
    // view that outlives the dialog would keep the dialog reachable and could still call its
    // onClick.
    dialogBtnCancleView.setOnClickListener(null);
    dialogBtnCancleView = null;
    tvStep1NextView.setOnClickListener(null);
    tvStep1NextView = null;
    dialogBtnRightView.setOnClickListener(null);
    dialogBtnRightView = null;
    tvStep5NextView.setOnClickListener(null);
    tvStep5NextView = null;
    tvStep6LastView.setOnClickListener(null);
    tvStep6LastView = null;
    tvStep6NextView.setOnClickListener(null);
    tvStep6NextView = null;
    tvStep2LastView.setOnClickListener(null);
    tvStep2LastView = null;
    tvStep2NextView.setOnClickListener(null);
    tvStep2NextView = null;
    tvStep3LastView.setOnClickListener(null);
    tvStep3LastView = null;
    tvStep3NextView.setOnClickListener(null);
    tvStep3NextView = null;
    tvStep4LastView.setOnClickListener(null);
    tvStep4LastView = null;
    tvStep4NextView.setOnClickListener(null);
    tvStep4NextView = null;

    // target is nulled last, which marks the binding as cleared for the check at the top of this
    // method.
    this.target = null;
  }
}
