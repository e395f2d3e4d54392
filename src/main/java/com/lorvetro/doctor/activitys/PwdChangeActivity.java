/*
 * Runs a two-step password change in a ViewPager that holds PwdChange1Fragment and
 * PwdChange2Fragment. Two check boxes act as step markers and stay in sync with the page shown.
 * Tapping the title's right text asks fragment1 to validate, then passes its code to fragment2 and
 * moves to step two. Checking a box jumps to its page, and selecting a page re-checks the boxes.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.fragments.PwdChange1Fragment;
import com.lorvetro.doctor.fragments.PwdChange2Fragment;
import com.lorvetro.doctor.widget.common_class.CommonVPagerAdapter;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.CustomViewPager;

public class PwdChangeActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.pwdChangeCb1)
    CheckBox pwdChangeCb1;
    @BindView(R.id.pwdChangeCb2)
    CheckBox pwdChangeCb2;
    @BindView(R.id.pwdChangeVpager)
    CustomViewPager pwdChangeVpager;

    private ArrayMap<Integer, BaseFragment> fragments;
    private CommonVPagerAdapter adapter;

    private PwdChange1Fragment fragment1;
    private PwdChange2Fragment fragment2;
    /**
     * After a successful advance, this holds the value from fragment1.nextVerify, which is also
     * handed to fragment2 through setCode.
     */
    public String code = "";

    public PwdChangeActivity() {
        fragments = new ArrayMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwdchange;
    }

    @Override
    public void initWeight() {

        fragment1 = PwdChange1Fragment.newInstance();
        fragment2 = PwdChange2Fragment.newInstance();

        // The bundle captures code as it stands when initWeight runs, which is before any advance.
        // Later values reach fragment2 only through setCode.
        Bundle bundle = new Bundle();
        bundle.putString("pic", code);
        fragment2.setArguments(bundle);

        fragments.put(0, fragment1);
        fragments.put(1, fragment2);
        adapter = new CommonVPagerAdapter(getSupportFragmentManager(), fragments);
        pwdChangeVpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 1 checks only the second box and hides the right text, so the advance
                // action is not offered again. Any other page restores the first box and the right
                // text.
                if (position == 1) {
                    pwdChangeCb1.setChecked(false);
                    pwdChangeCb2.setChecked(true);
                    baseTitle.getRightTv().setVisibility(View.GONE);
                } else {
                    pwdChangeCb1.setChecked(true);
                    pwdChangeCb2.setChecked(false);
                    baseTitle.getRightTv().setVisibility(View.VISIBLE);
                }
            }
        });
        pwdChangeVpager.setScanScroll(false);
        pwdChangeVpager.setAdapter(adapter);
        // With two pages, a limit of two keeps both fragments alive, so fragment2 still exists
        // when setCode is called on it.
        pwdChangeVpager.setOffscreenPageLimit(fragments.size());
    }


    @OnCheckedChanged({R.id.pwdChangeCb1, R.id.pwdChangeCb2})
    public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
        // Unchecked events are ignored, so only the box being checked moves the pager. When
        // onPageSelected checks a box, this handler asks for the page that is already shown.
        if (!isCheck) {
            return;
        }
        switch (cb.getId()) {
            case R.id.pwdChangeCb1:
                pwdChangeVpager.setCurrentItem(0);
                break;
            case R.id.pwdChangeCb2:
                pwdChangeVpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.baseRightTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseRightTv:
                // nextVerify2 is the gate: nextVerify is read only after it returns true.
                // Otherwise the user stays on step one.
                if (fragment1.nextVerify2()) {
                    code = fragment1.nextVerify();
                    fragment2.setCode(code);
                    pwdChangeVpager.setCurrentItem(1);
                }
                break;
        }
    }

}
