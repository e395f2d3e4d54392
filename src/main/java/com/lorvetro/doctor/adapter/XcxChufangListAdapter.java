/*
 * Lists the drugs of a prescription, one row per DrugsEntity, with plus and minus buttons, a
 * delete icon and a usage summary. onCreateViewHolder makes the adapter the click listener of four
 * views in each row, and onBindViewHolder writes the row position into their tags. onClick picks
 * the callback by view id and passes that position to the MedicItemClickListener, so the caller
 * changes the data and then calls a refresh method. The list is held by reference, shared with the
 * caller.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DrugsEntity;

import java.util.ArrayList;
import java.util.List;

public class XcxChufangListAdapter extends RecyclerView.Adapter<XcxChufangListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Caller's list, not copied; may be null, in which case no rows are shown and the add methods
     * create a fresh list.
     */
    private ArrayList<DrugsEntity> mDatas;
    private MedicItemClickListener mListener;
    private boolean IshideDelIcon = false;

    public void setOnItemClickListener(MedicItemClickListener listener) {
        mListener = listener;
    }

    public XcxChufangListAdapter(Context context, ArrayList<DrugsEntity> posts) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = posts;
    }

    public void setDatas(ArrayList<DrugsEntity> infos) {
        mDatas = infos;
        notifyDataSetChanged();
    }

    public void addData(DrugsEntity info) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        // Inserts at the top, shifting each existing row down one place; the full refresh rewrites
        // the position tags.
        mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void hideDelIcon(boolean bool) {
        IshideDelIcon = bool;
    }

    public void addAllData(List<DrugsEntity> infos) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Appends to the end; infos must not be null.
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list when none is set, so the result is never null; callers that
     * change it must refresh the adapter themselves.
     */
    public ArrayList<DrugsEntity> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public XcxChufangListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic, parent, false);
        XcxChufangListAdapter.ViewHolder vh = new XcxChufangListAdapter.ViewHolder(view);
        // Listeners are set once per holder; the tag written in onBindViewHolder tells which row
        // was hit.
        vh.RelInf.setOnClickListener(this);
        vh.itemReduce.setOnClickListener(this);
        vh.itemPlus.setOnClickListener(this);
        vh.ItemDel.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(XcxChufangListAdapter.ViewHolder holder, int position) {
        // A null item skips the texts, but the tags below are still refreshed, so a reused row
        // reports its current position.
        DrugsEntity item = mDatas.get(position);
        if (item != null) {
            holder.name.setText(item.getText() + item.getManufacturer());
            // Appending "" turns the numeric quantity into text; TextView.setText with a bare int
            // would read it as a resource id.
            holder.itemNum.setText(item.getShippingQuantity() + "");
            holder.descript.setText(item.getStandard());

            // A quantity of 0 counts as not yet prescribed: the link reads [添加] (add) and a fixed
            // heading replaces the usage summary; otherwise the link reads [修改] (edit).
            if(item.getShippingQuantity() == 0){
                holder.item_editUsage.setText("[添加]");
                holder.item_newUsage.setText("用法用量");
            }else {
                holder.item_editUsage.setText("[修改]");
                if(TextUtils.isEmpty(item.getCustomizeUsage())){
                    // Joins dose with unit per time, days, frequency code and usage code, e.g. 2,
                    // 片, 3, F and U give 2片/次、3天、F、U; a non-empty custom usage is added as a fifth
                    // part.
                    holder.item_newUsage.setText(item.getTakeQuantity() + item.getDosageUnitCode() + "/次、" +
                            item.getDurationDays() + "天、" + item.getFrequencyCode() + "、" + item.getUsageCode());
                }else {
                    holder.item_newUsage.setText(item.getTakeQuantity() + item.getDosageUnitCode() + "/次、" +
                            item.getDurationDays() + "天、" + item.getFrequencyCode() + "、" + item.getUsageCode() + "、" + item.getCustomizeUsage());
                }
            }
        }

        holder.RelInf.setTag(position);
        holder.itemPlus.setTag(position);
        holder.itemReduce.setTag(position);
        holder.ItemDel.setTag(position);
        // Both usage containers are hidden on every bind, whatever the item holds, so a recycled
        // row never shows them.
        holder.item_lin_usage.setVisibility(View.GONE);
        holder.custom_use_ly.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Dispatch is by view id, so these cases must match the ids of the four views given
            // this listener in onCreateViewHolder; without a listener a click does nothing.
            switch (v.getId()) {
                case R.id.img_del_medic_moulds:
                    mListener.onItemDelClick(v, (int) v.getTag());
                    break;
                case R.id.item_plus:
                    mListener.onItemPlusClick(v, (int) v.getTag());
                    break;
                case R.id.item_reduce:
                    mListener.onItemReduceClick(v, (int) v.getTag());
                    break;
                case R.id.rel_m_inf:
                    mListener.onItemEditClick(v, (int) v.getTag());
                    break;
            }
        }
    }

    //点击监听接口
    public interface MedicItemClickListener {
        void onItemDelClick(View view, int position);

        void onItemPlusClick(View view, int position);

        void onItemReduceClick(View view, int position);

        void onItemEditClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout RelInf;
        TextView name;
        TextView descript;
        TextView itemNum;
        TextView itemMeasurement;
        TextView itemReduce;
        TextView itemPlus;
        ImageView ItemDel;
        TextView tvrate;
        TextView tvdays;
        TextView itemDosage;
        TextView itemUsage;
        //用法
        LinearLayout item_lin_usage;
        TextView item_newUsage;
        TextView item_editUsage;
        LinearLayout custom_use_ly;
        TextView custom_use_tv;
        /**
         * Each view is looked up once per holder; findViewById returns null for an id that
         * item_medic lacks, and the bind code would then fail on first use.
         */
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

            item_newUsage = (TextView) itemview.findViewById(R.id.item_new_usage);
            item_editUsage = (TextView) itemview.findViewById(R.id.item_editUsage);
        }
    }

}
