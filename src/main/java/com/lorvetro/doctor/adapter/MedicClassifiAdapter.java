/*
 * Shows a list of classification beans as single text rows and reports taps back by row index.
 * Each row view is itself the TextView. onCreateViewHolder makes the adapter that view's click
 * listener, onBindViewHolder stores the bound position as the view's tag, and onClick reads that
 * tag back to call MyItemClickListener. The highlight colour comes from each bean's IsSelect
 * field, so a caller changes it by editing beans and then calling setDatas or a notify method.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MedicClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class MedicClassifiAdapter extends RecyclerView.Adapter<MedicClassifiAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Needed in onBindViewHolder to resolve the colour resources.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MedicClassifyBean> mDatas;
    private MyItemClickListener mListener;

    public MedicClassifiAdapter(Context context, List<MedicClassifyBean> infos) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = infos;

    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored; the tag is the Integer set in
        // onBindViewHolder and is unboxed here.
        if (mListener != null) {
            //注意这里使用getTag方法获取position
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemview) {
            super(itemview);
            // The cast requires the root view of item_text to be a TextView; any other root throws
            // ClassCastException here.
            this.name = (TextView) itemview;
        }

    }

    public void setDatas(List<MedicClassifyBean> infos) {
        // The list is kept by reference, not copied, so the caller's later edits to it show after
        // the next notify.
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    public List<MedicClassifyBean> getDatas() {
        // A null list yields a new empty list that is not stored, so adding to it does not change
        // what the adapter shows.
        return mDatas == null ? new ArrayList<>() : mDatas;
    }

    @Override
    public MedicClassifiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_text, parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.name.setOnClickListener(this);//通过RecyclerView设置监听
        return vh;
    }

    @Override
    public void onBindViewHolder(MedicClassifiAdapter.ViewHolder holder, int position) {
        MedicClassifyBean item = mDatas.get(position);
        // Any IsSelect other than 0 counts as selected, so 1 and -1 both get the theme colour.
        if(item.IsSelect==0){
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.onet_color));//unselect
        }else{
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));//select
        }
        holder.name.setText( item.getCategoryName());
        // This runs on every bind, so a recycled view reports its current position and not the one
        // it was first bound at.
        holder.name.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


}
