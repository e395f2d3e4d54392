/*
 * Shows ChecklistBean examination names in a grid and reports taps on a name or on its delete
 * button through MedicItemClickListener. The isSelected flag passed at construction sets the mode
 * for every item. When true, each item shows its delete button. When false, delete is hidden and
 * each name is styled by its own isSelected string. The adapter is the shared click listener, and
 * the bound position travels in each view's tag. The list can be replaced, prepended to or
 * appended to, and each change is followed by a full refresh.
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
import com.lorvetro.doctor.bean.ChecklistBean;

import java.util.ArrayList;
import java.util.List;

public class CheckGridAdapter extends RecyclerView.Adapter<CheckGridAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<ChecklistBean> mDatas;
    private MedicItemClickListener mListener;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; chooses between delete mode and per-item selection styling for every
     * row.
     */
    private boolean isMySelected = false;

    public CheckGridAdapter(Context context, ArrayList<ChecklistBean> datas, boolean isSelected) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Stored by reference, so addData and addAllData also change the caller's list.
        mDatas = datas;
        isMySelected = isSelected;
    }

    public void setOnItemClickListener(MedicItemClickListener listener) {
        mListener = listener;
    }

    public void setDatas(ArrayList<ChecklistBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }


    public void addData(ChecklistBean data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // New items go to the front and shift every existing position by one; the full refresh
        // rebinds the tags so clicks report the new positions.
        mDatas.add(0, data);
        notifyDataSetChanged();
    }

    public void addAllData(List<ChecklistBean> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Appends at the end; datas must not be null, since addAll would throw.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<ChecklistBean> getDatas() {
        // A null list is replaced by a stored empty one, so items later added to the returned list
        // are shown after a refresh.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name.setOnClickListener(this);
        // The name and the delete button share this listener; onClick tells them apart by view id.
        viewHolder.ItemDel.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChecklistBean medicInfo = mDatas.get(position);
        if (medicInfo != null) {
            holder.name.setText(medicInfo.getExamineName());
            // Colors are not set in delete mode, so names keep the layout's styling.
            if (isMySelected) {
                holder.ItemDel.setVisibility(View.VISIBLE);
            } else {
                holder.ItemDel.setVisibility(View.GONE);
                // TextUtils.equals accepts null, so a null isSelected is not "0" and gets white
                // text on custom_bg8.
                if (TextUtils.equals("0",medicInfo.isSelected)){
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
                }else {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                }

            }
        }
        // Tags are set even for a null entry, so its views still report the right position when
        // tapped.
        holder.name.setTag(position);
        holder.ItemDel.setTag(position);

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
            // With no listener set, taps are ignored; any other id falls to default and does
            // nothing.
            switch (v.getId()) {
                case R.id.tv_name:
                    mListener.onItemSelectClick(v, (int) v.getTag());
                    break;
                case R.id.btn_del:
                    mListener.onItemDelClick(v, (int) v.getTag());
                    break;
                default:
                    break;
            }
        }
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

    public interface MedicItemClickListener {
        void onItemSelectClick(View view, int position);

        void onItemDelClick(View view, int position);
    }
}
