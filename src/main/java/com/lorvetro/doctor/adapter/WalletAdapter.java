/*
 * Lists income records as wallet rows, with one kind of holder per row. setData writes four text
 * views bound by Butter Knife: the amount from getDoctorPartMoney, a status label, the description
 * and the formatted creation time.
 */
package com.lorvetro.doctor.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.IncomeRecodeBean;
import com.lorvetro.doctor.utils.TimeFormatUtil;

public class WalletAdapter extends BaseFinalAdapter<BaseActivity, IncomeRecodeBean.recodeListData> {


    public WalletAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public WalletHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletHolder(getContext(), parent);
    }


    public class WalletHolder extends BaseFinalViewHolder<BaseActivity, IncomeRecodeBean.recodeListData> {

        @BindView(R.id.item_money)
        TextView itemMoney;
        @BindView(R.id.item_state)
        TextView itemState;
        @BindView(R.id.item_todo)
        TextView itemTodo;
        @BindView(R.id.item_time)
        TextView itemTime;

        public WalletHolder(BaseActivity context, ViewGroup parent) {
            super(context, parent, R.layout.item_wallet_payments);
        }

        @Override
        public void setData(IncomeRecodeBean.recodeListData item) {
            itemMoney.setText(item.getDoctorPartMoney());
            //交易状态(1:交易中 2：交易成功 3：交易失败 4：取消交易)
            if ("1".equals(item.getStatus())) {
                // Only status "1" gets the red color; every other status, including an unknown or
                // null one, uses the regular color.
                itemState.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color_red));
            } else {
                itemState.setTextColor(ContextCompat.getColor(getContext(), R.color.fct_color));
            }
            // Status 1 maps to in progress, 2 to success, 3 to failed and 4 to cancelled. Any
            // other value shows the rollback label, for example status "5" reads 回滚. A null status
            // does too, because "1".equals(null) is false.
            itemState.setText(("1".equals(item.getStatus())) ? "交易进行中" :
                    ("2".equals(item.getStatus())) ? "交易成功" :
                            ("3".equals(item.getStatus())) ? "交易失败" :
                                    ("4".equals(item.getStatus())) ? "取消交易" : "回滚");
            itemTodo.setText(item.getDescription());
            itemTime.setText(TimeFormatUtil.getTimeOfYearMonth(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
