/*
 * Non-cancelable alert dialog with a title, an optional subtitle, and either a left/right button
 * pair or a single middle button. All three buttons go to one click handler, which calls the
 * callback registered for that button with a code: left 1, right 2, middle 3. init looks up the
 * buttons from onCreate, so the button setters work only after the dialog has been created, for
 * example after show(). Before that the button fields are null. The title and subtitle setters
 * find their views on each call, so they need the content view in place as well. No click
 * dismisses the dialog by itself, so callbacks must call dismiss().
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/***
 * 自定义蓝牙添加弹窗
 */
public class CustomDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Null until init runs inside onCreate.
     */
    private Button btnLeft, btnRight, btn;

    /**
     * Protected, so only subclasses and this package can pick a theme; others use the plain
     * constructor.
     */
    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each callback stays null until its setter is called; onClick skips null ones.
     */
    private MyOnClickListener onClickListenerLeft, onClickListenerRight, onClickListenerBtn;

    /**
     * 初始化
     */
    private void init() {
        setContentView(R.layout.dialog_custom_dialog_tip);
        // Not cancelable, so the back key and outside taps leave it open; only code calling
        // dismiss() closes it.
        setCancelable(false);
        btnLeft = (Button) findViewById(R.id.dialog_bluetooth_leftbtn);
        btnRight = (Button) findViewById(R.id.dialog_bluetooth_rightbtn);
        btn = (Button) findViewById(R.id.dialog_bluetooth_btn);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate so the dialog window exists when the content view is set
        // and searched.
        init();
    }

    /**
     * 标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_bluetooth_title)).setText(title);
    }

    /**
     * 子标题内容
     *
     * @param sub
     */
    public void setSub(String sub) {
        ((TextView) findViewById(R.id.dialog_bluetooth_sub)).setText(sub);
    }

    /**
     * 隐藏子标题
     */
    public void setSubGone() {
        ((TextView) findViewById(R.id.dialog_bluetooth_sub)).setVisibility(View.GONE);
    }

    /**
     * 隐藏一个按钮
     */
    public void setBtnLlGone() {
        ((LinearLayout) findViewById(R.id.dialog_bluetooth_ll)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.dialog_bluetooth_LL)).setVisibility(View.VISIBLE);
    }

    /**
     * 单个按钮的监听事件
     *
     * @param grate           中间按钮显示的内容
     * @param onClickListener 接口回调
     */
    public void setOnClickListenerBtn(String grate, MyOnClickListener onClickListener) {
        // The button text is set at once and the callback is stored for onClick; calling this
        // before the dialog is created fails on the null button.
        btn.setText(grate);
        onClickListenerBtn = onClickListener;
    }

    /**
     * 左边点击事件
     *
     * @param left            左边按钮内容
     * @param onClickListener 接口回调
     */
    public void setOnLeftClickListener(String left, MyOnClickListener onClickListener) {
        // Replaces any earlier left callback, including one set by the colorful variant.
        btnLeft.setText(left);
        onClickListenerLeft = onClickListener;
    }

    /**
     * 右边点击事件
     *
     * @param left            右边按钮内容
     * @param onClickListener 接口回调
     */
    public void setOnRightClickListener(String left, MyOnClickListener onClickListener) {
        // The parameter is named left but sets the right button's text.
        btnRight.setText(left);
        onClickListenerRight = onClickListener;
    }

    /**
     * 关闭的点击事件
     *
     * @param left            内容
     * @param onClickListener 接口回调
     * @param color           颜色 ， 例：android.R.color.holo_blue_dark
     */
    public void setOnLeftClickColorfulListener(String left, MyOnClickListener onClickListener, int color) {
        // color goes straight to setBackgroundColor, which reads it as an ARGB value; it is not
        // looked up as a resource here.
        btnLeft.setBackgroundColor(color);
        btnLeft.setText(left);
        onClickListenerLeft = onClickListener;
    }

    /**
     * 确定的点击事件
     *
     * @param left            内容
     * @param onClickListener 接口回调
     * @param color           颜色 ， 例：android.R.color.holo_blue_dark
     */
    public void setOnRightClickColorfulListener(String left, MyOnClickListener onClickListener, int color) {
        btnRight.setBackgroundColor(color);
        // The right button's text color is always resolved from R.color.onet_color, whatever
        // background is passed.
        btnRight.setTextColor(ContextCompat.getColor(getContext(), R.color.onet_color));
        btnRight.setText(left);
        onClickListenerRight = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and the code passed to the callback identifies which
        // one was pressed. Other ids do nothing.
        switch (v.getId()) {
            case R.id.dialog_bluetooth_btn:
                if (onClickListenerBtn != null)
                    onClickListenerBtn.Onclick(3);
                break;
            case R.id.dialog_bluetooth_leftbtn:
                if (onClickListenerLeft != null)
                    onClickListenerLeft.Onclick(1);
                break;
            case R.id.dialog_bluetooth_rightbtn:
                if (onClickListenerRight != null)
                    onClickListenerRight.Onclick(2);
                break;
            default:
                break;
        }
    }

    /**
     * 接口回调所继承该接口
     */
    public interface MyOnClickListener {
        /**
         * 点击
         */
        void Onclick(int type);
    }

}
