/*
 * Shows drugs as grid cards with name, manufacturer and specification, plus an optional corner
 * check mark driven by each item's isSelected string. Only the name view gets the adapter as click
 * listener; onBindViewHolder stores the row position in its tag, and onClick turns a tap into
 * onItemSelectClick with that position. When the adapter is built with isSelected true, the check
 * mark is never touched, so it keeps the layout's visibility.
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
import com.lorvetro.doctor.bean.DrugsEntity;

import java.util.ArrayList;
import java.util.List;

public class XcxDrugsGridAdapter_m1 extends RecyclerView.Adapter<XcxDrugsGridAdapter_m1.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DrugsEntity> mDatas;
    private MedicItemClickListener mListener;
    /**
     * Fixed at construction; true skips all check-mark handling in onBindViewHolder.
     */
    private boolean isMySelected = false;

    public void setOnItemClickListener(MedicItemClickListener listener) {
        mListener = listener;
    }

    public XcxDrugsGridAdapter_m1(Context context, ArrayList<DrugsEntity> posts, boolean isSelected) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = posts;
        this.isMySelected = isSelected;
    }

    public void setDatas(ArrayList<DrugsEntity> infos) {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * The two addAllData overloads append the same way; an ArrayList argument picks this one,
     * other List types the one below. infos must not be null.
     */
    public void addAllData(ArrayList<DrugsEntity> infos) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    public void addData(DrugsEntity info) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Newest item goes to index 0, pushing the rest down; the full refresh renews the position
        // tags.
        mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void addAllData(List<DrugsEntity> infos) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Never returns null; an empty list created here becomes the adapter's own list.
     */
    public ArrayList<DrugsEntity> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public XcxDrugsGridAdapter_m1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medic_grid_m1, parent, false);
        XcxDrugsGridAdapter_m1.ViewHolder vh = new XcxDrugsGridAdapter_m1.ViewHolder(view);
        //为itemview设置点击监听，需要在下面的onclick方法区别不同的view
        vh.name.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(XcxDrugsGridAdapter_m1.ViewHolder holder, int position) {
        // Position must lie within mDatas; a null item keeps the old texts but still gets a fresh
        // tag.
        DrugsEntity item = mDatas.get(position);
        if (item != null) {
            //显示内容：名称+厂家
            holder.name.setText(item.getText() + "（" + item.getManufacturer() + "）");
            //规格在第二行显示
            holder.tv_guige.setText("规格：" + item.getStandard());
            //选中标记只在非isMySelected模式下处理
            if (!isMySelected){
                // isSelected is a string flag: null or empty means unset, "0" means not selected,
                // and any other value, e.g. "1", shows the mark. An unset flag is written back as
                // "0" on the shared item, so later readers of the list see it as not selected.
                if(!TextUtils.isEmpty(item.isSelected)){
                    //选中状态（0：未选中）
                    if(TextUtils.equals("0",item.isSelected)){
                        holder.iv_img_right_top.setVisibility(View.GONE);
                    }else{
                        holder.iv_img_right_top.setVisibility(View.VISIBLE);
                    }
                }else{
                    //默认是未选中状态
                    mDatas.get(position).isSelected = "0";
                    holder.iv_img_right_top.setVisibility(View.GONE);
                }
            }
        }
        // Set outside the null check so a reused card always reports its current position.
        holder.name.setTag(position);
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Cases are matched against view ids; tv_name leads to onItemSelectClick with the
            // position from the tag, and nothing happens without a listener.
            switch (v.getId()) {
                case R.id.btn_del:
                    mListener.onItemDelClick(v, (int) v.getTag());
                    break;
                case R.id.tv_name:
                    mListener.onItemSelectClick(v, (int) v.getTag());
                    break;
            }
        }
    }

    //点击监听接口
    public interface MedicItemClickListener {
        void onItemDelClick(View view, int position);

        void onItemSelectClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tv_guige;
        ImageView iv_img_right_top;

        /**
         * The three views are looked up once per holder; name is the tv_name view that click
         * dispatch keys on.
         */
        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.tv_name);
            iv_img_right_top = (ImageView) itemview.findViewById(R.id.iv_img_right_top);
            tv_guige = (TextView) itemview.findViewById(R.id.tv_guige);
        }
    }

}
