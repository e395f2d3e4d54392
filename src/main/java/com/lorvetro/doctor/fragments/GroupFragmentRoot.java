/*
 * Hosts the circle screen as a two-page ViewPager, with a groups page at position 0 and a
 * patient-circle page at position 1. Two title views act as tabs, and page changes swap their
 * highlight styles. The groups page can move the pager to page 1 through a callback.
 * SetIscurrentFragment refreshes the groups page when this screen becomes current again. The
 * search button opens the same search activity from both pages, but from page 1 it adds an origin
 * flag.
 */
package com.lorvetro.doctor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupHotWordsSearchActivity;
import com.lorvetro.doctor.activitys.MainActivity;
import com.lorvetro.doctor.adapter.BaseFragmentPagerAdapter;
import com.lorvetro.doctor.patientcircle.PatientCircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */

public class GroupFragmentRoot extends BaseFragment<MainActivity> implements View.OnClickListener {
    @BindView(R.id.tv_title1)
    TextView title_my;

    @BindView(R.id.tv_title2)
    TextView title_all;

    @BindView(R.id.m_group_viewpager)
    ViewPager groupVpg;
    @BindView(R.id.rightImage1)
    ImageButton Search;

    private List<Fragment> fragments;
    private Fragment mContent;
    private FragmentManager fm;
    private BaseFragmentPagerAdapter mAdapter;
    private GroupsFragmentTwo groupsFragment;
    private PatientCircleFragment patientCircleFragment;
    /**
     * Last visibility value passed to SetIscurrentFragment.
     */
    private boolean IscurrentF = true;
    /**
     * Counts how many times the screen has been made current; the first time skips the refresh
     * because the pages have just been created.
     */
    private int incomTimes = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_root;
    }

    @Override
    public void initWeight(View view) {
        // initWeight receives the inflated view; the bound fields are used directly by InitViews.
        InitViews();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    private void InitViews() {
        title_my.setOnClickListener(this);
        title_all.setOnClickListener(this);
        Search.setOnClickListener(this);
        // The pager pages are nested fragments, so they are managed by the child fragment manager
        // and not the activity's.
        fm = getChildFragmentManager();
        fragments = new ArrayList<Fragment>();
        groupsFragment = new GroupsFragmentTwo();
        patientCircleFragment = new PatientCircleFragment();
        fragments.add(groupsFragment);
        fragments.add(patientCircleFragment);
        mAdapter = new BaseFragmentPagerAdapter(fm, fragments);
        groupVpg.setAdapter(mAdapter);
        // A limit of 1 with only two pages keeps both pages alive while either one is shown.
        groupVpg.setOffscreenPageLimit(1);//设置缓存的界面数
        groupVpg.setCurrentItem(0);//初始设置第一页
        groupVpg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights title_my and clears title_all; any other position does the
                // reverse, which covers page 1 as the only other page.
                if (position == 0){
                    title_my.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                    title_my.setBackgroundResource(R.drawable.custom_bg5);
                    title_all.setTextColor(getResources().getColor(R.color.white));
                    title_all.setBackgroundResource(R.color.transparent);
                }else {
                    title_all.setTextColor(getResources().getColor(R.color.theme_color));
                    title_all.setBackgroundResource(R.drawable.custom_bg5);
                    title_my.setTextColor(getResources().getColor(R.color.white));
                    title_my.setBackgroundResource(R.color.transparent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets the groups page jump to the patient-circle page without holding a reference to the
        // pager.
        groupsFragment.SetCallBack(new groupRootCallback() {
            @Override
            public void ChanggeFragment() {
                groupVpg.setCurrentItem(1);
            }
        });
    }

    /**
     * Only a true value does anything. On the first true call, incomTimes is 0, so there is no
     * refresh and the count becomes 1. On later true calls, the groups page refreshes if it is the
     * page shown. The increment runs on every true call, because the incomTimes check governs only
     * the nested if.
     */
    public void SetIscurrentFragment(Boolean Iscurrent){

        this.IscurrentF = Iscurrent;
        if (this.IscurrentF){
            if (incomTimes>0)
            if (groupVpg.getCurrentItem() == 0){
                groupsFragment.onRefresh();
            }
            incomTimes++;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title1:
                groupVpg.setCurrentItem(0);
                break;
            case R.id.tv_title2:
                groupVpg.setCurrentItem(1);
                break;
            case R.id.rightImage1:
                // From page 0 the search opens with no extras; from page 1 it passes
                // come_from_where = 101 so the search activity knows its origin.
                if (groupVpg.getCurrentItem() == 0) {
                    launchActivity(GroupHotWordsSearchActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("come_from_where", 101);
                    launchActivity(GroupHotWordsSearchActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented here and handed to the groups page, which calls ChanggeFragment to switch the
     * pager to page 1.
     */
    public interface groupRootCallback {
        public void ChanggeFragment();
    }
}
