/*
 * Builds an option-list dialog in code. onCreate makes a rounded white vertical layout and fills
 * it, and setTitles stores the options and fills again. fillTitles does nothing until onCreate has
 * made the layout, so options set before show appear when the dialog is created, and options set
 * later replace the rows at once. A row click reports the row's index to the listener but does not
 * dismiss the dialog.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/***
 * 列表选择弹窗：一行一个选项，点击第i个选项（从1开始）回调Onclick(i)。
 * 可先show()再setTitles()。
 */
public class CustomlistDialog extends AlertDialog {

    private LinearLayout listLayout;
    private String[] titles;
    private DialogMyOnClickListener onDialogClickListener;

    public CustomlistDialog(Context context) {
        super(context);
    }

    public CustomlistDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        listLayout.setBackground(bg);
        setContentView(listLayout);
        if (getWindow() != null) {
            // The window background is made transparent so only the rounded layout shows. The
            // width is 80% of the screen, e.g. 1080 px gives 864.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fillTitles();
    }

    /**
     * 选项文字，按顺序对应Onclick的1、2、3…
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        fillTitles();
    }

    public void setOnDialogClickListener(DialogMyOnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    private void fillTitles() {
        if (listLayout == null) {
            return;
        }
        // Clearing first keeps repeated setTitles calls from appending new rows after the old
        // ones.
        listLayout.removeAllViews();
        if (titles == null) {
            return;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            // A 1 px separator goes before every row but the first, so n options give n-1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xFFE5E5E5);
                listLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setTextColor(0xFF333333);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            // Copied into a final local for the listener. The listener field is read at click
            // time, so it can be set after the rows are built.
            final int which = i + 1;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.Onclick(which);
                    }
                }
            });
            // Row height is 48 dp, e.g. 144 px at density 3.
            listLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
    }

    public interface DialogMyOnClickListener {
        void Onclick(int which);
    }
}
