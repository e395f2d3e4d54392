/*
 * Shows a support-library dialog with a notice text and two actions: one closes it, the other
 * opens the phone dialer with the number shown in a TextView. Callers build it with
 * newInstance(activity), may call setNoticeTv, then call show(). The notice only reaches the
 * screen if it is set before onCreateView runs, since it is copied once in initWeight. onResume
 * makes the window background transparent and sets its width to 90% of the activity's window
 * width. The isShow flag is set by show() and cleared both by dismiss() and by onDismiss.
 */
package com.lorvetro.doctor.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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

public class LoginJoinDialogFragment extends DialogFragment {

    /**
     * Supplies the support FragmentManager for show() and the width measured in onResume.
     */
    private FragmentActivity activity;

    @BindView(R.id.loginJoinDialogPhoneTv)
    TextView loginJoinDialogPhoneTv;
    @BindView(R.id.notice_tv)
    TextView noticeTv;

    private boolean isShow = false;
    private View rootView;

    /**
     * With the empty default, initWeight leaves the layout's text unchanged.
     */
    private String titleStr = "";

    public static LoginJoinDialogFragment newInstance(FragmentActivity activity) {
        LoginJoinDialogFragment fragment = new LoginJoinDialogFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment is shown as a dialog, because getDialog() returns null otherwise.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.dialogfragment_login_join, container, false);
        ButterKnife.bind(this, rootView);
        initWeight();

        return rootView;
    }

    /**
     * Only stores the text; once the view exists, a later call does not update noticeTv.
     */
    public void setNoticeTv(String str) {
       titleStr = str;
    }

    private void initWeight() {
        if (!TextUtils.isEmpty(titleStr)) {
            noticeTv.setText(titleStr);
        }
    }

    /**
     * Both clickable views are routed to this one handler and told apart by id.
     */
    @OnClick({R.id.loginJoinDialogTv1, R.id.loginJoinDialogTv2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginJoinDialogTv1:
                dismiss();
                break;
            case R.id.loginJoinDialogTv2:
                //意图：想启动拨号器
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + loginJoinDialogPhoneTv.getText()));

                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            if (activity != null) {
                // The width comes from the stored activity rather than getActivity().
                getDialog().getWindow().setLayout((int) (Utils.getWindowWidth(activity) * 0.9), getDialog().getWindow().getAttributes().height);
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
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, such as back press or a tap outside, so the flag follows
        // those cases too.
        isShow = false;
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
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
            // The tag is the simple class name, so the fragment can be found later by that tag.
            show(activity.getSupportFragmentManager(), LoginJoinDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
    }


    public boolean isShow() {
        return isShow;
    }
}
