/*
 * Feeds a RecyclerView with CheckMoudleList rows, each showing the template name and a delete icon
 * that appears only when the style is not "1". The adapter itself is the click listener for both
 * the name and the delete view of every row. onBindViewHolder stores the row position in each
 * view's tag, and onClick reads that tag back and passes the view and position to the one
 * registered MyItemClickListener. That listener can tell name clicks from delete clicks only by
 * the view it receives. The list may be null until data arrives: getItemCount reports zero then,
 * and the add methods and getDatas create an empty list on demand.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CheckMoudleList;

import java.util.ArrayList;
import java.util.List;

public class CheckMoudleAdapter extends RecyclerView.Adapter<CheckMoudleAdapter.ViewHolder> implements View.OnClickListener{

    private List<CheckMoudleList> mDatas;
    private LayoutInflater mInflater;
    private MyItemClickListener mListener;
    /**
     * "1" hides the delete icon on every row; any other value shows it. setStyle rebinds all rows
     * so a change appears at once.
     */
    private String style = "1";//编辑、普通

    public CheckMoudleAdapter(Context context, List<CheckMoudleList> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    public interface MyItemClickListener {//申请自定义接口
        public abstract void onItemClick(View view, int position);// 得到自己定义的RecyclerView具体哪个Item的点击事件。
    }
    public void setOnItemClickListener( MyItemClickListener listener) {//设置监听
        this.mListener = listener;
    }

    public void setDatas(List<CheckMoudleList> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void setStyle(String s){
        style=s;
        notifyDataSetChanged();
    }
    /**
     * Puts the new item at index 0, so every existing row shifts down by one. The full refresh
     * rewrites each row's position tag to match.
     */
    public void addData(CheckMoudleList data) {
        // 在list的第一位插入数据
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the last item; passing a null list makes addAll throw.
     */
    public void addAllData(List<CheckMoudleList> data) {
        // 在最后一位插入数据
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Never returns null. A missing list is replaced by an empty one that the adapter keeps, so
     * items added to the returned list are what the adapter shows after the next refresh.
     */
    public List<CheckMoudleList> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    // 用于给RecyclerView提供新建的ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_moudle, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The shared listener is attached once per created holder rather than on every bind; the
        // row it acts on comes from the tag written at bind time.
        vh.name.setOnClickListener(this);
        vh.del.setOnClickListener(this);
        return vh;
    }

    // 用于给已经创建好的ViewHolder设置数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckMoudleList person = mDatas.get(position);
        if (person!=null)
            holder.name.setText(person.getTemplateName());
        // Style is checked on every bind, so recycled rows follow the current style.
        if(TextUtils.equals("1",style)){//普通
        holder.del.setVisibility(View.GONE);
         }else{
        holder.del.setVisibility(View.VISIBLE);
         }
        holder.name.setTag(position);//将position保存在itemView的Tag中，以便点击时进行获取
        holder.del.setTag(position);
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
        TextView name;
        ImageView del;

        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.item_name);
            del = (ImageView) itemview.findViewById(R.id.item_del);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag holds the Integer boxed from the bound position, and the cast unboxes it.
            // Name and delete taps reach the same callback, so the receiver must tell them apart
            // by the view's id.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

}
