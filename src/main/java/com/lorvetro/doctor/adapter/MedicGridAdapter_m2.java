/*
 * Shows medicine beans in a grid where each cell has a name and a specification line, in one of
 * two modes fixed at construction. In delete mode each cell shows a delete button; in pick mode
 * the name's colour and background show whether the bean is selected. The name and the delete
 * button both send clicks to the adapter's onClick. onClick tells the two apart by view id and
 * passes the row index, read from the tag set during binding, to MedicItemClickListener. The list
 * methods change mDatas in place and call notifyDataSetChanged, which rebinds every row so the
 * tags stay in step with the list.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MedicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes : MEIDC列表适配器
 */

public class MedicGridAdapter_m2 extends RecyclerView.Adapter<MedicGridAdapter_m2.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MedicBean> mDatas;
    private MedicItemClickListener mListener;
    /**
     * Picks the mode for every row; nothing shown here changes it after construction.
     */
    private boolean isMySelected = false;//我的处方笺

    public MedicGridAdapter_m2(Context context, ArrayList<MedicBean> infos, boolean isMySelected) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = infos;
        this.isMySelected = isMySelected;//是否是我的处方笺
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            //注意这里使用getTag方法获取position
            switch (v.getId()) {
                case R.id.tv_name:
                    mListener.onItemSelectClick(v, (int) v.getTag());// 选择
                    break;
                case R.id.btn_del:
                    mListener.onItemDelClick(v, (int) v.getTag());//删除
                    break;
            }
        }
    }

    //define interface
    public static interface MedicItemClickListener {
        public void onItemSelectClick(View view, int position);

        public void onItemDelClick(View view, int position);
    }

    public void setOnItemClickListener(MedicItemClickListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tv_guige;
        /**
         * Needs item_medic_grid_m2 to contain a view with id btn_del; otherwise this is null and
         * setting its click listener below throws.
         */
        ImageView ItemDel;//删除按钮

        public ViewHolder(View itemview) {
            super(itemview);
            this.name = (TextView) itemview.findViewById(R.id.tv_name);
            this.ItemDel = (ImageView) itemview.findViewById(R.id.btn_del);
            this.tv_guige = (TextView) itemview.findViewById(R.id.tv_guige);
        }
    }

    public void setDatas(ArrayList<MedicBean> infos) {
        // The list is kept by reference, not copied, so the caller's later edits show after the
        // next notify.
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * Both addAllData overloads behave alike, and Java picks this one for an ArrayList argument. A
     * null argument throws NullPointerException from addAll.
     */
    public void addAllData(ArrayList<MedicBean> infos) {
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    public void addData(MedicBean info) {
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        // Inserts at the front, so every existing row moves down one place. For example, with two
        // items the old item 1 moves to index 2, and the full refresh retags each view with its
        // new position.
        mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void addAllData(List<MedicBean> infos) {
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    public ArrayList<MedicBean> getDatas() {
        // The new empty list is stored, so items the caller adds to the returned list become the
        // adapter's data.
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public MedicGridAdapter_m2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid_m2, parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.name.setOnClickListener(this);//通过RecyclerView设置监听
        // The button's click reaches onClick, which sends it to onItemDelClick because of the
        // btn_del id.
        vh.ItemDel.setOnClickListener(this);//通过RecyclerView设置监听
        return vh;
    }

    @Override
    public void onBindViewHolder(MedicGridAdapter_m2.ViewHolder holder, int position) {
        MedicBean item = mDatas.get(position);
        if (item != null) {
            holder.name.setText(item.getNormalName());
            // 显示规格
            holder.tv_guige.setText("规格："+item.getSpecification());
            if (isMySelected) {//添加到我的处方笺
                holder.ItemDel.setVisibility(View.VISIBLE);
            } else {//带选择的处方笺
                // GONE hides the button and also frees its space in pick mode.
                holder.ItemDel.setVisibility(View.GONE);
                // A null or empty flag is written back into the shared bean as "0". item and
                // mDatas.get(position) are the same object, so the check below sees the new value.
                if (TextUtils.isEmpty(item.isSelected)) {
                    mDatas.get(position).isSelected = "0";
                }
                // Only the exact text "0" counts as unselected. "1" or any other text gets white
                // text on custom_bg8.
                if (TextUtils.equals("0", item.isSelected)) {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));//unselect
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));//unselect
                } else {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.white));//select
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));//select
                }
            }
        }
        // Set even when the bean is null, so clicks on any row still report the position it is
        // bound to.
        holder.name.setTag(position);
        holder.ItemDel.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


}
