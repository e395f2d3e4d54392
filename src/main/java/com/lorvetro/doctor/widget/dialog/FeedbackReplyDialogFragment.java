/*
 * A bottom-anchored dialog that collects a reply to a feedback item and posts it with the session
 * token and the feedback id. newInstance stores the host activity and listener and turns the first
 * Bundle into arguments, from which onCreate reads feedBackId. The submit button sends the
 * request, and feedbackReplyCallback handles the result. On success it notifies the listener and
 * dismisses the dialog; on failure it shows a toast and keeps the dialog open. show and dismiss
 * keep the isShow flag in step with visibility.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.InputTools;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.CommonDialogListener;

public class FeedbackReplyDialogFragment extends DialogFragment {

    @BindView(R.id.dialogFeedbackReplyEt)
    EditText dialogFeedbackReplyEt;
    @BindView(R.id.dialogFeedbackReplyBtn)
    Button dialogFeedbackReplyBtn;

    private BaseActivity activity;
    /**
     * Holds every Bundle passed to newInstance, but only the first is used as the fragment's
     * arguments.
     */
    private Bundle[] ARG_PARAMS;
    private InputMethodManager imm;
    private CommonDialogListener listener;
    private View v;
    private boolean isShow = false;

    /**
     * If no Bundle is passed, no arguments are set, feedBackId stays null, and the submit button
     * never sends anything.
     */
    public static FeedbackReplyDialogFragment newInstance(BaseActivity activity, CommonDialogListener listener, Bundle... ARG_PARAMS) {
        FeedbackReplyDialogFragment fragment = new FeedbackReplyDialogFragment();
        fragment.activity = activity;
        fragment.ARG_PARAMS = ARG_PARAMS;
        fragment.listener = listener;
        if (ARG_PARAMS.length > 0) {
            fragment.setArguments(ARG_PARAMS[0]);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog title bar before the content view is attached, since window features
        // must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialogfragment_feedbackreply, container, false);
        ButterKnife.bind(this, v);
        initWeight();
        return v;
    }

    private void initWeight() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogFeedbackReplyEt.setClickable(true);
        // Focusing the text box here, together with the always-visible soft input mode set in
        // onResume, makes the keyboard appear as soon as the dialog opens.
        dialogFeedbackReplyEt.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            // activity is only set by newInstance, so after a system re-creation it is null and
            // falls back to the host activity.
            activity = (BaseActivity) getActivity();
        }
        if (getArguments() != null) {
            // The argument key is the value of a string resource, and a missing key yields an
            // empty id.
            feedBackId = getArguments().getString(getString(R.string.feedBackId), "");
        }
    }

    private String feedBackId;

    @OnClick({R.id.dialogFeedbackReplyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogFeedbackReplyBtn:
                //回复反馈
                if (VerifyUtil.checkeTextLength(dialogFeedbackReplyEt, String.format(activity.getString(R.string.pleaseInput_character), "400"), 400) &&
                        !TextUtils.isEmpty(feedBackId)) {
                    ApiParams params = new ApiParams();
                    params.put("token", VerifyUtil.getToken());
                    params.put("content", dialogFeedbackReplyEt.getText().toString().trim());
                    params.put("feedBackId", feedBackId);
                    VolleyUtil.post1("https://www.clinic-app.example:8686/mom/api/feedBack/replay", params, true, feedbackReplyCallback);
                    // The keyboard is hidden as soon as the request is queued, not when the
                    // response arrives.
                    InputTools.hideKeyboard(dialogFeedbackReplyEt);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null) {
            // Window settings are applied in onResume because the dialog's window exists by then.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            if (activity != null) {
                // Keeps the current height but stretches the width to the window width, which
                // gives a full-width bottom sheet.
                getDialog().getWindow().setLayout(Utils.getWindowWidth(activity), getDialog().getWindow().getAttributes().height);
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
        // The flag is cleared before dismissing, and any exception from the dismiss calls is only
        // printed.
        isShow=false;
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
            show(activity.getFragmentManager(), FeedbackReplyDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag becomes true even if show threw and was caught above.
        isShow=true;
    }

    public boolean isShow() {
        return isShow;
    }

    private VolleyUtil.HttpCallback feedbackReplyCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            if (listener != null) {
                // Reports completion with the code 1 before the dialog closes.
                listener.onCommonComplete(1);
            }
            dismiss();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            LogUtils.e(url);
            // The dialog stays open on error, so the typed text remains available for another
            // attempt.
            Toast.makeText(activity, "回复失败", Toast.LENGTH_SHORT).show();
        }
    };
}
