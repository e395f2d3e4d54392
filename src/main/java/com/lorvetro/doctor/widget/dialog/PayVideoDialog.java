/*
 * Shows a purchase prompt for a video course and forwards its two buttons to a PayVideoListener
 * given at construction. onCreate fills the message from the episode count and the price. The
 * public setters then let callers replace the title, the message, the button labels and the button
 * colours.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/**
 * 自定义提示对话框
 *
 */
public class PayVideoDialog extends Dialog implements OnClickListener {
    private String collect;
    private String price;

    public PayVideoDialog(Context context, int theme, String num, String price,
                          PayVideoListener listener) {
        super(context, theme);
        this.mListener = listener;
        this.collect = num;
        this.price = price;
    }

    /**
     * 取消与确认回调接口
     *
     */
    public interface PayVideoListener {
        public void pay();

        public void cancel();
    }

    public PayVideoListener mListener;
    private TextView content, title;
    private Button cancel;
    private Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_video_dialog);
        content = (TextView) findViewById(R.id.content);
        title = (TextView) findViewById(R.id.tv_index);
        cancel = (Button) findViewById(R.id.cancel);
        pay = (Button) findViewById(R.id.pay);
        cancel.setOnClickListener(this);
        pay.setOnClickListener(this);
        // For num "12" and price "99" this reads 本期课程共12集，购买视频需99元. A null argument is shown as
        // the text null.
        content.setText("本期课程共" + collect + "集，" + "购买视频需" + price + "元");
    }

    /**
     * These setters use views found in onCreate, so they work only after the dialog has been
     * shown; before that the view fields are null.
     */
    public void SetShowTitle(String str) {
        title.setText(str);
    }

    public void SetShowContent(String str) {
        content.setText(str);
    }

    public void SetShowButton(String leftbtn, String rightBtn) {
        cancel.setText(leftbtn);
        pay.setText(rightBtn);
    }

    public void setShowBtnColor(int leftColor, int rightColor) {
        cancel.setTextColor(leftColor);
        pay.setTextColor(rightColor);
    }

    @Override
    public void onClick(View v) {
        // mListener is called without a null check, so a non-null listener must be given to the
        // constructor.
        switch (v.getId()) {
            case R.id.cancel:
                // 取消,对话框不关闭
                mListener.cancel();
                break;
            case R.id.pay:
                // 购买,对话框不关闭
                mListener.pay();
                break;
            default:
                break;
        }
    }
}
