/*
 * Lists ExamineCategorybean names as single text rows and reports taps through
 * MyItemClickListener. The adapter itself is the click listener for every row. onBindViewHolder
 * stores the row position in the text view's tag, and onClick reads it back and passes it to the
 * listener.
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
import com.lorvetro.doctor.bean.ExamineCategorybean;

import java.util.ArrayList;
import java.util.List;

public class CheckClassifiAdapter extends RecyclerView.Adapter<CheckClassifiAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ExamineCategorybean> mDatas;
    private MyItemClickListener mListener;
    private LayoutInflater mInflater;

    public CheckClassifiAdapter(Context context, List<ExamineCategorybean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    public void setDatas(List<ExamineCategorybean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<ExamineCategorybean> getDatas() {
        // A null list yields a new empty list on each call, which is not stored, so adding to it
        // does not change the adapter.
        return mDatas == null ? new ArrayList<ExamineCategorybean>() : mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_text, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener instance serves all rows; the position comes from the tag set in
        // onBindViewHolder, so it follows the holder through recycling.
        viewHolder.name.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamineCategorybean classifyBean = mDatas.get(position);
        // IsSelect 0 gets onet_color and any other value gets theme_color.
        if (classifyBean.IsSelect == 0){
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.onet_color));
        }else {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
        }
        holder.name.setText(classifyBean.getName());
        holder.name.setTag(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mDatas != null) {
            itemCount = mDatas.size();
        }
        return itemCount;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag holds the Integer position from the most recent bind of this row.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemview) {
            super(itemview);
            // The inflated root of item_text is itself the TextView; a different root type would
            // fail this cast.
            name = (TextView) itemview;
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
