/*
 * A RecyclerView adapter for a list of DiacrisisItemBean rows. Each row shows a circular avatar,
 * the user's name, a prescription-signature button whose look depends on which ids and doctor
 * images the bean holds, and a day-part header that appears where the day part changes. The last
 * private chat message for that user is loaded asynchronously. Clicks on the row and its two
 * buttons all go to the adapter's own onClick, which turns the position stored in the clicked
 * view's tag into an ItemClickListener call. mDatas is the one shared list: setDatas replaces it,
 * addData prepends to it and addAllData appends to it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DiacrisisItemBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class HomeDiacrisisAdapter extends RecyclerView.Adapter<HomeDiacrisisAdapter.HomeDiacrisisViewHolder> implements View.OnClickListener{

    /**
     * Stored as the sticky header's tag in onBindViewHolder: FIRST for position 0, HAS for a row
     * whose day part differs from the row above, NONE for a row that continues the same day part.
     */
    public static final int FIRST_STICKY_VIEW=1;
    public static final int HAS_STICKY_VIEW=2;
    public static final int NONE_STICKY_VIEW=3;
    private LayoutInflater mInflater;
    /**
     * May be null until data is supplied, in which case getItemCount reports 0. The constructor
     * and setDatas keep the caller's list reference, so addData and addAllData change that same
     * list in place.
     */
    private List<DiacrisisItemBean>mDatas;

    private Context mContext;

    private ItemClickListener mListener;

    public HomeDiacrisisAdapter(BaseActivity context, List<DiacrisisItemBean>list)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
    }

    public void setOnItemClickListener(ItemClickListener listener)
    {
        this.mListener = listener;
    }

    public void setDatas(List<DiacrisisItemBean>infos)
    {
        this.mDatas = infos;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so the newest item appears at the top, then redraws the whole list.
     */
    public void addData(DiacrisisItemBean info)
    {
        if(mDatas == null)
            mDatas = new ArrayList<>();
        mDatas.add(0, info);
        notifyDataSetChanged();

    }

    public void addAllData(List<DiacrisisItemBean> infos)
    {
        if(mDatas == null)
            mDatas = new ArrayList<>();
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Lazily creates an empty list so callers never get null. That new list becomes the backing
     * list, so anything added to it shows up in the adapter.
     */
    public List<DiacrisisItemBean> getDatas()
    {
        if(mDatas == null)
            mDatas = new ArrayList<>();
        return mDatas;
    }

    /**
     * Returns null only when the list is null or empty; an index out of range on a non-empty list
     * still throws from List.get.
     */
    public DiacrisisItemBean getItem(int potion)
    {
        return mDatas == null||mDatas.size()==0?null:mDatas.get(potion);
    }

    @Override
    public HomeDiacrisisViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

       View view;
        HomeDiacrisisViewHolder vh = null;
        // Every view type uses the same layout. The click listeners are attached once per holder
        // rather than on each bind, because the position is read from the view tags that
        // onBindViewHolder refreshes.
        view = mInflater.inflate(R.layout.item_home_diacrisis, parent, false);
        vh = new HomeDiacrisisViewHolder(view);
        vh.ItemRoot.setOnClickListener(this);
        vh.relBtnDiagnosis.setOnClickListener(this);
        vh.relBtnChuFang.setOnClickListener(this);

        return vh;

    }

    @Override
    public void onBindViewHolder(HomeDiacrisisViewHolder holder, int position)
    {

        DiacrisisItemBean data = mDatas.get(position);
        ImageParam param = new ImageParam(0,ImageParam.Type.Circle);
        param.defaultImageResId=R.mipmap.icon_head_portrait;
        param.errorImageResId=R.mipmap.icon_head_portrait;

       // The avatar source has three cases: an empty URL loads a fixed default address, a URL
       // containing "http:" is used as-is, and anything else is treated as a relative path and
       // appended to a fixed host prefix. For example, "/a.png" becomes the prefix followed by
       // "/a.png".
       VolleyUtil.loadImage(TextUtils.isEmpty(data.getUserAvatarUrl()) ? "http://www.app-host.example:8686/doctor" : (data.getUserAvatarUrl().contains("http:") ? data.getUserAvatarUrl() : "http://www.app-host.example:8686/mom" + data.getUserAvatarUrl()), holder.itemPoto, param);

         holder.tvItemName.setText(data.getUserName());


        String CaStatus = data.getRecipeDoctorImg();
        String yuyueCaStatus = data.getYuyueCheckDoctorImg();
        String yuyueCheckId = data.getYuyueCheckId();
        String chufangStatus = data.getRecipeId();
        boolean  isComplete = data.getComplete();
        // Both branches give the completed label the same style and hide the prescription button.
        // The completed branch also restyles tv_btn_ca. The button's final visibility is decided
        // by the block below in either case.
        if (isComplete) {

            holder.tvComplated.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            holder.tvComplated.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
            holder.relBtnChuFang.setVisibility(View.GONE);
            holder.tv_btn_ca.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
            holder.tv_btn_ca.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));

            /**** 当已经诊断完成时*/

        }else {
            holder.tvComplated.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            holder.tvComplated.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
            holder.relBtnChuFang.setVisibility(View.GONE);
        }

        // Holders are recycled, so each branch sets visibility, text, color and background again
        // to avoid showing a previous row's state. The button is shown only when a recipe id or a
        // check id exists. If neither doctor image exists, it gets the theme-colored unsigned
        // label; if either exists, it gets the ct_color signed label.
        if (chufangStatus == null&&yuyueCheckId == null) {

            holder.relBtnChuFang.setVisibility(View.GONE);

        } else {

            if (CaStatus == null&&yuyueCaStatus==null) {

                holder.relBtnChuFang.setVisibility(View.VISIBLE);

                holder.tv_btn_ca.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                holder.tv_btn_ca.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
                holder.tv_btn_ca.setText("处方签名");
            } else {

                holder.relBtnChuFang.setVisibility(View.VISIBLE);
                holder.tv_btn_ca.setTextColor(ContextCompat.getColor(mContext, R.color.ct_color));
                holder.tv_btn_ca.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
                holder.tv_btn_ca.setText("已签名");

            }

        }

        holder.itemState.setVisibility(View.GONE);

        // A header appears on row 0 and wherever the day part differs from the row above.
        // TextUtils.equals is null-safe, so two null day parts count as equal. Example: day parts
        // am, am, pm produce headers at positions 0 and 2 only.
        if (position == 0) {
            holder.StickyHeader.setVisibility(View.VISIBLE);
            holder.item_time.setText(getTimestate(mDatas.get(position)));
            holder.StickyHeader.setTag(FIRST_STICKY_VIEW);
        } else {

            if (!TextUtils.equals(mDatas.get(position).getDayPart(), mDatas.get(position - 1).getDayPart())) {
                holder.StickyHeader.setVisibility(View.VISIBLE);
                holder.item_time.setText(getTimestate(mDatas.get(position)));
                holder.StickyHeader.setTag(HAS_STICKY_VIEW);
            } else {
                holder.StickyHeader.setVisibility(View.GONE);
                holder.StickyHeader.setTag(NONE_STICKY_VIEW);
            }
        }

        // The badge shows only for zxType "6". The constant comes first in the equals call, so a
        // null zxType simply hides it.
        if("6".equals(mDatas.get(position).getZxType())){
            holder.item_yiZhen.setVisibility(View.VISIBLE);
        }else{
            holder.item_yiZhen.setVisibility(View.GONE);
        }
        holder.StickyHeader.setContentDescription(mDatas.get(position).getDayPart());
        // These are the adapter positions at bind time. onClick casts them back to int, so a tag
        // must be set before the view can be clicked.
        holder.ItemRoot.setTag(position);
        holder.relBtnDiagnosis.setTag(position);
        holder.relBtnChuFang.setTag(position);
        // The user id is tagged before the async request starts, so the callback can tell whether
        // this holder has since been rebound to another user.
        holder.tvItemAges.setTag(data.getUserId());
        getLastMessage(data.getUserId(), holder.tvItemAges);
    }

    @Override
    public int getItemCount()
    {
        int count=0;
        if (mDatas != null)
            count = mDatas.size();

        return count;
    }

    @Override
    public void onClick(View v)
    {
        if (mListener != null)
        {
            switch (v.getId())
            {
                case R.id.item_root:
                    mListener.onItemViewClick(v, (int)v.getTag());
                    break;

                case R.id.rel_btn_diagnosis:
                    mListener.onItemButtonClick(v, (int)v.getTag());
                    break;
                case R.id.rel_btn_ca:
                    mListener.onItemButtonClickChuFang(v, (int)v.getTag());
                    break;
            }
        }
    }



    public interface  ItemClickListener
    {
        void onItemViewClick(View v, int position);
        void onItemButtonClick(View v, int position);
        void onItemButtonClickChuFang(View v, int position);
    }

    /**
     * Builds the header text: am, pm and nt map to fixed labels, and any other day part is shown
     * raw. It is followed by the time reformatted from HH:mm:ss to HH:mm in parentheses. Example:
     * "pm" with "14:30:00" gives "下午(14:30)".
     */
    private String getTimestate(DiacrisisItemBean data) {

        String p1 = data.getDayPart();
        String p2 = TimeFormatUtil.ExchangeTimeformat(data.getTime(), "HH:mm:ss", "HH:mm");
        String p3 = "";
        if (TextUtils.equals("am", data.getDayPart())) {
            p3 = "上午";
        } else if (TextUtils.equals("pm", data.getDayPart())) {
            p3 = "下午";
        } else if (TextUtils.equals("nt", data.getDayPart())) {
            p3 = "晚上";
        }else
            p3 = data.getDayPart();
        return p3 + "(" + p2 + ")";
    }

    /**
     * Asks RongIM for the single latest message in the private conversation with patientId. An
     * empty result or an error clears the text. A text message shows its content, an image shows a
     * fixed label, and any other content type shows a generic label.
     */
    private void getLastMessage(final String patientId, final TextView tv) {
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, patientId, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (null == messages || messages.size() == 0) {
                            tv.setText("");
                            return;
                        }
                        // The callback may arrive after the holder has been recycled. If the tag
                        // no longer matches, the text is cleared instead of showing another user's
                        // message.
                        if (patientId.equals(tv.getTag())) {
                            MessageContent lastMsg = messages.get(0).getContent();
                            if (lastMsg instanceof TextMessage) {
                                tv.setText(((TextMessage) lastMsg).getContent());
                            } else if (lastMsg instanceof ImageMessage) {
                                tv.setText("图片");
                            } else {
                                tv.setText("有新消息拉");
                            }
                        } else {
                            tv.setText("");
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        tv.setText("");
                    }
                });
    }





    /**
     * Caches the view lookups once per inflated row so binding does not search the view tree
     * again.
     */
    public class HomeDiacrisisViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout StickyHeader;
        TextView item_time;

        ExpandNetworkImageView itemPoto;
        TextView itemState;
        RelativeLayout relHeadUrl;
        TextView tvItemName;
        TextView tvItemAges;
        RelativeLayout relUserInf;
        RelativeLayout relBtnDiagnosis;
        RelativeLayout relBtnChuFang;
        RelativeLayout ItemRoot;
        TextView tvComplated;
        TextView tv_btn_ca;
        ImageView item_yiZhen;

        public HomeDiacrisisViewHolder(View itemview) {
            super(itemview);
            StickyHeader = (RelativeLayout) itemview.findViewById(R.id.rel_sticky);
            item_time = (TextView) itemview.findViewById(R.id.sticky_time);
            itemPoto=(ExpandNetworkImageView)itemview.findViewById(R.id.item_poto);
            itemState=(TextView)itemview.findViewById(R.id.item_state);
            relHeadUrl=(RelativeLayout)itemview.findViewById(R.id.rel_head_url);
            tvItemName=(TextView)itemview.findViewById(R.id.tv_item_name);
            tvItemAges=(TextView)itemview.findViewById(R.id.tv_item_ages);
            relUserInf=(RelativeLayout)itemview.findViewById(R.id.rel_user_inf);
            relBtnDiagnosis=(RelativeLayout)itemview.findViewById(R.id.rel_btn_diagnosis);
            // Note that relBtnChuFang is the view with id rel_btn_ca, which is the id onClick maps
            // to onItemButtonClickChuFang.
            relBtnChuFang=(RelativeLayout)itemview.findViewById(R.id.rel_btn_ca);
            ItemRoot=(RelativeLayout)itemview.findViewById(R.id.item_root);
            tvComplated=(TextView)itemview.findViewById(R.id.tv_btn_complated);
            tv_btn_ca=(TextView)itemview.findViewById(R.id.tv_btn_ca);
            item_yiZhen=(ImageView)itemview.findViewById(R.id.iv_item_yiZhen);
        }
    }


}
