/*
 * Shows medicine beans in a grid. Each cell shows the name followed by the enterprise in
 * full-width brackets, plus a specification line, and in pick mode a corner image marks the
 * selected beans. The adapter is the click listener of the name TextView. onClick reads the row
 * index from that view's tag, set during binding, and passes it to MedicItemClickListener. The
 * list methods change mDatas in place and call notifyDataSetChanged so that every row is rebound
 * and retagged.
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
import com.lorvetro.doctor.bean.MedicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes : MEIDC列表适配器
 */

public class MedicGridAdapter_m1 extends RecyclerView.Adapter<MedicGridAdapter_m1.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MedicBean> mDatas;
    private MedicItemClickListener mListener;
    /**
     * When true, binding does not touch the corner image's visibility or a bean's selection flag.
     */
    private boolean isMySelected = false;//我的处方笺

    public MedicGridAdapter_m1(Context context, ArrayList<MedicBean> infos, boolean isMySelected) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = infos;
        this.isMySelected = isMySelected;//是否是我的处方笺
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored; the tag is the Integer stored in
        // onBindViewHolder.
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
         * This corner image is the only selection marker in this layout; the name keeps its
         * colour.
         */
        ImageView iv_img_right_top;

        public ViewHolder(View itemview) {
            super(itemview);
            this.name = (TextView) itemview.findViewById(R.id.tv_name);
            this.iv_img_right_top = (ImageView) itemview.findViewById(R.id.iv_img_right_top);
            this.tv_guige = (TextView) itemview.findViewById(R.id.tv_guige);
        }
    }

    public void setDatas(ArrayList<MedicBean> infos) {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * A null argument throws NullPointerException from addAll; the ArrayList and List overloads
     * act the same.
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
        // Inserting at index 0 shifts every existing row down by one, and the full refresh then
        // retags each view with its new position.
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
    public MedicGridAdapter_m1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid_m1, parent, false);
        ViewHolder vh = new ViewHolder(view);
        vh.name.setOnClickListener(this);//通过RecyclerView设置监听
        return vh;
    }

    @Override
    public void onBindViewHolder(MedicGridAdapter_m1.ViewHolder holder, int position) {
        MedicBean item = mDatas.get(position);
        if (item != null) {
            // For example, a bean named A from enterprise B shows as A（B）; a null enterprise or
            // specification appears as the text null, by string concatenation.
            holder.name.setText(item.getNormalName()+"（"+item.getEnterprise()+"）");
            // 显示规格
            holder.tv_guige.setText("规格："+item.getSpecification());
            if (!isMySelected) {//带选择的处方笺
                // A null or empty flag is written back into the shared bean as "0", and the check
                // below sees that value because item is the same object.
                if (TextUtils.isEmpty(item.isSelected)) {
                    mDatas.get(position).isSelected = "0";
                }
                // Only the exact text "0" hides the marker; "1" or any other text shows it.
                if (TextUtils.equals("0", item.isSelected)) {
                    holder.iv_img_right_top.setVisibility(View.GONE);//unselect
                } else {
                    holder.iv_img_right_top.setVisibility(View.VISIBLE);//select
                }
            }
        }
        // Refreshed on every bind so a recycled name view reports the row it now shows.
        holder.name.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


}
