/*
 * Lists prescriptions in a RecyclerView, binding each ChuFangListBean into an item with an avatar,
 * name, number, date and a stamp icon. Beans come in two shapes, told apart by getOrderHeaderId().
 * Without it, the older fields are shown and a tap opens ChuFang2Activity with orderId and
 * recipeId. With it, the patient fields are shown and a tap opens XcxChuFangDetailsActivity with
 * orderHeaderId. addData and cleanItem change the shared list and redraw every row.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.ChuFang2Activity;
import com.lorvetro.doctor.activitys.XcxChuFangDetailsActivity;
import com.lorvetro.doctor.bean.ChuFangListBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.ArrayList;

/*处方笺*/
public class CFJAdapter extends  RecyclerView.Adapter<CFJAdapter.Holder> {
    /**
     * The empty initializer is replaced in the constructor, so addData and cleanItem change the
     * list the caller passed in.
     */
    private ArrayList<ChuFangListBean> datas=new ArrayList<>();
    /**
     * Used both to inflate rows and to call startActivity, so it should be an Activity, since the
     * intents carry no FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;


    public CFJAdapter(Context context,ArrayList<ChuFangListBean> datas){
        this.context=context;
        this.datas = datas;
    }

    public void addData(ArrayList<ChuFangListBean> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public void cleanItem() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_chufangjian, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChuFangListBean myOrderListBean=datas.get(position);
        // The male doctor icon serves as both placeholder and error image for every row.
        ImageParam imageParam = new ImageParam(0.0F, ImageParam.Type.Circle);
        imageParam.defaultImageResId=R.drawable.icon_male_doctor;
        imageParam.errorImageResId=R.drawable.icon_male_doctor;
        if(!TextUtils.isEmpty(myOrderListBean.avatar)){
            String url= "http://www.hospital.example:8686/doctor"+myOrderListBean.avatar;
            VolleyUtil.loadImage(url, holder.photo, imageParam);
        }else {
            String url="http://www.hospital.example:8686/doctor"+myOrderListBean.avatar;
            VolleyUtil.loadImage(url, holder.photo, imageParam);
        }
        // A null order header id marks the older record shape; any other value takes the patient
        // branch below.
        if (myOrderListBean.getOrderHeaderId()==null){
            holder.tvName.setText(myOrderListBean.fullName);
            holder.tvOrderID.setText(myOrderListBean.orderNum);
            if(myOrderListBean.createDate!=null){
                // Keeps the first ten characters, the date part of a timestamp shaped like
                // yyyy-MM-dd HH:mm:ss. A non-null string shorter than ten characters would throw
                // StringIndexOutOfBoundsException.
                holder.tvTime.setText(myOrderListBean.createDate.substring(0,10));
            }
            // Visibility is set in both cases so a recycled holder never keeps the previous row's
            // stamp. INVISIBLE keeps the icon's space so rows stay aligned.
            if(myOrderListBean.imgDataFlag){
                holder.ivQianZhang.setVisibility(View.VISIBLE);
            }else {
                holder.ivQianZhang.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on each bind, so the captured bean always matches the row
            // shown.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ChuFang2Activity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",myOrderListBean.orderId);
                    bundle.putString("recipeId", myOrderListBean.recipeId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }else if(myOrderListBean.getOrderHeaderId()!=null){
            // This load targets the same image view as the avatar load above, this time using the
            // patient avatar as the path.
            if(!TextUtils.isEmpty(myOrderListBean.getPatientAvatar())){
                String url= "http://www.hospital.example:8686/doctor"+myOrderListBean.getPatientAvatar();
                VolleyUtil.loadImage(url, holder.photo, imageParam);
            }else {
                String url= "http://www.hospital.example:8686/doctor"+myOrderListBean.getPatientAvatar();
                VolleyUtil.loadImage(url, holder.photo, imageParam);
            }
            holder.tvName.setText(myOrderListBean.getPatientName());
            holder.tvOrderID.setText(myOrderListBean.getOrderHeaderNumber());
            if(myOrderListBean.getCreatedDate()!=null){
                holder.tvTime .setText(myOrderListBean.getCreatedDate().substring(0, 10));
            }

            // The stamp shows only for status SIGNED or AUDITED. Calling equals on the constant
            // means a null status simply hides it.
            if("SIGNED".equals(myOrderListBean.getStatusCode()) || "AUDITED".equals(myOrderListBean.getStatusCode())) {
                holder.ivQianZhang.setVisibility(View.VISIBLE);
            }else {
                holder.ivQianZhang.setVisibility(View.INVISIBLE);
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,XcxChuFangDetailsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("orderHeaderId",myOrderListBean.getOrderHeaderId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding needs no findViewById calls.
     */
    class Holder extends RecyclerView.ViewHolder{
        private ExpandNetworkImageView photo;
        private TextView tvName;
        private TextView tvOrderID;
        private TextView tvTime;
        private ImageView ivQianZhang;
        LinearLayout root ;
        public Holder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            photo = (ExpandNetworkImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrderID=(TextView)itemView.findViewById(R.id.tv_order_id);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time);
            ivQianZhang = (ImageView) itemView.findViewById(R.id.iv_qian_zhang);
        }
    }
}
