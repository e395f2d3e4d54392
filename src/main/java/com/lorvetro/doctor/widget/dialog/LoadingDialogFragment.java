/*
 * Shows a loading message in a title-less, undimmed framework dialog stretched to 90% of the
 * screen width. newInstance must be used to build it: it stores the activity that show() needs and
 * makes the first Bundle the fragment's arguments. onCreate reads the message from those
 * arguments, and onCreateView inflates the layout, binds the TextView and copies the message into
 * it. show() and dismiss() wrap the FragmentManager calls in try/catch and keep an isShow flag
 * that callers read through isShow().
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;

public class LoadingDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.loadingDialogTv)
    TextView loadingDialogTv;

    /**
     * Stays null when no arguments were given, and the layout's own text is then kept.
     */
    private CharSequence loadingStr;
    /**
     * Changed only by show() and dismiss() in this class.
     */
    private boolean isShow = false;

    /**
     * Holds the whole varargs array, but only element 0 is used, as the arguments.
     */
    private Bundle[] ARG_PARAMS;
    private View rootView;
    private Activity activity;

    public static LoadingDialogFragment newInstance(Activity activity, Bundle... ARG_PARAMS) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.ARG_PARAMS = ARG_PARAMS;
        fragment.activity = activity;
        // With no bundles the arguments stay null, so onCreate reads no message.
        if (ARG_PARAMS.length > 0) {
            fragment.setArguments(ARG_PARAMS[0]);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded as a plain view rather than shown as a
        // dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 除去Dialog的灰色背景
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        rootView = inflater.inflate(R.layout.dialogfragment_avloading, container, false);
        ButterKnife.bind(this, rootView);
        initWeight();

        return rootView;
    }

    private void initWeight() {
        if (!TextUtils.isEmpty(loadingStr)) {
            loadingDialogTv.setText(loadingStr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The key comes from a string resource; "loading" is used only when the bundle has no
            // value for it.
            loadingStr = getArguments().getString(DoctorApplication.getInstance().getString(R.string.loadingStr), "loading");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            if (getActivity() != null) {
                // On a 1080 px wide screen this gives 972 px; the height is kept from the current
                // window attributes.
                getDialog().getWindow().setLayout((int) (Utils.getWindowWidth(DoctorApplication.getInstance()) * 0.9), getDialog().getWindow().getAttributes().height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // Cleared before the try, so the flag is false even if dismissing throws.
        isShow = false;
        try {
            super.dismiss();
            setShowsDialog(false);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            show(activity.getFragmentManager(), LoadingDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try, so the flag is true even when show() threw.
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }
}
