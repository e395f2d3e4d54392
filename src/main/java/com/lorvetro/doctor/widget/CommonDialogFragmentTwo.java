/*
 * A DialogFragment that shows a caller-built view with no title bar on a transparent background.
 * It spans the full window width when a gravity argument is given and 90% of it otherwise. The
 * caller creates it with newInstance and then calls show, which plays a fade-in on the view and
 * adds the fragment under the tag CommonDialogFragment; dismiss plays a fade-out first. isShow
 * reports true from show until the dialog's view is destroyed.
 */
package com.lorvetro.doctor.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;

/**
 * The dialog shows a view supplied by the caller. The activity and view are held in fields, so a
 * dialog that the system recreates is closed.
 */
public class CommonDialogFragmentTwo extends DialogFragment {
    private String ARG_PARAM1 = "";
    private String ARG_PARAM2 = "";

    private FragmentActivity context;
    private View v;
    private boolean isShow = false;
    private int gravity;

    /**
     * Only the first bundle becomes the fragment's arguments; any further bundles are ignored.
     */
    public static CommonDialogFragmentTwo newInstance(FragmentActivity activity, View v, Bundle... bundleArg) {
        CommonDialogFragmentTwo fragment = new CommonDialogFragmentTwo();
        fragment.context = activity;
        fragment.v = v;
        if (bundleArg.length > 0)
            fragment.setArguments(bundleArg[0]);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view may still belong to a parent from an earlier showing, and a view with a parent
        // cannot be added again, so it is detached first.
        if (v != null && v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            // Rebuilt by the system (after a rotation, say) without the view that newInstance
            // sets, so there is nothing to show: it is closed.
            context = (FragmentActivity) getActivity();
            dismissAllowingStateLoss();
        }
        if (getArguments() != null) {
            // The gravity is read under the key held in R.string.gravity. Without arguments it
            // stays 0, which picks the 90% width in onResume.
            gravity = getArguments().getInt(context.getString(R.string.gravity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // If Utils.getWindowWidth returns 1080, a set gravity gives a 1080 px dialog and none
            // gives (int)(1080*0.9) = 972. The current height is kept either way.
            if (gravity != 0) {
                getDialog().getWindow().setGravity(gravity);
                getDialog().getWindow().setLayout(Utils.getWindowWidth(context), getDialog().getWindow().getAttributes().height);
            } else
                getDialog().getWindow().setLayout((int) (Utils.getWindowWidth(context) * 0.9), getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        v.startAnimation(getOutAnimation());
        // super.dismiss can throw, for instance after the activity has saved its state; the
        // fallback then closes the dialog without committing state.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    public void show() {
        v.startAnimation(getInAnimation());
        show(context.getFragmentManager(), "CommonDialogFragment");
        isShow = true;
    }

    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in_center);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out_center);
    }

    public boolean isShow() {
        return isShow;
    }
}
