/*
 * Shows ChecklistBean items in a RecyclerView by their examine name, each row having a delete
 * icon. The adapter is the click listener of both views in every row. onBindViewHolder tags each
 * view with the row position, and onClick uses the view id to choose between two callbacks on the
 * registered CheckItemClickListener. A tap on the name calls the edit callback, and a tap on the
 * icon calls the delete callback. A null list counts as empty, and the add methods and getDatas
 * create an empty list when needed.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ChecklistBean;

import java.util.ArrayList;

public class ChecksListAdapter extends RecyclerView.Adapter<ChecksListAdapter.ViewHolder> implements View.OnClickListener{
    private ArrayList<ChecklistBean> mDatas;
    private LayoutInflater mInflater;
    private CheckItemClickListener mListener;
    /**
     * Read only in onCreateViewHolder, so it affects holders built after it is set. Holders
     * already created keep their icon visibility, and hideDelIcon requests no refresh.
     */
    private boolean IshideDelIcon=false;
    private Context mContext;

    public ChecksListAdapter(Context context, ArrayList<ChecklistBean> mDatas) {
        mContext=context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    public interface CheckItemClickListener {//申请自定义接口
        public abstract void onItemDelClick(View view, int position);// 得到自己定义的RecyclerView具体哪个Item的点击事件。
        public abstract void onItemEditClick(View view, int position);// 得到自己定义的RecyclerView具体哪个Item的点击事件。
    }

    public void setOnItemClickListener( CheckItemClickListener listener) {//设置监听
        this.mListener = listener;
    }

    public void setDatas(ArrayList<ChecklistBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }
    /**
     * Inserts at index 0 and refreshes every row, so the new item becomes position 0 and all
     * position tags are rewritten.
     */
    public void addData(ChecklistBean data) {
        // 在list的第一位插入数据
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(0, data);
        notifyDataSetChanged();
    }

    //是否隐藏删除图标
    public void hideDelIcon(boolean hide) {
        IshideDelIcon =hide;
    }

    /**
     * Appends after the last item and refreshes every row.
     */
    public void addAllData(ArrayList<ChecklistBean> data) {
        // 在最后一位插入数据
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Never returns null; a missing list is replaced by an empty one that the adapter keeps.
     */
    public ArrayList<ChecklistBean> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    // 用于给RecyclerView提供新建的ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check, parent, false);
        ViewHolder vh = new ViewHolder(view);
        if (IshideDelIcon==true){
            vh.imgDelCheckMoulds.setVisibility(View.GONE);
        }
        else vh.imgDelCheckMoulds.setVisibility(View.VISIBLE);
        // Listeners are attached once per holder. The row they act on comes from the tag written
        // at each bind, so a recycled holder reports its current position.
        vh.tvItemCheckName.setOnClickListener(this);
        vh.imgDelCheckMoulds.setOnClickListener(this);
        return vh;
    }

    // 用于给已经创建好的ViewHolder设置数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays in range because getItemCount reports the list size.
        ChecklistBean checklistBean = mDatas.get(position);
        holder.tvItemCheckName.setText(checklistBean.getExamineName());
        holder.imgDelCheckMoulds.setTag(position);
        holder.tvItemCheckName.setTag(position);
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        int counts = 0;
        if (mDatas != null) {
            counts = mDatas.size();
        }
        return counts;
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_check_name)
        TextView tvItemCheckName;
        @BindView(R.id.img_del_check_moulds)
        ImageView imgDelCheckMoulds;

        public ViewHolder(View itemview) {
            super(itemview);
           ButterKnife.bind(this, itemview);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // With no listener registered, taps are ignored; a view id other than the two cases
            // calls nothing.
            switch (v.getId()) {
                case R.id.tv_item_check_name:// 得到自己定义的RecyclerView具体哪个Item的点击事件。
                    // The tag holds the Integer position stored at bind, and the cast unboxes it.
                    mListener.onItemEditClick(v, (int) v.getTag());
                    break;
                case R.id.img_del_check_moulds:// 得到自己定义的RecyclerView具体哪个Item的点击事件。
                    mListener.onItemDelClick(v, (int) v.getTag());
                    break;
            }
        }
    }

}
