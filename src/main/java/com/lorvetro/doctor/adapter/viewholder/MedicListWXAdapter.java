/*
 * Shows a prescription's medicines in a RecyclerView. Each row gives name, specification, a count
 * with minus and plus buttons, and unit, plus chips for frequency, days, dosage and usage, or a
 * doctor-defined usage text in their place. The adapter owns a list that may be null until data
 * arrives; setDatas, addData and addAllData change it and refresh the whole list. The adapter
 * itself listens for clicks on four views per row: onBindViewHolder tags each with the row
 * position, and onClick forwards the view and that position to the MedicItemClickListener, which
 * does the actual editing.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MedicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：处方药品的类
 */
public class MedicListWXAdapter extends RecyclerView.Adapter<MedicListWXAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May be null; getItemCount then reports 0, and the add and get methods create an empty list
     * first.
     */
    private ArrayList<MedicBean> mDatas;
    private MedicItemClickListener mListener;
    /**
     * When true, bound rows hide the delete, plus and minus controls.
     */
    private boolean IshideDelIcon = false;//是否隐藏删除标志

    public void setOnItemClickListener(MedicItemClickListener listener) {
        this.mListener = listener;
    }


    public void setDatas(ArrayList<MedicBean> mDatas) {
        // Keeps the caller's list object itself, so changes the caller later makes to it appear
        // after the next refresh.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(MedicBean mDatas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        // New items go to index 0, so the most recently added medicine is shown first. The full
        // refresh rebinds every row, which renews the position tags after the shift.
        this.mDatas.add(0, mDatas);
        notifyDataSetChanged();
    }

    public void hideDelIcon(boolean IshideDelIcon) {
        // No refresh is triggered here, so the flag applies only to rows bound after the call.
        this.IshideDelIcon = IshideDelIcon;
    }

    public void addAllData(List<MedicBean> mPatientDatas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        // Appends after the existing items, unlike addData, which inserts at the front.
        this.mDatas.addAll(mPatientDatas);
        notifyDataSetChanged();
    }

    /**
     * Never returns null: when no list is set it creates an empty one and keeps it, so later
     * additions to the returned list reach the adapter.
     */
    public ArrayList<MedicBean> getDatas() {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public MedicListWXAdapter(Context context, ArrayList<MedicBean> datas) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row registers this adapter as the click listener of its body, minus, plus and
        // delete views once; the position comes later from the tag set at bind time.
        View view = mInflater.inflate(R.layout.item_medic, parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.RelInf.setOnClickListener(this);
        vh.itemReduce.setOnClickListener(this);
        vh.itemPlus.setOnClickListener(this);
        vh.ItemDel.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MedicBean rowsBean = mDatas.get(position);
        if (rowsBean != null) {
            // Names of items whose Stockless is "1" are colored #fe787f, and all others #323232,
            // through an HTML font tag.
            holder.name.setText(Html.fromHtml("<font " + (TextUtils.equals(rowsBean.Stockless, "1") ? "color= #fe787f" : "color= #323232") + ">" + (rowsBean.getNormalName()) + " </font>"));
            // Prefixing an empty string turns the count into text for setText.
            holder.itemNum.setText("" + rowsBean.getSelectAllNum());
            holder.descript.setText(rowsBean.getSpecification());
            holder.itemMeasurement.setText(rowsBean.getUnit());
            //加减按钮
            if (rowsBean.getSelectAllNum() > 1) {
                // The minus button is clickable only while the count is above 1, so a count of 1
                // cannot be lowered from the row. Its color shows whether it is enabled. Because
                // bind runs after the listener was registered, this setting wins.
                holder.itemReduce.setClickable(true);
                holder.itemReduce.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));
            } else {
                holder.itemReduce.setClickable(false);
                holder.itemReduce.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
            }

            //频次和天数
            holder.tvrate.setVisibility(View.GONE);
            // Both chips start hidden and are shown only when a frequency name is selected, so a
            // recycled row does not keep the previous item's chips.
            holder.tvdays.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rowsBean.getSelectFrequencysname())) {
                holder.tvrate.setVisibility(View.VISIBLE);
                holder.tvdays.setVisibility(View.VISIBLE);
                holder.tvrate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvdays.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvrate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                holder.tvdays.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));

                // Sets the rate chip to the first listed frequency whose name matches the selected
                // name.
                for (MedicBean.Frequencys mFrequencys : rowsBean.getFrequencys()) {
                    if (TextUtils.equals(mFrequencys.name, rowsBean.getSelectFrequencysname())) {
                        holder.tvrate.setText(mFrequencys.name);
                        break;
                    }
                }
                // Days get the 天 suffix, so 7 shows as 7天.
                holder.tvdays.setText(rowsBean.getSelectDays() + "天");
            }
            //剂量
            if (rowsBean.getSelectspecNum() == 0) {
                // A dose of 0 shows a two-space blank in grey with no background.
                holder.itemDosage.setText("  ");
                holder.itemDosage.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
                holder.itemDosage.setBackground(null);
            } else {
                // Number and unit are joined without a space.
                holder.itemDosage.setText(rowsBean.getSelectspecNum() + rowsBean.getSelectdoseUnit());
                holder.itemDosage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.itemDosage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
            }
            //用法
            if (TextUtils.isEmpty(rowsBean.getSelectusage())) {
                // An empty usage shows the same grey, background-free blank as an unset dose.
                holder.itemUsage.setText("  ");
                holder.itemUsage.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
                holder.itemUsage.setBackground(null);
            } else {
                holder.itemUsage.setText(rowsBean.getSelectusage());
                holder.itemUsage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.itemUsage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
            }
        }

        // true hides delete, plus and minus. false only makes delete visible again and leaves plus
        // and minus as they are.
        if (IshideDelIcon) {
            holder.ItemDel.setVisibility(View.GONE);
            holder.itemPlus.setVisibility(View.GONE);
            holder.itemReduce.setVisibility(View.GONE);
        } else {
            holder.ItemDel.setVisibility(View.VISIBLE);
        }

        // The tags carry the bound position as an Integer for onClick. They are reset on every
        // bind, so they follow the row's current item.
        holder.RelInf.setTag(position);
        holder.itemPlus.setTag(position);
        holder.itemReduce.setTag(position);
        holder.ItemDel.setTag(position);

        // A non-empty doctor-defined text hides item_lin_usage and shows custom_use_ly with that
        // text; otherwise the reverse.
        if (TextUtils.isEmpty(rowsBean.getDocDefined())) {
            holder.item_lin_usage.setVisibility(View.VISIBLE);
            holder.custom_use_ly.setVisibility(View.GONE);
        } else {
            holder.item_lin_usage.setVisibility(View.GONE);
            holder.custom_use_ly.setVisibility(View.VISIBLE);
            holder.custom_use_tv.setText(rowsBean.getDocDefined());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Holds a row's views, found by id once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_lin_usage,custom_use_ly;
        TextView custom_use_tv;
        RelativeLayout RelInf;
        TextView name, descript, itemReduce, itemPlus, itemNum, itemMeasurement, tvrate, tvdays, itemDosage, itemUsage;
        ImageView ItemDel;

        public ViewHolder(View itemview) {
            super(itemview);
            custom_use_tv = (TextView) itemview.findViewById(R.id.custom_use_tv);
            item_lin_usage = (LinearLayout) itemview.findViewById(R.id.item_lin_usage);
            custom_use_ly = (LinearLayout) itemview.findViewById(R.id.custom_use_ly);
            RelInf = (RelativeLayout) itemview.findViewById(R.id.rel_m_inf);
            name = (TextView) itemview.findViewById(R.id.item_name);
            descript = (TextView) itemview.findViewById(R.id.item_spec);
            itemReduce = (TextView) itemview.findViewById(R.id.item_reduce);
            itemPlus = (TextView) itemview.findViewById(R.id.item_plus);
            itemNum = (TextView) itemview.findViewById(R.id.item_num);
            itemMeasurement = (TextView) itemview.findViewById(R.id.item_measurement);
            ItemDel = (ImageView) itemview.findViewById(R.id.img_del_medic_moulds);
            tvrate = (TextView) itemview.findViewById(R.id.item_rate);
            tvdays = (TextView) itemview.findViewById(R.id.item_days);
            itemDosage = (TextView) itemview.findViewById(R.id.item_dosage);
            itemUsage = (TextView) itemview.findViewById(R.id.item_usage);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set, and ids outside the switch are ignored too.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.rel_m_inf:
                    // The cast unboxes the Integer tag set in onBindViewHolder.
                    mListener.onItemEditClick(v, (int) v.getTag());
                    break;
                case R.id.item_reduce:
                    mListener.onItemReduceClick(v, (int) v.getTag());
                    break;
                case R.id.item_plus:
                    mListener.onItemPlusClick(v, (int) v.getTag());
                    break;
                case R.id.img_del_medic_moulds:
                    mListener.onItemDelClick(v, (int) v.getTag());
                    break;
            }
        }
    }

    /**
     * Receives row actions with the clicked view and the row position; the adapter changes neither
     * the count nor the list on these clicks.
     */
    public interface MedicItemClickListener {
        void onItemEditClick(View view, int position);

        void onItemReduceClick(View view, int position);

        void onItemPlusClick(View view, int position);

        void onItemDelClick(View view, int position);
    }
}
