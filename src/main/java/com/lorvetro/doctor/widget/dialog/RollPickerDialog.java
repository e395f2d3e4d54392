/*
 * Builds a dialog in code with a title, up to three NumberPicker columns, and cancel and confirm
 * buttons. SetData only stores its values until onCreate has made the views and applies them at
 * once after that; onCreate also applies whatever was stored, so the two may come in either order.
 * Confirm reads the visible columns, calls both callback methods and dismisses. Cancel dismisses
 * with no callback.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/***
 * 滚轮选择弹窗，最多三列。SetData(type, 标题, 第1列范围{最小,最大}, 第1列初始偏移, 第2列范围, 偏移, 第3列范围, 偏移)：
 * 范围为null的列不显示；偏移从该列最小值算起（范围{7,12}、偏移1即8）。
 * 点"确定"后回调所选的值（不显示的列为0）及其显示文字（不显示的列为""）。
 */
public class RollPickerDialog extends Dialog {

    private RollCallBack rollCallBack;

    private int type;
    private String title;
    /**
     * One pair of bounds per column, or null to hide that column; the two bounds may come in
     * either order.
     */
    private int[][] ranges = new int[3][];
    /**
     * Start positions counted from each column's lower bound; they are clamped into the range when
     * applied.
     */
    private int[] offsets = new int[3];

    private TextView titleTv;
    private NumberPicker[] pickers = new NumberPicker[3];

    public RollPickerDialog(Activity activity, RollCallBack rollCallBack) {
        super(activity);
        this.rollCallBack = rollCallBack;
    }

    /**
     * @param type    1：数字列
     * @param title   标题
     * @param range1  第1列{最小值,最大值}
     * @param select1 第1列初始位置（相对最小值的偏移）
     */
    public void SetData(int type, String title, int[] range1, int select1, int[] range2, int select2, int[] range3, int select3) {
        this.type = type;
        this.title = title;
        ranges[0] = range1;
        ranges[1] = range2;
        ranges[2] = range3;
        offsets[0] = select1;
        offsets[1] = select2;
        offsets[2] = select3;
        // titleTv is null until onCreate, and onCreate then calls applyData itself.
        if (titleTv != null) {
            applyData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which a window feature request must precede.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        root.setBackground(bg);

        titleTv = new TextView(getContext());
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(getContext());
            // Blocks focus to the picker's inner edit field, so the soft keyboard does not open
            // and values change only by scrolling.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Zero width with weight 1 splits the row equally between the visible pickers; a GONE
            // picker gives its share to the others.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheels.addView(pickers[i], lp);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton("取消");
        TextView sure = makeButton("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] values = new int[3];
                String[] texts = new String[]{"", "", ""};
                for (int i = 0; i < pickers.length; i++) {
                    // Only columns with a range are read, so a hidden picker's leftover value is
                    // never reported.
                    if (ranges[i] != null) {
                        values[i] = pickers[i].getValue();
                        // The text is the plain number, since no display strings are set on the
                        // pickers.
                        texts[i] = String.valueOf(values[i]);
                    }
                }
                if (rollCallBack != null) {
                    // The number callback comes before the text callback, and both come before
                    // dismiss.
                    rollCallBack.setResaultRoll(values[0], values[1], values[2]);
                    rollCallBack.setResaultRollString(texts[0], texts[1], texts[2]);
                }
                dismiss();
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Transparent background so only the rounded root shows. The width is 85% of the
            // screen, e.g. 1080 px gives 918.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        applyData();
    }

    /**
     * A styled plain TextView used as a button; the caller sets its layout and click listener.
     */
    private TextView makeButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF3399FF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private void applyData() {
        titleTv.setText(title);
        for (int i = 0; i < pickers.length; i++) {
            int[] range = ranges[i];
            if (range == null) {
                pickers[i].setVisibility(View.GONE);
                continue;
            }
            pickers[i].setVisibility(View.VISIBLE);
            // Sorting the pair makes {12,7} act the same as {7,12}. NumberPicker rejects negative
            // bounds, so both must be at least 0.
            int min = Math.min(range[0], range[1]);
            int max = Math.max(range[0], range[1]);
            // the range may change between calls: widen before narrowing
            pickers[i].setMinValue(Math.min(min, pickers[i].getMinValue()));
            pickers[i].setMaxValue(max);
            pickers[i].setMinValue(min);
            int value = min + offsets[i];
            // The offset is counted from the lower bound and clamped. For range {7,12}, offset 1
            // gives 8, offset 9 gives 16 and then 12, and offset -3 gives 4 and then 7.
            pickers[i].setValue(Math.max(min, Math.min(max, value)));
            pickers[i].setWrapSelectorWheel(true);
        }
    }

    public interface RollCallBack {
        //所选的值
        void setResaultRoll(int select1, int select2, int select3);

        //所选值的显示文字
        void setResaultRollString(String select1, String select2, String select3);
    }
}
