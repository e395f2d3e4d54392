/*
 * Displays DrugsEntity items in a RecyclerView, each row showing a name, the standard value after
 * a fixed label, and a delete icon. The adapter is itself the click listener for the name and
 * delete views. It reads the bound position from the clicked view's tag and passes it to the
 * registered MedicItemClickListener. The constructor flag fixes the mode: when true, every row
 * shows the delete icon; when false, the icon is hidden and the name is styled from the entry's
 * isSelected field. Binding writes "0" back into entries whose isSelected is empty.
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
import com.lorvetro.doctor.bean.DrugsEntity;

import java.util.ArrayList;
import java.util.List;

public class XcxDrugsGridAdapter_m2 extends RecyclerView.Adapter<XcxDrugsGridAdapter_m2.ViewHolder> implements View.OnClickListener {

    private ArrayList<DrugsEntity> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private MedicItemClickListener mListener;
    /**
     * Set only by the constructor, so a row's mode cannot change while this adapter exists.
     */
    private boolean isMySelected = false;

    public interface MedicItemClickListener {
        void onItemSelectClick(View view, int position);

        void onItemDelClick(View view, int position);
    }

    public XcxDrugsGridAdapter_m2(Context context, ArrayList<DrugsEntity> data, boolean isSelected) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so the caller's later changes to it appear here
        // after a notify call.
        this.mDatas = data;
        this.isMySelected = isSelected;
    }

    public void setOnItemClickListener(MedicItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list is accepted; getItemCount then reports 0 until data is added.
     */
    public void setDatas(ArrayList<DrugsEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * A null argument makes ArrayList.addAll throw NullPointerException.
     */
    public void addAllData(ArrayList<DrugsEntity> datas) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(DrugsEntity data) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        // Inserting at index 0 puts the new entry first, and every later row's position rises by
        // one.
        mDatas.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * When the caller passes an ArrayList, the ArrayList overload is chosen because it is the more
     * specific match; both overloads behave the same.
     */
    public void addAllData(List<DrugsEntity> datas) {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<DrugsEntity> getDatas() {
        if (mDatas == null)
            mDatas = new ArrayList<>();
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid_m2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every holder shares this single listener, so onClick tells the name and delete views
        // apart by view id.
        holder.name.setOnClickListener(this);
        holder.ItemDel.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled holder's old text and styling in place, but the tags
        // below are still updated.
        DrugsEntity data = mDatas.get(position);
        if (data != null) {
            holder.name.setText(data.getText());
            holder.tv_guige.setText("规格：" + data.getStandard());

            if (isMySelected) {
                holder.ItemDel.setVisibility(View.VISIBLE);
            } else {
                holder.ItemDel.setVisibility(View.GONE);

                // Turning an empty value into "0" lets the check below treat it as unselected; the
                // change is kept in the shared entity.
                if (TextUtils.isEmpty(data.isSelected)) {
                    mDatas.get(position).isSelected = "0";
                }

                // "0" gives the unselected look; any other value, for example "1", gives white
                // text on custom_bg8.
                if (TextUtils.equals("0", data.isSelected)) {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.onet_color));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
                } else {
                    holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg8));
                }
            }
        }

        // Tags are reset on every bind, so a recycled view reports the position it was last bound
        // to.
        holder.name.setTag(position);
        holder.ItemDel.setTag(position);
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
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_name:

                    // The tag is an Integer set in onBindViewHolder, so the cast unboxes to the
                    // row position.
                    mListener.onItemSelectClick(v, (Integer) v.getTag());
                    break;
                case R.id.btn_del:

                    mListener.onItemDelClick(v, (Integer) v.getTag());
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tv_guige;
        ImageView ItemDel;

        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.tv_name);
            ItemDel = (ImageView) itemview.findViewById(R.id.btn_del);
            tv_guige = (TextView) itemview.findViewById(R.id.tv_guige);
        }
    }
}
