/*
 * Shows medicine entries in a RecyclerView: name, specification, unit, selected quantity,
 * frequency, days, dose and usage, with tappable edit, minus, plus and delete controls. The
 * adapter keeps the list reference it is given; setDatas replaces it, addData inserts at the
 * front, addAllData appends, and each of these redraws the whole list. The adapter is the click
 * listener for every control, and each control carries its row position as a tag, so onClick can
 * hand that position to the registered MedicItemClickListener. hideDelIcon only changes what later
 * binds show, because it does not refresh the list.
 */
package com.lorvetro.doctor.adapter;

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

public class MedicListAdapter extends RecyclerView.Adapter<MedicListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor and setDatas store the caller's reference, so later changes to that list
     * appear after the next refresh. The list may be null: getItemCount then reports 0, and the
     * add and get methods create an empty list first.
     */
    private ArrayList<MedicBean> mDatas;
    /**
     * When true, binding hides the delete, plus and minus controls; only onBindViewHolder reads
     * it.
     */
    private boolean IshideDelIcon = false;

    private MedicItemClickListener mListener;


    public MedicListAdapter(Context context, ArrayList<MedicBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
    }

    public void setOnItemClickListener(MedicItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDatas(ArrayList<MedicBean> infos) {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    public void addData(MedicBean info) {
        if (this.mDatas == null) this.mDatas = new ArrayList<>();
        // Index 0 puts the newest entry at the top; the whole list is redrawn instead of notifying
        // a single insertion.
        this.mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void hideDelIcon(boolean hide) {
        // No notify call here, so rows already on screen keep their old visibility until they are
        // bound again.
        this.IshideDelIcon = hide;
    }

    public void addAllData(List<MedicBean> infos) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<MedicBean>();
        }
        this.mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    public ArrayList<MedicBean> getDatas() {
        // Creates and keeps an empty list when none is set, so callers always get a list they can
        // change in place; those changes show only after a notify call.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        return this.mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_medic, parent, false);
        ViewHolder vh = new ViewHolder(view);

        // One shared listener serves every holder; in onClick the view id tells the four controls
        // apart, and the tag set in onBindViewHolder gives the row.
        vh.RelInf.setOnClickListener(this);
        vh.itemReduce.setOnClickListener(this);
        vh.itemPlus.setOnClickListener(this);
        vh.ItemDel.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MedicBean item = mDatas.get(position);
        if (item != null) {
            // The name is wrapped in an HTML font tag, coloured #fe787f when Stockless equals "1"
            // and #323232 otherwise; TextUtils.equals treats a null Stockless as not equal.
            holder.name.setText(Html.fromHtml("<font " + (TextUtils.equals(item.Stockless, "1") ? "color= #fe787f" : "color= #323232") + ">" + item.getNormalName() + " </font>"));
            holder.itemNum.setText(item.getSelectAllNum() + "");

            holder.descript.setText(item.getSpecification());//规格、描述
            holder.itemMeasurement.setText(item.getUnit());//计量单位
            // Minus is enabled only above a quantity of 1. With 2 it is clickable and uses
            // onet_color; with 1 or 0 it is not clickable and uses fct_color.
            if (item.getSelectAllNum() > 1) {
                holder.itemReduce.setClickable(true);
                holder.itemReduce.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));
            } else {
                holder.itemReduce.setClickable(false);
                holder.itemReduce.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
            }
            // Both tags are hidden first, so a recycled holder from a row that had a frequency
            // does not keep showing it.
            holder.tvrate.setVisibility(View.GONE);
            holder.tvdays.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getSelectFrequencysname())) {
                holder.tvrate.setVisibility(View.VISIBLE);
                holder.tvdays.setVisibility(View.VISIBLE);
                holder.tvrate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvdays.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvrate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                holder.tvdays.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                // With no frequency options the selected name is shown as it is; otherwise the
                // label is written only from an option whose name equals the selected name.
                if (item.getFrequencys().size() == 0) {
                    holder.tvrate.setText(item.getSelectFrequencysname());
                }
                for (MedicBean.Frequencys fre : item.getFrequencys()) {
                    if (TextUtils.equals(fre.name, item.getSelectFrequencysname())) {
                        holder.tvrate.setText(fre.name);
                        break;
                    }
                }
                holder.tvdays.setText(item.getSelectDays() + "天");
            }
            // A dose of 0 means no dosage is set: the add label "[添加]" and a blank, unstyled dose
            // tag are shown. Any other value shows the dose with its unit and a summary line.
            if (item.getSelectspecNum() == 0) {//用量
                holder.item_editUsage.setText("[添加]");
                holder.item_newUsage.setText("用法用量");
                holder.itemDosage.setText("  ");
                holder.itemDosage.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
                holder.itemDosage.setBackground(null);
            } else {
                holder.itemDosage.setText(item.getSelectspecNum() + item.getSelectdoseUnit());//用量及单位
                holder.itemDosage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.itemDosage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                holder.item_editUsage.setText("[修改]");
                // The summary joins dose and unit per time, usage, frequency name and days with 、.
                // For example, dose 2, unit "mg", usage "oral", frequency "tid" and 3 days give
                // "2mg/次、oral、tid、3天".
                holder.item_newUsage.setText(item.getSelectspecNum() + item.getSelectdoseUnit() + "/次、"
                        + item.getSelectusage() +
                        "、" + item.getSelectFrequencysname() + "、"
                        + item.getSelectDays() + "天");
            }
            // Empty usage gets a blank, unstyled tag; a set usage gets white text on custom_bg8,
            // matching the dose and frequency tags.
            if (TextUtils.isEmpty(item.getSelectusage())) {//用法
                holder.itemUsage.setText("  ");
                holder.itemUsage.setTextColor(ContextCompat.getColor(mContext, R.color.fct_color));
                holder.itemUsage.setBackground(null);
            } else {
                holder.itemUsage.setText(item.getSelectusage());//用法
                holder.itemUsage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.itemUsage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
            }
        }

        // Hiding applies to delete, plus and minus together; the other branch sets only the delete
        // icon visible.
        if (IshideDelIcon) {
            holder.ItemDel.setVisibility(View.GONE);
            holder.itemPlus.setVisibility(View.GONE);
            holder.itemReduce.setVisibility(View.GONE);
        } else {
            holder.ItemDel.setVisibility(View.VISIBLE);
        }
        // Positions are stored again on every bind because holders are reused for other rows;
        // onClick casts these tags back to int.
        holder.RelInf.setTag(position);
        holder.itemPlus.setTag(position);
        holder.itemReduce.setTag(position);
        holder.ItemDel.setTag(position);
