/*
 * A dropdown popup that lists the given strings in a centred, white, rounded list 120 dp wide. A
 * tap on a row goes straight to the caller's OnItemClickListener with the row's position in items.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/***
 * 下拉选择弹窗：在按钮下方列出选项，点击选项回调OnItemClickListener（position从0开始）。
 */
public class SelectCirclePopWindow extends PopupWindow {

    public SelectCirclePopWindow(Activity activity, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> items) {
        super(activity);
        // Every size below is given in dp and multiplied by density to get pixels. For example, a
        // density of 2 turns the 120 dp width into 240 px.
        final float density = activity.getResources().getDisplayMetrics().density;
        ListView listView = new ListView(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density);
        bg.setStroke(1, 0xFFDDDDDD);
        listView.setBackground(bg);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout simple_list_item_1 has a TextView as its root, so the view the
                // parent class returns can be cast and restyled for each row.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF333333);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // A minimum of 44 dp keeps each row a comfortable tap target even when its text is
                // short.
                tv.setMinHeight((int) (44 * density));
                return tv;
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        setWidth((int) (120 * density));
        // The width is fixed and the height wraps, so the popup grows with the number of items.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable lets the popup react to outside touches and dismiss on
        // older Android versions. setOutsideTouchable alone is not enough there.
        setBackgroundDrawable(new GradientDrawable());
    }
}
