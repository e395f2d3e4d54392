/*
 * Shows diagnosis names as a RecyclerView grid in one of two modes fixed at construction. In edit
 * mode every cell shows a delete button; otherwise each cell is coloured by whether its isSelected
 * string marks it as chosen. The adapter itself handles clicks on both the name view and the
 * delete view: it reads the row position stored in their tag at bind time and passes it to the
 * MedicItemClickListener. The data setters replace, prepend or append items, and each of them
 * refreshes the whole grid.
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
import com.lorvetro.doctor.bean.DiagnoseList;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseGridAdapter extends RecyclerView.Adapter<DiagnoseGridAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;

    private LayoutInflater mInflater;
    private ArrayList<DiagnoseList> mDatas;
    /**
     * True puts the grid in delete mode; false shows selection colouring instead.
     */
    private boolean isMySelected = false;

    private MedicItemClickListener mListener;


    public DiagnoseGridAdapter(Context context, ArrayList<DiagnoseList> list, boolean isSelected) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = list;
        this.isMySelected = isSelected;
    }

    public void setOnItemClickListener(MedicItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDatas(ArrayList<DiagnoseList> infos) {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so the new item appears first and every existing item shifts down by
     * one; the full refresh then rebinds all tags with the shifted positions.
     */
    public void addData(DiagnoseList info) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        this.mDatas.add(0, info);
        notifyDataSetChanged();
    }


    public void addAllData(List<DiagnoseList> infos) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on demand, so callers never receive null.
     */
    public ArrayList<DiagnoseList> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid, parent, false);
        DiagnoseGridAdapter.ViewHolder vh = new DiagnoseGridAdapter.ViewHolder(view);
        vh.name.setOnClickListener(this);
        vh.ItemDel.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiagnoseList item = mDatas.get(position);
        if (item != null) {
            holder.name.setText(item.getName());
            if (isMySelected) {
                holder.ItemDel.setVisibility(View.VISIBLE);
            } else {
                holder.ItemDel.setVisibility(View.GONE);
                // A null, empty or "0" isSelected means not chosen and gets the plain style; any
                // other value gets white text on the highlighted background.
                if (TextUtils.equals("0", item.isSelected) || TextUtils.isEmpty(item.isSelected)) {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
                } else {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                }
            }
        }
        // The position is stored on each bind, so after items shift the tags hold the current
        // index and not the index at creation.
        holder.name.setTag(position);
        holder.ItemDel.setTag(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called while the list is
        // null.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_name:
                    mListener.onItemSelectClick(v, (Integer) v.getTag());
                    break;
                case R.id.btn_del:
                    mListener.onItemDelClick(v, (Integer) v.getTag());
                    break;
            }
        }


    }

    public interface MedicItemClickListener {

        void onItemDelClick(View v, int position);

        void onItemSelectClick(View v, int position);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView ItemDel;

        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.tv_name);
            ItemDel = (ImageView) itemview.findViewById(R.id.btn_del);

        }
    }
}
