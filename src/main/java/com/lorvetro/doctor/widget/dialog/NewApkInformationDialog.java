/*
 * Shows a piece of text in a dialog with no title and with cancel and confirm buttons; confirm
 * closes the dialog and then runs OnSureClicklistenner. newInstance stores the activity, the text
 * and the listener. show displays the dialog through that activity's FragmentManager. onCreateView
 * builds the text and buttons from the stored values.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/**
 * Dialog that shows new version text. The fields are set by newInstance rather than through
 * arguments, so a dialog that the system recreates is closed.
 */
public class NewApkInformationDialog extends DialogFragment {
    private Activity activity;

    private String newapkInfomation;

    private View root_view;

    private TextView newapk_info_tv;

    private TextView btn_cancle;
    private TextView btn_sure;

    private NewApkInformationDialog.OnSureClicklistenner onSureClicklistenner;

    /**
     * The framework calls this empty public constructor when it recreates the fragment, which is
     * the case that onCreate checks for.
     */
    public NewApkInformationDialog() {
    }

    public static NewApkInformationDialog newInstance(Activity activity,
                                                      String newapkInfomation,
                                                      NewApkInformationDialog.OnSureClicklistenner onSureClicklistenner) {
        NewApkInformationDialog newApkInformationDialog = new NewApkInformationDialog();
        newApkInformationDialog.newapkInfomation = newapkInfomation;
        newApkInformationDialog.onSureClicklistenner = onSureClicklistenner;
        newApkInformationDialog.activity = activity;
        return newApkInformationDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            // Rebuilt by the system (after a rotation, say) without the text and listener that
            // newInstance sets, so its confirm could not update: it is closed.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialogfragment_apkinformation, container, false);
        initViews();
        // The no-title feature is requested inside onCreateView, before the returned view is set
        // as the dialog's content, because window features cannot be requested after content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return root_view;
    }

    private void initViews() {
        newapk_info_tv = (TextView) root_view.findViewById(R.id.newapk_info_tv);
        btn_cancle = (TextView) root_view.findViewById(R.id.btn_cancle);
        btn_sure = (TextView) root_view.findViewById(R.id.btn_sure);
        // A null or empty text leaves whatever the layout already shows in newapk_info_tv.
        if (!TextUtils.isEmpty(newapkInfomation)) {
            newapk_info_tv.setText(newapkInfomation);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is requested before onSure runs, so the listener runs after the
                // close has started.
                dismiss();
                if (onSureClicklistenner != null) {
                    onSureClicklistenner.onSure();
                }
            }
        });
    }

    public void show() {
        try {
            // The tag is CommonDialogFragment's simple name, not this class's. Any exception, such
            // as one from a null activity or from showing after the activity saved its state, is
            // printed, and the dialog is then not shown.
            show(activity.getFragmentManager(),CommonDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm callback takes no arguments, so the caller must already hold whatever it needs.
     */
    public interface OnSureClicklistenner {
        public void onSure();
    }
}