//        设置自定义用法
        if (TextUtils.isEmpty(item.getDocDefined())) {
            holder.item_lin_usage.setVisibility(View.GONE);
            holder.custom_use_ly.setVisibility(View.GONE);

        } else {
            // A getDocDefined text replaces the summary written above in item_newUsage and sets
            // the edit label to "[修改]"; both usage layouts are hidden here, just as in the empty
            // case.
            holder.item_lin_usage.setVisibility(View.GONE);
            holder.custom_use_ly.setVisibility(View.GONE);
            holder.custom_use_tv.setText(item.getDocDefined());
            holder.item_newUsage.setText( item.getDocDefined());
            holder.item_editUsage.setText("[修改]");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }


    /**
     * Looks up each row's sub-views by id once, in the item_medic layout, so binding does not
     * repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout RelInf;
        TextView name, descript;
        TextView itemMeasurement;//计量单位
        TextView itemNum;
        TextView itemReduce;
        TextView itemPlus;
        ImageView ItemDel;
        TextView tvrate;//频率
        TextView tvdays;//天数
        TextView itemDosage;//用量
        TextView itemUsage;//用法
        TextView item_newUsage;
        TextView item_editUsage;//修改用法，或者添加用法
        LinearLayout item_lin_usage;
        TextView custom_use_tv;
        LinearLayout custom_use_ly;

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
            tvrate = (TextView) itemview.findViewById(R.id.item_rate);//频率
            tvdays = (TextView) itemview.findViewById(R.id.item_days);
            itemDosage = (TextView) itemview.findViewById(R.id.item_dosage);//用量
            itemUsage = (TextView) itemview.findViewById(R.id.item_usage);//用法
            item_newUsage = (TextView) itemview.findViewById(R.id.item_new_usage);
            item_editUsage = (TextView) itemview.findViewById(R.id.item_editUsage);

        }

    }

    /**
     * Each callback gets the tapped view and the position stored in its tag at the last bind.
     */
    public interface MedicItemClickListener {
        void onItemEditClick(View item, int position);

        void onItemReduceClick(View item, int position);

        void onItemPlusClick(View item, int position);

        void onItemDelClick(View item, int position);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set, and ids other than the four controls match no
        // case.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.rel_m_inf:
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

}
