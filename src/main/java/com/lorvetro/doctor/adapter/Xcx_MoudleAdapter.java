/*
 * Shows MedicMoudleListReault.ContentBean entries in a RecyclerView as name rows with a delete
 * icon whose visibility depends on a style string. Clicks on the name and on the delete icon both
 * go to this adapter. It reads the row position from the view's tag and calls the single
 * MyItemClickListener callback, passing the clicked view. setStyle and each data-changing method
 * trigger a full refresh.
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
import com.lorvetro.doctor.bean.MedicMoudleListReault;

import java.util.ArrayList;
import java.util.List;

public class Xcx_MoudleAdapter extends RecyclerView.Adapter<Xcx_MoudleAdapter.ViewHolder> implements View.OnClickListener {

    private List<MedicMoudleListReault.ContentBean> mDatas;
    private LayoutInflater mInflater;
    private MyItemClickListener mListener;
    /**
     * "1" hides the delete icon; any other value, including null, shows it.
     */
    private String style = "1";

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public Xcx_MoudleAdapter(Context context, List<MedicMoudleListReault.ContentBean> data) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDatas(List<MedicMoudleListReault.ContentBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setStyle(String style) {
        this.style = style;
        // Rebinding every row is what makes a style change update the delete icons already on
        // screen.
        notifyDataSetChanged();
    }

    public void addData(MedicMoudleListReault.ContentBean data) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        // The new entry becomes row 0 and pushes the existing rows down one position.
        mDatas.add(0, data);
        notifyDataSetChanged();
    }

    public void addAllData(List<MedicMoudleListReault.ContentBean> datas) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<MedicMoudleListReault.ContentBean> getDatas() {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_moudle, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.name.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MedicMoudleListReault.ContentBean data = mDatas.get(position);
        // Text is set only for a non-null entry with a non-empty id; otherwise the recycled holder
        // keeps its previous text.
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            holder.name.setText(data.getText());
        }

        // TextUtils.equals handles a null style, so a null style shows the delete icon.
        if (TextUtils.equals("1", style))
            holder.del.setVisibility(View.GONE);
        else
            holder.del.setVisibility(View.VISIBLE);

        holder.name.setTag(position);
        holder.del.setTag(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null)
            count = mDatas.size();
        return count;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null)
            mListener.onItemClick(v, (Integer) v.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView del;

        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.item_name);
            del = (ImageView) itemview.findViewById(R.id.item_del);
        }
    }
}
