/*
 * Shows an AlertDialog with an optional title, one text field and two buttons, and passes the
 * entered text or a cancellation to an OnClickEditDialogListener. The chainable setters only store
 * values in fields. initView copies those values into the views once, during onCreate, so the
 * setters must be called before the dialog is first shown. Neither button closes the dialog here;
 * the listener receives the dialog so it can do that.
 */
package com.lorvetro.doctor.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;

/**
 * 包含edittext的dialog
 */
public class SimpleEditDialog extends AlertDialog {
    private String title; // 标题

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.tv_dialog_edit_3)
    EditText tvDialogEdit3;
    @BindView(R.id.lin_dialog3)
    LinearLayout linDialog3;
    @BindView(R.id.dialog_cancle)
    TextView dialogCancle;
    @BindView(R.id.dialog_enter)
    TextView dialogEnter;

    private String cancle; // 左侧按钮
    private String comfirm; // 右侧按钮

    private OnClickEditDialogListener listener; // 点击事件


    public SimpleEditDialog(Context context) {
        super(context);
    }

    public SimpleEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public SimpleEditDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_edit_dialog_layout);
        // ButterKnife.bind needs the content view set first to find the annotated views, and
        // initView needs those views bound.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Read only in initView, where false hides the title with GONE so it takes no space.
     */
    private boolean isShowTitle = true;

    /**
     * 初始化界面控件
     */
    private void initView() {
        dialogTitle.setText(title);
        dialogTitle.setVisibility(isShowTitle ? View.VISIBLE:View.GONE);
        tvDialogEdit3.setHint("请输入模板名称");
        // A null or empty value falls back to the default label, so calling these setters is
        // optional.
        dialogCancle.setText(TextUtils.isEmpty(this.cancle) ? "取消" : this.cancle);
        dialogEnter.setText(TextUtils.isEmpty(this.comfirm) ? "确认" : this.comfirm);
    }

    /**
     * 设置提示框标题
     */
    public SimpleEditDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 是否显示标题
     */
    public SimpleEditDialog setTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    /**
     * 设置取消按钮的显示内容
     */
    public SimpleEditDialog setCancleMessage(String msg) {
        this.cancle = msg;
        return this;
    }

    /**
     * 设置确定按钮的显示内容
     */
    public SimpleEditDialog setComfirmMessage(String msg) {
        this.comfirm = msg;
        return this;
    }

    /**
     * 设置点击监听
     */
    public void setOnClickAlertListener(OnClickEditDialogListener listener) {
        this.listener = listener;
    }

    /**
     * dialog监听器
     */
    public interface OnClickEditDialogListener {
        public void enter(AlertDialog dialog,String str);

        public void cancle(AlertDialog dialog);
    }

    @OnClick({R.id.dialog_cancle, R.id.dialog_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancle:
                // listener is used without a null check, so setOnClickAlertListener must be called
                // before any button is tapped.
                listener.cancle(SimpleEditDialog.this);
                break;
            case R.id.dialog_enter:
                // Only empty text is rejected: a field holding just spaces, such as "  ", passes
                // and reaches enter as it is.
                if (TextUtils.isEmpty(tvDialogEdit3.getText().toString())) {
                    Toast.makeText(DoctorApplication.getInstance(), "请输入模板名称", Toast.LENGTH_SHORT).show();
                } else {
                    listener.enter(SimpleEditDialog.this, tvDialogEdit3.getText().toString());
                }
                break;
        }
    }
}
