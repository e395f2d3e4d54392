/*
 * Connects a ConsultWeeksSettingActivity to its week layout. Seven CheckBox fields and seven
 * TextView fields are filled on the target, and seventeen views get click listeners. Every
 * listener forwards the tapped View to the single target.onClick. That method receives taps from
 * the seven time texts, the seven lin_week rows, and the commit, back and select-all views, and
 * can only tell them apart through that View. The constructor must run before unbind, which clears
 * all fourteen fields, detaches all seventeen listeners and drops the target.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class ConsultWeeksSettingActivity_ViewBinding<T extends ConsultWeeksSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Only views that carry a listener get a private field here, seventeen in all. The seven time
   * texts are stored both here and in target fields, while the commit, back, select-all and row
   * views exist only here.
   */
  private View week7TimeView;

  private View week1TimeView;

  private View week2TimeView;

  private View week3TimeView;

  private View week4TimeView;

  private View week5TimeView;

  private View week6TimeView;

  private View btnCommitView;

  private View btnBackView;

  private View selectAllView;

  /**
   * The seven row views have no target field, so the activity sees them only as the View passed to
   * onClick.
   */
  private View linWeek1View;

  private View linWeek2View;

  private View linWeek3View;

  private View linWeek4View;

  private View linWeek5View;

  private View linWeek6View;

  private View linWeek7View;

  /**
   * Binding runs day 7 first, then days 1 to 6. The day-1 CheckBox uses the id img_select with no
   * number, while the other six carry a numeric suffix. Each of the 24 id lookups throws when its
   * id is absent from source, so the layout must contain every id used here.
   */
  public ConsultWeeksSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // No checked-change listener is set on any CheckBox, so toggling one calls nothing in this
    // class.
    target.imgSelect7 = finder.findRequiredViewAsType(source, R.id.img_select_7, "field 'imgSelect7'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week7_time, "field 'week7Time' and method 'onClick'");
    // castView checks that the found view is a TextView before storing it. The same object is then
    // kept in week7TimeView so unbind can detach its listener.
    target.week7Time = finder.castView(view, R.id.week7_time, "field 'week7Time'", TextView.class);
    week7TimeView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week1_time, "field 'week1Time' and method 'onClick'");
    target.week1Time = finder.castView(view, R.id.week1_time, "field 'week1Time'", TextView.class);
    week1TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect2 = finder.findRequiredViewAsType(source, R.id.img_select_2, "field 'imgSelect2'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week2_time, "field 'week2Time' and method 'onClick'");
    target.week2Time = finder.castView(view, R.id.week2_time, "field 'week2Time'", TextView.class);
    week2TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect3 = finder.findRequiredViewAsType(source, R.id.img_select_3, "field 'imgSelect3'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week3_time, "field 'week3Time' and method 'onClick'");
    target.week3Time = finder.castView(view, R.id.week3_time, "field 'week3Time'", TextView.class);
    week3TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect4 = finder.findRequiredViewAsType(source, R.id.img_select_4, "field 'imgSelect4'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week4_time, "field 'week4Time' and method 'onClick'");
    target.week4Time = finder.castView(view, R.id.week4_time, "field 'week4Time'", TextView.class);
    week4TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect5 = finder.findRequiredViewAsType(source, R.id.img_select_5, "field 'imgSelect5'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week5_time, "field 'week5Time' and method 'onClick'");
    target.week5Time = finder.castView(view, R.id.week5_time, "field 'week5Time'", TextView.class);
    week5TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect6 = finder.findRequiredViewAsType(source, R.id.img_select_6, "field 'imgSelect6'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.week6_time, "field 'week6Time' and method 'onClick'");
    target.week6Time = finder.castView(view, R.id.week6_time, "field 'week6Time'", TextView.class);
    week6TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit, back, select-all and seven row views below get listeners but no target field.
    // Their descriptions name only the onClick method.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week1, "method 'onClick'");
    linWeek1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week2, "method 'onClick'");
    linWeek2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week3, "method 'onClick'");
    linWeek3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week4, "method 'onClick'");
    linWeek4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week5, "method 'onClick'");
    linWeek5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week6, "method 'onClick'");
    linWeek6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_week7, "method 'onClick'");
    linWeek7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException, so unbind must run exactly
   * once per binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields first stops the activity from keeping views after unbinding.
    target.imgSelect7 = null;
    target.week7Time = null;
    target.imgSelect = null;
    target.week1Time = null;
    target.imgSelect2 = null;
    target.week2Time = null;
    target.imgSelect3 = null;
    target.week3Time = null;
    target.imgSelect4 = null;
    target.week4Time = null;
    target.imgSelect5 = null;
    target.week5Time = null;
    target.imgSelect6 = null;
    target.week6Time = null;

    // Each listener is set to null before the view reference is dropped. The anonymous listeners
    // hold the target, so a view that outlives the activity would otherwise keep it reachable.
    week7TimeView.setOnClickListener(null);
    week7TimeView = null;
    week1TimeView.setOnClickListener(null);
    week1TimeView = null;
    week2TimeView.setOnClickListener(null);
    week2TimeView = null;
    week3TimeView.setOnClickListener(null);
    week3TimeView = null;
    week4TimeView.setOnClickListener(null);
    week4TimeView = null;
    week5TimeView.setOnClickListener(null);
    week5TimeView = null;
    week6TimeView.setOnClickListener(null);
    week6TimeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    linWeek1View.setOnClickListener(null);
    linWeek1View = null;
    linWeek2View.setOnClickListener(null);
    linWeek2View = null;
    linWeek3View.setOnClickListener(null);
    linWeek3View = null;
    linWeek4View.setOnClickListener(null);
    linWeek4View = null;
    linWeek5View.setOnClickListener(null);
    linWeek5View = null;
    linWeek6View.setOnClickListener(null);
    linWeek6View = null;
    linWeek7View.setOnClickListener(null);
    linWeek7View = null;

    // Nulling target last marks the binding as spent, and the check at the top relies on this.
    this.target = null;
  }
}
