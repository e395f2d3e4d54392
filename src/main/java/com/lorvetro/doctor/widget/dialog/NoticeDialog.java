/*
 * Wraps a support AlertDialog with a title, a message, and cancel and confirm buttons. The setters
 * store values that show() reads when it builds a new dialog, and each show() replaces the dialog
 * held before. The buttons get their listeners only after the dialog is shown, so a click goes to
 * OnClickAlertListener along with the dialog. With no listener set, a click just dismisses.
 */
package com.lorvetro.doctor.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/***
 * 提示确认弹窗：标题、内容、"取消"和"确定"两个按钮。
 * 按钮不自动关闭弹窗，由OnClickAlertListener决定何时dismiss（如等请求成功后）。
 */
public class NoticeDialog {

    private Context context;
    private String title;
    private String message;
    private OnClickAlertListener onClickAlertListener;
    private AlertDialog dialog;
    /**
     * Stored so that a visibility set before show() is applied once the button exists.
     */
    private int cancleVisibility = View.VISIBLE;

    public NoticeDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so setTitle and setMessage can be chained; setOnClickAlertListener does not
     * return this.
     */
    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setOnClickAlertListener(OnClickAlertListener onClickAlertListener) {
        this.onClickAlertListener = onClickAlertListener;
    }

    public void show() {
        // Null listeners still make the builder create both buttons, whose click handling is
        // replaced below.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // getButton returns the buttons only once the dialog has been shown, so this call must
        // come first.
        dialog.show();
        // listeners set on the buttons themselves, so a click does not close the dialog by itself
        Button cancle = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button enter = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        cancle.setVisibility(cancleVisibility);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAlertListener != null) {
                    onClickAlertListener.cancle(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAlertListener != null) {
                    onClickAlertListener.enter(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 取消按钮的可见性（View.VISIBLE / View.GONE），show()前后都可调用
     */
    public void setCancleVisiable(int visibility) {
        cancleVisibility = visibility;
        // Before show(), only the stored value changes.
        if (dialog != null) {
            Button cancle = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (cancle != null) {
                cancle.setVisibility(visibility);
            }
        }
    }

    public interface OnClickAlertListener {
        void cancle(AlertDialog dialog);

        void enter(AlertDialog dialog);
    }
}
