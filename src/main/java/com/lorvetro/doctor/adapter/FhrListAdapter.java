/*
 * A list adapter that shows fetal-monitoring report entries, one row per FhrReportBean. Callers
 * hand over the list with SetData, which stores the reference and triggers a redraw. getView then
 * reuses rows through a ViewHolder kept in the view's tag. Each row shows a title built from the
 * patient name, the question text, and a reply-status badge taken from the bean's answerer and
 * answer fields.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.FhrReportBean;

import java.util.ArrayList;
import java.util.List;

public class FhrListAdapter extends BaseAdapter {
    private List<FhrReportBean> mFhrlis;
    private Context mContext;
    private LayoutInflater inflater;


    private ImageParam param = null;
    public FhrListAdapter(Context mContext){
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * after another SetData call or notifyDataSetChanged.
     */
    public void SetData(List<FhrReportBean> lis){
        this.mFhrlis = lis;
        notifyDataSetChanged();
    }
    public List<FhrReportBean> getData(){
        // Before any SetData, this returns a fresh empty list that is not stored, so adding to it
        // has no effect on the adapter.
        return mFhrlis == null ? new ArrayList<FhrReportBean>():mFhrlis;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so ListView asks for no rows until data arrives.
        return mFhrlis == null? 0:mFhrlis.size();
    }
    @Override
    public Object getItem(int arg0) {
        return mFhrlis == null?null:mFhrlis.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(int pos, View cv, ViewGroup arg2) {
        ViewHolder vholder = null;
        FhrReportBean bean = mFhrlis.get(pos);

        // A new row is inflated only when ListView has no recycled view to reuse. The holder is
        // stored in the tag so later reuse can skip the findViewById lookups.
        if(cv == null){
            cv = inflater.inflate(R.layout.item_home_taijian, null);
            vholder = new ViewHolder(cv);
            cv.setTag(vholder);
        }
        else vholder = (ViewHolder)cv.getTag();
        // The title is the bean's name with a fixed report suffix appended.
        vholder.tvtitle.setText(bean.getName()+"的胎监报告");
        vholder.tvContent.setText(bean.getAsk());
        vholder.icon.setImageResource(R.mipmap.icon_referral);

        // A blank answerer, or the literal text "null", hides the badge. When an answerer is set,
        // a usable answer shows the replied icon and anything else shows the no-reply icon. Each
        // branch sets visibility explicitly because a recycled row may still be GONE from an
        // earlier item.
        if(!TextUtils.isEmpty(bean.getAnswerer()) && !TextUtils.equals("null",bean.getAnswerer())){
            if(!TextUtils.isEmpty(bean.getAnswer()) && !TextUtils.equals("null",bean.getAnswer())){
                vholder.imgState.setVisibility(View.VISIBLE);
                vholder.imgState.setImageResource(R.mipmap.icon_already_reply);
            }else{
                vholder.imgState.setVisibility(View.VISIBLE);
                vholder.imgState.setImageResource(R.mipmap.icon_no_reply);
            }
        }else{
            vholder.imgState.setVisibility(View.GONE);
        }
        return cv;
    }
    /**
     * Caches the four child views of item_home_taijian so getView does not search the layout on
     * every bind.
     */
    public class ViewHolder{
        public ImageView icon;
        public TextView tvtitle;
        public TextView tvContent;
        public ImageView imgState;
        ViewHolder(View cv){
            icon = (ImageView)cv.findViewById(R.id.item_photo);
            tvtitle = (TextView)cv.findViewById(R.id.item_name);
            tvContent = (TextView)cv.findViewById(R.id.item_question);
            imgState = (ImageView)cv.findViewById(R.id.asked);
        }
    }
}
