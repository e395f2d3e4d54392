/*
 * Dialog pinned to the bottom of the screen at full screen width, with a non-cyclic wheel of seven
 * date entries. The entries come from DateFormatUtil for offsets 0 through 6, with a parallel list
 * of time values built from the same offsets. Scrolling the wheel stores the date and time at the
 * chosen index in fields. Pressing sure closes the dialog and passes both fields to the listener;
 * cancel only closes. The views are built in onCreate, and the listener is read only when sure is
 * clicked, so it may be set before or after show().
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
 * 过期时间选择器
 */
public class DatePickDialog extends Dialog {
    private TextView cancel, sure;
    /**
     * date and time hold the current selection. They start at index 0, so pressing sure without
     * scrolling delivers the first entry.
     */
    private String date;
    private String time;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        // Uses the app's dialog_style theme.
        super(context, R.style.dialog_style);
    }


    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * 添加确定取消按钮回调监听
     */
    public interface OnSureLisener {
        /**
         * 确认按钮回调接口
         *
         * @param date 日期
         * @param mOptions1 时间戳
         */
        void onSure(String date, String mOptions1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_time);
        initView();
        // Window attributes are changed after the content view is set.
        initParas();
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        WheelView wheelView = (WheelView) findViewById(R.id.wheelview);
        // Non-cyclic, so the wheel stops at the first and last entries.
        wheelView.setCyclic(false);

        //选项1
        final List<String> mOptionsItems = new ArrayList<>();
        // times is kept parallel to mOptionsItems: index i in both lists comes from offset i, so
        // one wheel index selects a matching pair.
        final List<String> times = new ArrayList<>();
        mOptionsItems.add(DateFormatUtil.getFetureDate(0));
        times.add(DateFormatUtil.getFetureTime(0));
        mOptionsItems.add(DateFormatUtil.getFetureDate(1));
        times.add(DateFormatUtil.getFetureTime(1));
        mOptionsItems.add(DateFormatUtil.getFetureDate(2));
        times.add(DateFormatUtil.getFetureTime(2));
        mOptionsItems.add(DateFormatUtil.getFetureDate(3));
        times.add(DateFormatUtil.getFetureTime(3));
        mOptionsItems.add(DateFormatUtil.getFetureDate(4));
        times.add(DateFormatUtil.getFetureTime(4));
        mOptionsItems.add(DateFormatUtil.getFetureDate(5));
        times.add(DateFormatUtil.getFetureTime(5));
        mOptionsItems.add(DateFormatUtil.getFetureDate(6));
        times.add(DateFormatUtil.getFetureTime(6));
        // Starting values match the wheel's first item, which shows first.
        date = mOptionsItems.get(0);
        time = times.get(0);
        // The wheel displays only the date strings; the time strings are never shown.
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mOptionsItems.size();
            }

            @Override
            public Object getItem(int index) {
                return mOptionsItems.get(index);
            }

            @Override
            public int indexOf(Object o) {
                // Every lookup by value reports index 0.
                return 0;
            }
        });
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The same index reads both lists, so date and time always come from the same
                // offset.
                date = mOptionsItems.get(index);
                time = times.get(index);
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
                // The dialog closes first, then the listener gets the values stored in the fields.
                dismiss();
                if (onSureLisener != null)
                    onSureLisener.onSure(date, time);
            }
        });
    }

    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Bottom gravity together with the screen width lays the dialog across the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = DateFormatUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }
}
