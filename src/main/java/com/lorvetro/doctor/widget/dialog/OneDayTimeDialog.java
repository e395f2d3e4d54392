/*
 * Shows a bottom-anchored, screen-wide dialog with four non-cyclic wheels for picking a start time
 * and an end time of day as hour and minute pairs. Each wheel's selection listener writes its
 * value into one of four int fields. The sure button closes the dialog and hands those four fields
 * to the registered OnSureLisener. Both hour wheels use one list of 1 to 24, and both minute
 * wheels use one list of 0 to 59. The views, lists and listeners are all set up in onCreate.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天开诊时间选择
 */
public class OneDayTimeDialog extends Dialog {
    private TextView sure, cancel;
    private List<Integer> hourList, minuteList;
    private OnSureLisener onSureLisener;
    /**
     * These change only in the wheel listeners, so a wheel the user never turns reports its
     * default. 1 and 0 are the first entries of the hour and minute lists.
     */
    private int startHour = 1, startMinute = 0, endHour = 1, endMinute = 0;

    public OneDayTimeDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the wheels and buttons, and before
        // initParas resizes the window.
        setContentView(R.layout.dialog_one_day_time);
        initView();
        initParas();
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        WheelView wheelView_one = (WheelView) findViewById(R.id.wv_one);
        wheelView_one.setCyclic(false);
        WheelView wheelView_two = (WheelView) findViewById(R.id.wv_two);
        wheelView_two.setCyclic(false);
        WheelView wheelView_three = (WheelView) findViewById(R.id.wv_three);
        wheelView_three.setCyclic(false);
        WheelView wheelView_four = (WheelView) findViewById(R.id.wv_four);
        wheelView_four.setCyclic(false);
        //时
        if (hourList == null) {
            hourList = new ArrayList<>();
            // i runs from 1 to 24, giving 24 hour entries and no hour 0.
            for (int i = 1; i < 25; i++) {
                hourList.add(i);
            }
        }
        //分
        if (minuteList == null) {
            minuteList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minuteList.add(i);
            }
        }
        // The start and end wheels share the same list instances. A wheel index maps straight to a
        // list entry, e.g. index 8 on an hour wheel gives hour 9.
        wheelView_one.setAdapter(new WVAdapter(hourList));
        wheelView_two.setAdapter(new WVAdapter(minuteList));
        wheelView_three.setAdapter(new WVAdapter(hourList));
        wheelView_four.setAdapter(new WVAdapter(minuteList));
        wheelView_one.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startHour = hourList.get(index);
            }
        });
        wheelView_two.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startMinute = minuteList.get(index);
            }
        });
        wheelView_three.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endHour = hourList.get(index);
            }
        });
        wheelView_four.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endMinute = minuteList.get(index);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs. The values are passed as chosen,
                // and start and end are not compared here.
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(startHour, startMinute, endHour, endMinute);
                }
            }
        });
    }

    private void initParas() {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // The width is the full screen width reported by DateFormatUtil, and the height stays as
        // the window already has it.
        layoutParams.width = DateFormatUtil.getScreenWidth(getContext());
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Exposes a list of Integers to a WheelView: the item count is the list size and item i is
     * list entry i.
     */
    private class WVAdapter implements WheelAdapter {
        List<Integer> lists;

        public WVAdapter(List<Integer> lists) {
            this.lists = lists;
        }

        @Override
        public int getItemsCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int index) {
            return lists.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }

    }

    public interface OnSureLisener {
        /**
         * Hours arrive in the range 1 to 24 and minutes in the range 0 to 59.
         */
        void onSure(int startHour, int startMinute, int endHour, int endMinute);
    }
}
