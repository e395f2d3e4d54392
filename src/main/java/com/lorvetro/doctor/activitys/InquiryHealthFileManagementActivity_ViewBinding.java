/*
 * Binds and clears the activity's sixteen @BindView fields. The constructor looks up each view in
 * source through the Finder, passing the id, a field description for error messages and the
 * expected class for the cast. findRequiredViewAsType requires the view, so a layout missing any
 * id fails binding immediately. unbind nulls every field and then the target, so the same binding
 * cannot be cleared twice.
 */
package com.lorvetro.doctor.activitys;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

public class InquiryHealthFileManagementActivity_ViewBinding<T extends InquiryHealthFileManagementActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields; set to null once unbind has run.
   */
  protected T target;

  /**
   * All lookups happen eagerly here, so every field is set before the constructor returns.
   */
  public InquiryHealthFileManagementActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup's description string names the field so that a binding failure points to it.
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.Expand_TV = finder.findRequiredViewAsType(source, R.id.Expand_TV, "field 'Expand_TV'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.id_my_photo, "field 'photo'", ExpandNetworkImageView.class);
    target.birthday = finder.findRequiredViewAsType(source, R.id.id_set_birthday, "field 'birthday'", TextView.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.id_sex, "field 'sex'", TextView.class);
    target.inquiry_recode_hsv = finder.findRequiredViewAsType(source, R.id.id_inquiry_recode_horizontal_scrollview, "field 'inquiry_recode_hsv'", HorizontalScrollView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.have_check_report_data_ll = finder.findRequiredViewAsType(source, R.id.id_have_check_report_data, "field 'have_check_report_data_ll'", LinearLayout.class);
    target.check_report_list_view = finder.findRequiredViewAsType(source, R.id.check_report_list_view, "field 'check_report_list_view'", ListviewForScrollView.class);
    target.look_more_check_report = finder.findRequiredViewAsType(source, R.id.id_look_more_check_report, "field 'look_more_check_report'", TextView.class);
    target.tvPationtSickHis = finder.findRequiredViewAsType(source, R.id.tv_pationt_sick_his, "field 'tvPationtSickHis'", TextView.class);
    target.tvPationtMarriageHis = finder.findRequiredViewAsType(source, R.id.tv_pationt_marriage_his, "field 'tvPationtMarriageHis'", TextView.class);
    target.tvPationtAllergyHis = finder.findRequiredViewAsType(source, R.id.tv_pationt_allergy_his, "field 'tvPationtAllergyHis'", TextView.class);
    target.tvPationtFamilyHis = finder.findRequiredViewAsType(source, R.id.tv_pationt_family_his, "field 'tvPationtFamilyHis'", TextView.class);
    target.tvPationtHabits = finder.findRequiredViewAsType(source, R.id.tv_pationt_habits, "field 'tvPationtHabits'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mBack = null;
    target.title = null;
    target.Expand_TV = null;
    target.photo = null;
    target.birthday = null;
    target.sex = null;
    target.inquiry_recode_hsv = null;
    target.container = null;
    target.have_check_report_data_ll = null;
    target.check_report_list_view = null;
    target.look_more_check_report = null;
    target.tvPationtSickHis = null;
    target.tvPationtMarriageHis = null;
    target.tvPationtAllergyHis = null;
    target.tvPationtFamilyHis = null;
    target.tvPationtHabits = null;

    // Clearing target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
