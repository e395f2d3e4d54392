/*
 * Lists template names from MedicMoudleList.getTempName in a RecyclerView, each with an optional
 * delete icon, and reports taps on the name or the icon to one listener along with the row
 * position. The list reference is kept as given; setDatas, addData (which inserts at the front)
 * and addAllData each redraw everything. The style string sets the mode: "1", the default, hides
 * the delete icon, and any other value shows it.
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
import com.lorvetro.doctor.bean.MedicMoudleList;

import java.util.ArrayList;
import java.util.List;

public class MoudleAdapter extends RecyclerView.Adapter<MoudleAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<MedicMoudleList> mDatas;
    private String style = "1";

    private MyItemClickListener mListener;


    public MoudleAdapter(Context context, List<MedicMoudleList> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDatas(List<MedicMoudleList> infos) {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * Redraws at once, so every row switches between hiding and showing the delete icon.
     */
    public void setStyle(String style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public void addData(MedicMoudleList info) {
        if (this.mDatas == null) this.mDatas = new ArrayList<>();
        this.mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void addAllData(List<MedicMoudleList> infos) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<MedicMoudleList>();
        }
        this.mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    public List<MedicMoudleList> getDatas() {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        return this.mDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_moudle, parent, false);
        ViewHolder vh = new ViewHolder(view);

        vh.name.setOnClickListener(this);
        vh.del.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MedicMoudleList item = mDatas.get(position);
        if (item != null) {
            // The text is set only when the name is non-empty.
            if (!TextUtils.isEmpty(item.getTempName()))
                holder.name.setText(item.getTempName());
        }

        if (TextUtils.equals("1",style)) {
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
        }


        // Both views carry the same position, so the single callback can tell name from delete
        // only by the id of the view it receives.
        holder.name.setTag(position);
        holder.del.setTag(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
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


    public interface MyItemClickListener {
        /**
         * The view passed in is either the name or the delete icon; callers check its id to know
         * which one was tapped.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set.
        if (mListener != null) {

            mListener.onItemClick(v, (int) v.getTag());
        }
    }

}
