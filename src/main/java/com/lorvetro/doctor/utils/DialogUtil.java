package com.lorvetro.doctor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bigkoo.alertview.OnDismissListener;
import com.lorvetro.doctor.patientcircle.CommonUtil;
import com.lorvetro.doctor.widget.CommonDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs shared by the screens. One progress dialog at a time: showing a new one closes the
 * previous, and dismiss() closes it (VolleyUtil calls dismiss() when a request ends).
 */
public class DialogUtil {
    /** the open progress dialog, if any */
    private static Dialog sProgressDialog;

    private DialogUtil() {
    }

    /**
     * Shows a progress dialog that the back key cannot close. When owner is a
     * com.bigkoo.alertview.OnDismissListener, it is told when the dialog is dismissed (dismiss()).
     */
    public static void showProgressDialog(Context context, String title, String message, Object owner) {
        // Closes any previous dialog first, even when the new one is not shown.
        dismiss();
        // Showing a window on a null or finishing activity fails.
        if (isGone(context)) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Neither back nor an outside touch closes it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (owner instanceof OnDismissListener) {
            final OnDismissListener onDismiss = (OnDismissListener) owner;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Passes the progress dialog itself, not the callback's interface argument.
                    onDismiss.onDismiss(dialog);
                }
            });
        }
        // Stored so that dismiss() from anywhere closes it.
        sProgressDialog = dialog;
        dialog.show();
    }

    /**
     * Shows a progress dialog in activity with one button (buttonText) that closes it, for
     * uploads the user may stop waiting for.
     */
    public static void showProgressDialog(Context context, String title, String message,
                                          Activity activity, String buttonText) {
        dismiss();
        Context owner = activity != null ? activity : context;
        if (isGone(owner)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(owner);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Goes through dismiss() so the stored dialog is cleared as well.
                dismiss();
            }
        });
        sProgressDialog = dialog;
        dialog.show();
    }

    /** Closes the progress dialog, if one is open. */
    public static void dismiss() {
        // The field is cleared before closing, so a dismiss listener that calls dismiss() or opens
        // a new dialog finds none open; repeated calls do nothing.
        Dialog dialog = sProgressDialog;
        sProgressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the window of a finished activity is already gone
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirm dialog: message with a left button (leftText, reports 1) and a right button
     * (rightText, reports 2) to listener. title may be null; cancelable lets the back key close
     * it; showLeft hides the left button when false.
     */
    public static void showCommonDialog(Context context, String message, String leftText, String rightText,
                                        boolean cancelable, String title, boolean showLeft,
                                        final CommonDialogListener listener) {
        if (isGone(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes first, then reports the choice.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCommonComplete(2);
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (showLeft) {
            // Without showLeft there is no left button, so only 2 can be reported.
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommonComplete(1);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Menu of up to three rows (row 1, 2, 3 report 1, 2, 3 to listener); showN hides row N when
     * false. Returned unshown: the caller calls show().
     */
    public static Dialog showCommonDialog3(Context context, String text1, String text2, String text3,
                                           boolean show1, boolean show2, boolean show3,
                                           final CommonDialogListener listener) {
        final List<String> items = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        // ids runs parallel to items so a row index maps to its number, e.g. with show1 false the
        // first row reports 2.
        if (show1) {
            items.add(text1);
            ids.add(1);
        }
        if (show2) {
            items.add(text2);
            ids.add(2);
        }
        if (show3) {
            items.add(text3);
            ids.add(3);
        }
        // context is not checked here; a finishing activity is the caller's concern.
        return new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCommonComplete(ids.get(which));
                        }
                    }
                })
                .create();
    }

    /** Two-button dialog: each button runs handEvent() of its callback. */
    public static void showMyDialog(Context context, String title, String text1, DialogCallback callback1,
                                    String text2, DialogCallback callback2) {
        CommonUtil.showMyDialog(context, title, text1, callback1, text2, callback2);
    }

    /** Bottom action sheet of arr; context must implement com.bigkoo.alertview.OnItemClickListener. */
    public static void alertShow6(Context context, String title, String[] arr) {
        CommonUtil.alertShow6(context, title, arr);
    }

    private static boolean isGone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
