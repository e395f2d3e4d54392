/*
 * Shows a dialog with a title and a close icon, bound with ButterKnife from
 * common_dialogfragment4. newInstance keeps the activity and title, plus an optional Bundle as
 * arguments. onCreate reads a gravity value from those arguments. onResume makes the window
 * background transparent and sets full width when gravity is set, or 90% width otherwise. show()
 * sets isShow and onDestroyView clears it.
 */
package com.lorvetro.doctor.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;

public class WebLoddingDialogFragment extends DialogFragment {
    private String ARG_PARAM1 = "";
    private String ARG_PARAM2 = "";
    private View v;
    private Activity context;
    private CharSequence titileStr;
    private boolean isShow = false;
    @BindView(R.id.commonDialog4TitleTv)
    TextView commonDialog4TitleTv;
    @BindView(R.id.commonDialogCloseIv)
    View commonDialogCloseIv;

    private int gravity;

    private CommonDialogListener listener;

    public WebLoddingDialogFragment() {
        super();

    }

    public static WebLoddingDialogFragment newInstance(Activity context, CharSequence titileStr, Bundle... bundles) {
        WebLoddingDialogFragment dialogFragment = new WebLoddingDialogFragment();
        // The activity and title live only in fields, so a fragment rebuilt by the system has both
        // null; the activity is taken again from getActivity() in onCreate.
        dialogFragment.context = context;
        dialogFragment.titileStr = titileStr;
        // Only the first Bundle is used, and any further ones are ignored.
        if (bundles.length > 0)
            dialogFragment.setArguments(bundles[0]);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog's content is set from the
        // returned view.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.common_dialogfragment4, container, false);
        // Binding must come before initWeight, which reads commonDialog4TitleTv.
        ButterKnife.bind(this, v);
        initWeight();
        return v;
    }

    private void initWeight() {
        commonDialog4TitleTv.setText(titileStr);
    }

    @OnClick(R.id.commonDialogCloseIv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonDialogCloseIv:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        if (getArguments() != null) {
            // The key is the gravity string resource, and a missing key yields 0, which selects
            // the default width in onResume.
            gravity = getArguments().getInt(context.getString(R.string.gravity), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // If Utils.getWindowWidth gives 1080, the width is 1080 with a gravity and 972 without;
        // height keeps the window's current value.
        if (gravity != 0) {
            getDialog().getWindow().setGravity(gravity);
            getDialog().getWindow().setLayout(Utils.getWindowWidth(context), getDialog().getWindow().getAttributes().height);
        } else {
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
        // If a normal dismiss throws, for example after state was saved, it falls back to
        // dismissing without keeping state.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    public void show() {
        // Uses the stored activity's fragment manager under a fixed tag, so context must be
        // non-null.
        show(context.getFragmentManager(), "CommonDialogFragment");
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }
}
