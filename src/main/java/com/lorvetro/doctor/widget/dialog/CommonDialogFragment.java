/*
 * A confirmation dialog with a title, two buttons and an optional hint panel. Settings come from
 * the first Bundle given to newInstance, keyed by string-resource text. onCreate reads them into
 * fields, and onCreateView, which runs after it, binds the views and applies them. The left button
 * reports 1 and the right button reports 2 to the CommonDialogListener. onResume makes the window
 * background transparent and the width 75% of the screen. show and dismiss keep the isShow flag
 * and swallow exceptions the same way BigImageDialog does.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.CommonDialogListener;

/**
 * 对话框提示框
 */
public class CommonDialogFragment extends DialogFragment {
    @BindView(R.id.dialogHintLlay)
    LinearLayout dialogHintTv;
    @BindView(R.id.dialogTitleTv1)
    TextView dialogTitleTv1;
    @BindView(R.id.dialogTv1)
    TextView dialogTv1;
    @BindView(R.id.dialogTv2)
    TextView dialogTv2;
    @BindView(R.id.dialogBtnsLL)
    LinearLayout dialogBtnsLL;
    @BindView(R.id.dialogLay)
    LinearLayout dialogLay;

    private Activity activity;
    /**
     * Keeps every Bundle passed in, but only the first becomes the fragment's arguments.
     */
    private Bundle[] ARG_PARAMS;
    private View v;
    private boolean isShow = false;
    private boolean isDismiss = false;
    private boolean hintIsShow;
    private CommonDialogListener mListener;
    private CharSequence titleStr, leftStr, rightStr, hintStr;


    public static CommonDialogFragment newInstance(BaseActivity activity, CommonDialogListener mListener, Bundle... params) {
        CommonDialogFragment f = new CommonDialogFragment();
        f.activity = activity;
        f.ARG_PARAMS = params;
        f.mListener = mListener;
        // Without a Bundle there are no arguments, so onCreate sets no text, the texts stay null
        // and the hint stays hidden.
        if (f.ARG_PARAMS.length > 0) {
            f.setArguments(f.ARG_PARAMS[0]);
        }
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is returned so the dialog appears without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialogfragment_common, container, false);
        ButterKnife.bind(this, v);
        // Relies on onCreate having already filled the text fields and the hint flag.
        initWeight();
        return v;
    }

    private void initWeight() {
        dialogTitleTv1.setText(titleStr);
        dialogTv1.setText(leftStr);
        dialogTv2.setText(rightStr);
        dialogHintTv.setVisibility(hintIsShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        if (getArguments() != null) {
            // Argument keys are string resources, so senders must build the Bundle with the same
            // resource strings. onCreate uses activity, which falls back to the attached activity
            // when the field is not set.
            titleStr = getArguments().getString(activity.getString(R.string.titleStr), "标题");
            // The defaults mean cancel, confirm and friendly hint; hintStr is read but not
            // displayed.
            leftStr = getArguments().getString(activity.getString(R.string.leftStr), "取消");
            rightStr = getArguments().getString(activity.getString(R.string.rightStr), "确定");
            hintStr = getArguments().getString(activity.getString(R.string.hintStr), "温馨提示");
            hintIsShow = getArguments().getBoolean(activity.getString(R.string.hintIsShow), false);
            // Cancelable by default; a false value stops the back key and outside taps from
            // closing the dialog.
            isDismiss = getArguments().getBoolean(activity.getString(R.string.isDismiss), true);
            setCancelable(isDismiss);
        }
    }

    @OnClick({R.id.dialogTv1, R.id.dialogTv2})
    public void onClick(View view) {
        switch (view.getId()) {
            // The left button closes before notifying, while the right button notifies before
            // closing, so listener code for 2 runs with the dialog still shown.
            case R.id.dialogTv1:
                dismiss();
                if (mListener != null) {
                    mListener.onCommonComplete(1);
                }
                break;
            case R.id.dialogTv2:
                if (mListener != null) {
                    mListener.onCommonComplete(2);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // A transparent background lets the layout's own background shape show. Width becomes
            // 75% of the window, e.g. 1080 gives 810, and the height is kept.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            if (activity != null)
                getDialog()
                        .getWindow()
                        .setLayout((int) (Utils.getWindowWidth(activity) * 0.75),
                                getDialog().getWindow().getAttributes().height);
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
        // Cleared first so the flag is false even if a dismiss call throws.
        isShow = false;
        try {
            super.dismiss();
            setShowsDialog(false);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示弹窗
     */
    public void show() {
        try {
            show(activity.getFragmentManager(),
                    CommonDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
    }

    /**
     * 是否显示弹窗
     */
    public boolean isShow() {
        return isShow;
    }
}
