/*
 * Binds the views of an online classroom fragment's layout to the fragment's fields. It also wires
 * four views to the fragment's single onClick handler through debouncing listeners, and resolves
 * one color resource. The constructor does every lookup and all wiring at once from the given
 * source, so the target's fields are filled only when construction finishes. unbind reverses this
 * by nulling each field, detaching each listener and dropping the target. A second call to unbind
 * throws, because the first call sets target to null.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.ViewPagerForScrollView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class OnlineClassroomFragment_ViewBinding<T extends OnlineClassroomFragment> implements Unbinder {
  protected T target;

  /**
   * These four references are kept only so unbind can remove the click listeners.
   * onlineClassroomDetailsLlay1 is also stored on the target, but the other three clickable views
   * are held nowhere else.
   */
  private View view2131559547;

  private View view2131559546;

  private View view2131559557;

  private View view2131559560;

  public OnlineClassroomFragment_ViewBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is absent from source or the view is not of
    // the named class. The quoted text only names the field in that failure message.
    target.onlineClassroomScv = finder.findRequiredViewAsType(source, R.id.onlineClassroomScv, "field 'onlineClassroomScv'", ScrollView.class);
    target.onlineClassroomVpager1 = finder.findRequiredViewAsType(source, R.id.onlineClassroomVpager1, "field 'onlineClassroomVpager1'", ViewPager.class);
    target.onlineClassroomPointRg1 = finder.findRequiredViewAsType(source, R.id.onlineClassroomPointRg1, "field 'onlineClassroomPointRg1'", RadioGroup.class);
    target.onlineClassroomVpager2 = finder.findRequiredViewAsType(source, R.id.onlineClassroomVpager2, "field 'onlineClassroomVpager2'", ViewPagerForScrollView.class);
    target.onlineClassroomPointRg2 = finder.findRequiredViewAsType(source, R.id.onlineClassroomPointRg2, "field 'onlineClassroomPointRg2'", RadioGroup.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.interactionPic = finder.findRequiredViewAsType(source, R.id.interaction_pic, "field 'interactionPic'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemAuthor = finder.findRequiredViewAsType(source, R.id.item_author, "field 'itemAuthor'", TextView.class);
    target.itemCommpany = finder.findRequiredViewAsType(source, R.id.item_commpany, "field 'itemCommpany'", TextView.class);
    target.itemStarttime = finder.findRequiredViewAsType(source, R.id.item_starttime, "field 'itemStarttime'", TextView.class);
    target.classroomListvItemPayTypeLlay = finder.findRequiredViewAsType(source, R.id.classroomListvItemPayTypeLlay, "field 'classroomListvItemPayTypeLlay'", LinearLayout.class);
    target.classroomListvItemPayTypeTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemPayTypeTv, "field 'classroomListvItemPayTypeTv'", TextView.class);
    target.classroomListvItemRmbTv = finder.findRequiredViewAsType(source, R.id.classroomListvItemRmbTv, "field 'classroomListvItemRmbTv'", TextView.class);
    target.tvYgTip = finder.findRequiredViewAsType(source, R.id.tv_yg_tip, "field 'tvYgTip'", TextView.class);
    // This view needs both a field on the target and a listener. It is found as a plain View first
    // and then cast, so the plain reference can be kept for unbind.
    view = finder.findRequiredView(source, R.id.onlineClassroomDetailsLlay1, "field 'onlineClassroomDetailsLlay1' and method 'onClick'");
    target.onlineClassroomDetailsLlay1 = finder.castView(view, R.id.onlineClassroomDetailsLlay1, "field 'onlineClassroomDetailsLlay1'", LinearLayout.class);
    view2131559547 = view;
    // The debouncing listener suppresses clicks that come in quick succession, so a rapid double
    // tap reaches onClick once. All four listeners forward to the same method, which must tell the
    // views apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, with no matching field on the target.
    view = finder.findRequiredView(source, R.id.onlineClassroomLlay1, "method 'onClick'");
    view2131559546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onlineClassroomLlay2, "method 'onClick'");
    view2131559557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onlineClassroomLlay3, "method 'onClick'");
    view2131559560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resolved against the given theme, so a themed color attribute can yield a value that differs
    // from the plain resource lookup.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the views be released while the fragment object itself stays
    // alive.
    target.onlineClassroomScv = null;
    target.onlineClassroomVpager1 = null;
    target.onlineClassroomPointRg1 = null;
    target.onlineClassroomVpager2 = null;
    target.onlineClassroomPointRg2 = null;
    target.recyclerView = null;
    target.interactionPic = null;
    target.itemName = null;
    target.itemAuthor = null;
    target.itemCommpany = null;
    target.itemStarttime = null;
    target.classroomListvItemPayTypeLlay = null;
    target.classroomListvItemPayTypeTv = null;
    target.classroomListvItemRmbTv = null;
    target.tvYgTip = null;
    target.onlineClassroomDetailsLlay1 = null;


    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the target, so a view left with its listener would keep the fragment reachable.
    view2131559547.setOnClickListener(null);
    view2131559547 = null;
    view2131559546.setOnClickListener(null);
    view2131559546 = null;
    view2131559557.setOnClickListener(null);
    view2131559557 = null;
    view2131559560.setOnClickListener(null);
    view2131559560 = null;

    this.target = null;
  }
}
