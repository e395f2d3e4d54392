/*
 * A MainActivity page that inflates the fragment_diag_docorders layout. Its setup step adds
 * nothing, so only the layout decides what appears.
 */
package com.lorvetro.doctor.fragments;

import android.view.View;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MainActivity;

public class DiagDocOrdersFragment extends BaseFragment<MainActivity> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diag_docorders;
    }

    @Override
    public void initWeight(View view) {

    }
}
