/*
 * Wires the views of a HomeFragment1 layout into the fragment's fields and sends clicks on seven
 * of them to the fragment's single onClick method. unbind undoes both steps. The constructor finds
 * each view in source through the Finder and casts it to its field's type. For each clickable view
 * it also keeps the View in one of the view fields, so that unbind can detach its listener later.
 * The color field is read once from the resources and theme. unbind must run after the constructor
 * and only once per instance, because a second call throws once target is null.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.fannedMenu.ArcMenu;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class HomeFragment1_ViewBinding<T extends HomeFragment1>implements Unbinder{

  /**
   * Fragment being bound. It is set in the constructor and cleared on the last line of unbind,
   * which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view field here holds one clickable view, and only so that unbind can remove its click
   * listener; views with no click handler are not kept by this class.
   */
  private View view2131559222;

  private View view2131559503;

  private View view2131559504;

  private View view2131559237;

  private View view2131558643;

  private View view2131559513;

  private View view2131558697;

  public HomeFragment1_ViewBinding(final T target, Finder finder, Object source, Resources res,
      Resources.Theme theme){
    this.target=target;
    View view;
    // findRequiredView throws when the id is missing, with this description in its message, so a
    // layout lacking any of these views stops binding at that point. castView then checks the view
    // against the field's type.
    view=finder.findRequiredView(source,R.id.top_notice,"field 'topNotice' and method 'onClick'");
    target.topNotice=finder.castView(view,R.id.top_notice,"field 'topNotice'",RelativeLayout.class);
    view2131559222=view;
    // The debouncing wrapper drops a rapid repeat click before it reaches onClick. All seven
    // clickable views share the same target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and are not remembered outside
    // the target.
    target.recyclerView=finder.findRequiredViewAsType(source,R.id.recyclerView,"field 'recyclerView'",
        EasyRecyclerView.class);
    view=finder.findRequiredView(source,R.id.tv_title_open,"field 'tvTitleOpen' and method 'onClick'");
    target.tvTitleOpen=finder.castView(view,R.id.tv_title_open,"field 'tvTitleOpen'",TextView.class);
    view2131559503=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    view=finder.findRequiredView(source,R.id.tv_title_close,"field 'tvTitleClose' and method 'onClick'");
    target.tvTitleClose=finder.castView(view,R.id.tv_title_close,"field 'tvTitleClose'",TextView.class);
    view2131559504=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.tvNotice=finder.findRequiredViewAsType(source,R.id.tv_notice,"field 'tvNotice'",TextView.class);
    view=finder.findRequiredView(source,R.id.btn_add,"field 'btnAdd' and method 'onClick'");
    target.btnAdd=finder.castView(view,R.id.btn_add,"field 'btnAdd'",ImageButton.class);
    view2131559237=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    view=finder.findRequiredView(source,R.id.noNetworkLlay,"field 'noNetworkLlay' and method 'onClick'");
    target.noNetworkLlay=finder.castView(view,R.id.noNetworkLlay,"field 'noNetworkLlay'",LinearLayout.class);
    view2131558643=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.bmb=finder.findRequiredViewAsType(source,R.id.bmb,"field 'bmb'",ArcMenu.class);
    target.relConversation=finder.findRequiredViewAsType(source,R.id.rel_conversation,"field 'relConversation'",
        RelativeLayout.class);
    view=finder.findRequiredView(source,R.id.tv_diacrisis_notice,"field 'tvDiacrisisNotice' and method 'onClick'");
    target.tvDiacrisisNotice=finder.castView(view,R.id.tv_diacrisis_notice,"field 'tvDiacrisisNotice'",TextView.class);
    view2131559513=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.diacrisisNotice=finder.findRequiredViewAsType(source,R.id.diacrisis_notice,"field 'diacrisisNotice'",
        RelativeLayout.class);
    target.diacrisisRecyclerView=finder.findRequiredViewAsType(source,R.id.diacrisis_recyclerView,"field 'diacrisisRecyclerView'",
        RecyclerView.class);
    target.relNetDiacrisis=finder.findRequiredViewAsType(source,R.id.rel_net_diacrisis,"field 'relNetDiacrisis'",
        RelativeLayout.class);
    target.ivReddotLeft=finder.findRequiredViewAsType(source,R.id.iv_reddot_left,"field 'ivReddotLeft'",
        ImageView.class);
    target.ivReddotRight=finder.findRequiredViewAsType(source,R.id.iv_reddot_right,"field 'ivReddotRight'",
        ImageView.class);
    target.mRefresh=finder.findRequiredViewAsType(source,R.id.m_refresh,"field 'mRefresh'",MaterialRefreshLayout.class);
    target.relSticky=finder.findRequiredViewAsType(source,R.id.rel_sticky,"field 'relSticky'",
        RelativeLayout.class);
    target.stickyTime=finder.findRequiredViewAsType(source,R.id.sticky_time,"field 'stickyTime'",TextView.class);
    target.mLv_question=finder.findRequiredViewAsType(source,R.id.Lv_question,"field 'mLv_question'",
        ListView.class);
    // btn_right gets only the click handler and has no field on the fragment, so unbind only
    // clears its listener.
    view=finder.findRequiredView(source,R.id.btn_right,"method 'onClick'");
    view2131558697=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    // The color is resolved once, at bind time, through the theme passed in. unbind leaves this
    // int as it is.
    target.commonLineColor=Utils.getColor(res,theme,R.color.commonLineColor);
  }

  @Override
  public void unbind(){
    T target=this.target;
    // A second unbind ends here, because target is nulled at the end of the first.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    target.topNotice=null;
    target.recyclerView=null;
    target.tvTitleOpen=null;
    target.tvTitleClose=null;
    target.tvNotice=null;
    target.btnAdd=null;
    target.noNetworkLlay=null;
    target.bmb=null;
    target.relConversation=null;
    target.tvDiacrisisNotice=null;
    target.diacrisisNotice=null;
    target.diacrisisRecyclerView=null;
    target.relNetDiacrisis=null;
    target.ivReddotLeft=null;
    target.ivReddotRight=null;
    target.mRefresh=null;
    target.relSticky=null;
    target.stickyTime=null;
    target.mLv_question=null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that point back at target.
    view2131559222.setOnClickListener(null);
    view2131559222=null;
    view2131559503.setOnClickListener(null);
    view2131559503=null;
    view2131559504.setOnClickListener(null);
    view2131559504=null;
    view2131559237.setOnClickListener(null);
    view2131559237=null;
    view2131558643.setOnClickListener(null);
    view2131558643=null;
    view2131559513.setOnClickListener(null);
    view2131559513=null;
    view2131558697.setOnClickListener(null);
    view2131558697=null;

    this.target=null;
  }
}
