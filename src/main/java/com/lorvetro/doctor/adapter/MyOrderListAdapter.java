/*
 * Maps each order in a list to one of eight row layouts. getViewType reads the order's module
 * string and turns it into a view-type constant, and the base adapter passes that constant to
 * OnCreateViewHolder, which builds the matching view holder. Several module codes share a layout.
 * A module with no mapping falls through to type 0, which OnCreateViewHolder rejects by logging an
 * error and throwing.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH1;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH2;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH3;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH4;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH5;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH6;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH7;
import com.lorvetro.doctor.adapter.viewholder.MyOrderListAdapterVH8;
import com.lorvetro.doctor.bean.MyOrderListBean;

import java.security.InvalidParameterException;

public class MyOrderListAdapter extends BaseFinalAdapter<BaseActivity, MyOrderListBean.DataEntity> {

    /**
     * View-type codes passed from getViewType to OnCreateViewHolder. They must stay distinct
     * because the second switch uses them as case labels. Seven of them equal a module code that
     * selects them, but TYPE_VH5 is 600 while it is chosen by module "330".
     */
    private final int TYPE_VH1 = 301;
    private final int TYPE_VH2 = 300;
    private final int TYPE_VH3 = 400;
    private final int TYPE_VH4 = 500;
    private final int TYPE_VH5 = 600;
    private final int TYPE_VH6 = 320;
    private final int TYPE_VH7 = 302;
    private final int TYPE_VH8 = 306;

    public <T extends BaseActivity> MyOrderListAdapter(T context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        MyOrderListBean.DataEntity entity = getItem(position);
        String ptype = entity.module;
        // Switching on a null module throws NullPointerException. Example: module "1002" returns
        // TYPE_VH1 (301), the same as "301", so both are drawn by MyOrderListAdapterVH1.
        switch (ptype) {
            case "300":
                return TYPE_VH2;
            case "301":
                return TYPE_VH1;
            case "1002":
                return TYPE_VH1;
            case "100":
                return TYPE_VH3;
            case "400":
                return TYPE_VH3;
            case "200":
                return TYPE_VH4;
            case "500":
                return TYPE_VH4;
            case "320":
                return TYPE_VH6;
            case "1001":
                return TYPE_VH6;
            case "330":
                return TYPE_VH5;
            case "302":
                return TYPE_VH7;
            case "306":
                return TYPE_VH8;
        }
        // Any module not listed above yields 0, which matches no case in OnCreateViewHolder.
        return 0;

    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VH2:
                return new MyOrderListAdapterVH2(getContext(), parent);
            case TYPE_VH3:
                return new MyOrderListAdapterVH3(getContext(), parent);
            case TYPE_VH4:
                return new MyOrderListAdapterVH4(getContext(), parent);
            case TYPE_VH1:
                return new MyOrderListAdapterVH1(getContext(), parent);
            case TYPE_VH5:
                return new MyOrderListAdapterVH5(getContext(), parent);
            case TYPE_VH6:
                return new MyOrderListAdapterVH6(getContext(), parent);
            case TYPE_VH7:
                return new MyOrderListAdapterVH7(getContext(), parent);
            case TYPE_VH8:
                return new MyOrderListAdapterVH8(getContext(), parent);
        }

        // Reached for any type outside the eight constants, such as the 0 that getViewType gives
        // an unmapped module, so that row cannot be drawn.
        LogUtils.e("订单类型错误module错误");
        throw new InvalidParameterException();
    }
}
