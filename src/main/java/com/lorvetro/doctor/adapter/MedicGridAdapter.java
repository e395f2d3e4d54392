/*
 * Shows medicine beans in a grid of name cells, in one of two modes fixed at construction. In
 * delete mode each cell shows a delete button; in pick mode the name's colour and background show
 * whether the bean is selected. The name and the delete button both send clicks to the adapter's
 * onClick. onClick tells the two apart by view id and passes the row index, read from the tag set
 * during binding, to MedicItemClickListener. The list methods change mDatas in place and call
 * notifyDataSetChanged, which rebinds every row so the tags stay in step with the list.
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

public class MedicGridAdapter extends RecyclerView.Adapter<MedicGridAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MedicBean> mDatas;
    private MedicItemClickListener mListener;
    /**
     * Picks the mode for every row; nothing shown here changes it after construction.
     */
    private boolean isMySelected = false;//我的处方笺

    public MedicGridAdapter(Context context, ArrayList<MedicBean> infos, boolean isMySelected) {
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
        ImageView ItemDel;//删除按钮

        public ViewHolder(View itemview) {
            super(itemview);
            this.name = (TextView) itemview.findViewById(R.id.tv_name);
            this.ItemDel = (ImageView) itemview.findViewById(R.id.btn_del);
        }
    }

    public void setDatas(ArrayList<MedicBean> infos) {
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
        // Inserts at the front, so every existing row moves down one place. For example, with
        // three items the old item 0 moves to index 1, and the full refresh retags each view with
        // its new position.
        mDatas.add(0, info);
        notifyDataSetChanged();
    }

    /**
     * Used for List arguments that are not ArrayList; new items are appended after the existing
     * ones.
     */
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
    public MedicGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid_m1, parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.name.setOnClickListener(this);//通过RecyclerView设置监听
        vh.ItemDel.setOnClickListener(this);//通过RecyclerView设置监听
        return vh;
    }

    @Override
    public void onBindViewHolder(MedicGridAdapter.ViewHolder holder, int position) {
        MedicBean item = mDatas.get(position);
        // For a null bean the text and styling are left as the recycled view had them, but both
        // tags are still set below.
        if (item != null) {
            holder.name.setText(item.getNormalName());
            if (isMySelected) {//添加到我的处方笺
                holder.ItemDel.setVisibility(View.VISIBLE);
            } else {//带选择的处方笺
                // GONE hides the button and also frees its space in pick mode.
                holder.ItemDel.setVisibility(View.GONE);
                // A null or empty flag is written back into the shared bean as "0", so other code
                // then reads the bean as unselected. item and mDatas.get(position) are the same
                // object, so the check below sees the new value.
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
        // Both tags are refreshed on every bind so that each button reports the row it now shows.
        holder.name.setTag(position);
        holder.ItemDel.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


}
