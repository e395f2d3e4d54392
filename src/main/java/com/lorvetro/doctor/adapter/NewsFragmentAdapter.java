/*
 * Binds a list of NewsEntity records to list rows and picks one of three layouts from the ids a
 * record carries: an id without an order header id, neither id, or an order header id. All three
 * layouts fill the same cached ViewHolder views, but each decides differently which preview text,
 * time, avatar, badge and signature-button state to show. Consultation rows fetch their last
 * message asynchronously from the Rong IM client, and the text view's tag keeps a late reply off a
 * recycled row. Taps on the two buttons are forwarded with the row position to an optional
 * ItemClickListener.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.NewsEntity;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.yuntongxin.model.Conversation;
import com.lorvetro.doctor.yuntongxin.model.TextMessage;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Holds the very list given to the constructor, not a copy, so addData and cleanItem change
	 * the caller's list as well.
	 */
	List<NewsEntity> mData;
	Context mContext;
	/**
	 * Optional; while it is null, button taps are ignored.
	 */
	ItemClickListener itemClickListener;
	/**
	 * When set, its first conversation can replace an order row's preview in getView. getView
	 * skips that step while it is null.
	 */
	List<Conversation>objects;

	public NewsFragmentAdapter(Context context, List<NewsEntity> data) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mData = data;
	}
	public void setOnItemClickListener( ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * When mData is null a new list is made, filled with the passed data and refreshed. The
	 * adapter's own list (the one it was built with) is not appended to itself, though the list
	 * is still refreshed.
	 */
	public void addData(List<NewsEntity> data) {
		// From here on the adapter no longer shares the caller's list, because the passed data are
		// copied into the new list.
		if (mData == null) {
			mData = new ArrayList<>();
			mData.addAll(data);
			notifyDataSetChanged();
		}else if(mData.size()==0){
			mData.addAll(data);
			notifyDataSetChanged();
		}else{
			if(mData==data){
			}else{
				mData.addAll(data);
			}
			notifyDataSetChanged();
		}
	}
	public void addConversation(List<Conversation> conversationList){
		objects=objects;
	}
	public void cleanItem(){

		// Clears in place, which also empties the list the constructor received. mData must not be
		// null here.
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so the list shows nothing until data arrive.
		int couunt = 0;
		if (mData != null) {
			couunt = mData.size();
		}
		return couunt;
	}

	public NewsEntity getItemt(int posion) {
		// Returns null for a null or empty list instead of throwing. A non-empty list still needs
		// posion to be within range.
		if (mData != null && mData.size() != 0) {
			return mData.get(posion);
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items are inserted or removed above
		// that row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and cached once per new row. A recycled convertView brings its
		// ViewHolder back from the tag, so each branch below has to reset whatever an earlier
		// record set.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_news_list, null);
			holder.itemPoto = (ExpandNetworkImageView) convertView.findViewById(R.id.item_poto);
			holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tvItemYiZhen = (TextView) convertView.findViewById(R.id.tv_item_yiZhen);
			holder.tvItemNews = (TextView) convertView.findViewById(R.id.tv_item_news);
			holder.tvItemTime = (TextView) convertView.findViewById(R.id.tv_item_time);
			holder.ivItemRed = (ImageView) convertView.findViewById(R.id.iv_item_red);
			holder.tvItemCa = (TextView) convertView.findViewById(R.id.tv_item_ca);
			holder.tvItemEnd = (TextView) convertView.findViewById(R.id.tv_item_end);
			holder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Circular avatar that shows the default head icon while loading and on failure. A new one
		// is made for every bind.
		final ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
		param.defaultImageResId = R.mipmap.icon_head;
		param.errorImageResId = R.mipmap.icon_head;

		// A record with an id but no order header id gets the message-left layout.
		if (mData.get(position).getId() != null && mData.get(position).getOrderHeaderId() == null) {
			//给我留言条目布局
			holder.tvItemName.setText(mData.get(position).getPatientName());
			// Clearing the tag makes any pending getLastMessage reply from this view's earlier
			// binding drop out, because that reply compares the tag with its own id. The preview
			// text starts empty.
			holder.tvItemNews.setTag(null);
			holder.tvItemNews.setText("");
			String time = mData.get(position).getCreateTime();
			if(time!=null){
				// Takes characters 5–9 and 11–15, so a "yyyy-MM-dd HH:mm..." string gives "MM-dd
				// HH:mm". A shorter non-null string throws StringIndexOutOfBoundsException.
				holder.tvItemTime.setText(time.substring(5, 10) + " " + time.substring(11, 16));
			}
			// Hidden first, then shown again below only when a prescription or inspection tag is
			// present.
			holder.rlItemLayout.setVisibility(View.GONE);
			holder.tvItemYiZhen.setVisibility(View.GONE);
			// Here the avatar value is appended to a fixed server prefix. The other two layouts
			// pass their avatar values to loadImage unchanged.
			VolleyUtil.loadImage("http://doctor-server.example:8686/doctor"+mData.get(position).getUserAvatarUrl(), holder.itemPoto, param);
			if (mData.get(position).isHasNewQuestion()) {
				holder.ivItemRed.setVisibility(View.VISIBLE);
			} else {
				holder.ivItemRed.setVisibility(View.GONE);
			}
			if (mData.get(position).isHasRecipeTag() || mData.get(position).isHasInspectionTag()) {
				holder.rlItemLayout.setVisibility(View.VISIBLE);
				holder.tvItemEnd.setVisibility(View.VISIBLE);
				holder.tvItemCa.setVisibility(View.GONE);
				String var = mData.get(position).getLatestRecipeAuditStatus();

				// Either signed status gives the end button the signed style. Any other value,
				// null included, gives it the unsigned style and text.
				if ("DOCTOR_SIGNED".equals(var) ||
						"PHARMACIST_SIGNED".equals(var)) {

					holder.tvItemEnd.setText("\t已签名  ");
					holder.tvItemEnd.setTextColor(ContextCompat.getColor(mContext, R.color.ct_color));
					holder.tvItemEnd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
				}else{
					holder.tvItemEnd.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
					holder.tvItemEnd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
					holder.tvItemEnd.setText("处方签名");
				}
			} else {
				holder.rlItemLayout.setVisibility(View.GONE);
			}
		} else if (mData.get(position).getId() == null && mData.get(position).getOrderHeaderId() == null) {
			//咨询中图文的条目
			holder.tvItemName.setText(mData.get(position).getUserName());
			holder.tvItemTime.setText(mData.get(position).getTime());
			// Sets the view's tag to the user id and fills the text later, when the Rong IM reply
			// arrives.
			getLastMessage(mData.get(position).getUserId(),holder.tvItemNews);
			// A consultation type of "6" shows the extra tag view, and any other value hides it.
			if ("6".equals(mData.get(position).getZxType())) {
				holder.tvItemYiZhen.setVisibility(View.VISIBLE);
			} else {
				holder.tvItemYiZhen.setVisibility(View.GONE);
			}

			// A null or empty avatar URL falls back to the local head icon instead of a network
			// load.
			if(!TextUtils.isEmpty(mData.get(position).getUserAvatarUrl())) {
				VolleyUtil.loadImage(mData.get(position).getUserAvatarUrl(), holder.itemPoto, param);
			} else {
				holder.itemPoto.setImageResource(R.mipmap.icon_head);
			}
			holder.ivItemRed.setVisibility(View.GONE);
			String caStatus = mData.get(position).getRecipeDoctorImg();
			String yuyueCheckDoctorImg = mData.get(position).getYuyueCheckDoctorImg();
			String yuyueCheckId = mData.get(position).getYuyueCheckId();
			String chufangStatus = mData.get(position).getRecipeId();

			holder.rlItemLayout.setVisibility(View.VISIBLE);
			// There are three states. With neither a recipe id nor a check id, the signature
			// button is hidden. If either id is present but neither doctor image is set, the
			// button gets the unsigned style; otherwise it gets the signed style. Example: recipe
			// id set, recipe doctor image null and check doctor image set gives the signed style.
			if(chufangStatus == null&&yuyueCheckId==null) {
				//还没有开处方
				holder.tvItemCa.setVisibility(View.GONE);
			}else if(caStatus==null&&yuyueCheckDoctorImg==null){
				//开完处方，还没签名
				holder.tvItemCa.setVisibility(View.VISIBLE);//显示处方签名
				holder.tvItemEnd.setVisibility(View.VISIBLE);
				holder.tvItemCa.setTextColor(ContextCompat.getColor(mContext,R.color.theme_color));
				holder.tvItemCa.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
				holder.tvItemCa.setText("处方签名");
			}else{//签过名
				holder.tvItemCa.setVisibility(View.VISIBLE);
				holder.tvItemEnd.setVisibility(View.VISIBLE);
				holder.tvItemCa.setTextColor(ContextCompat.getColor(mContext,R.color.ct_color));
				holder.tvItemCa.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
				holder.tvItemCa.setText("已签名");
			}
		} else if (mData.get(position).getOrderHeaderId() != null) {

			// An order header id selects the order layout whatever the id is. Avatar handling
			// matches the consultation layout.
			if(!TextUtils.isEmpty(mData.get(position).getPatientAvatar())) {
				VolleyUtil.loadImage(mData.get(position).getPatientAvatar(), holder.itemPoto, param);
			} else {
				holder.itemPoto.setImageResource(R.mipmap.icon_head);
			}
			holder.ivItemRed.setVisibility(View.GONE);
			// Dropping the tag stops a late getLastMessage reply from an earlier binding from
			// overwriting this preview.
			holder.tvItemNews.setTag(null);
			if(mData.get(position).getNewsMessage()!=null) {
				// Only the first element of the attached message decides the preview. Text is
				// rendered by TextMessage.getString, image and sound get fixed labels, and any
				// other element type sets no text.
				TIMElemType elemType = mData.get(position).getNewsMessage().getElement(0).getType();
				TIMElem timElem = mData.get(position).getNewsMessage().getElement(0);
				if (elemType == TIMElemType.Text) {
					SpannableStringBuilder stringBuilder =
							TextMessage.getString(timElem, mContext);
					holder.tvItemNews.setText(stringBuilder);
				}
				if (elemType == TIMElemType.Image) {
					holder.tvItemNews.setText("图片");
				}
				if (elemType == TIMElemType.Sound) {
					holder.tvItemNews.setText("语音");
				}
			}else{
				// Without an attached message a fixed prompt is shown instead.
				holder.tvItemNews.setText("请点击查看患者提问");
			}

			holder.rlItemLayout.setVisibility(View.VISIBLE);
			holder.tvItemEnd.setVisibility(View.VISIBLE);
			// Only the first reference's status matters: "CREATED" gives the unsigned style and
			// any other status the signed one. A null or empty reference list hides the button.
			if (mData.get(position).getReferences() != null&&mData.get(position).getReferences().size()>0) {
				holder.tvItemCa.setVisibility(View.VISIBLE);
				if(!"CREATED".equals(mData.get(position).getReferences().get(0).getStatusCode())){
					holder.tvItemCa.setTextColor(ContextCompat.getColor(mContext, R.color.ct_color));
					holder.tvItemCa.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg11));
					holder.tvItemCa.setText("已签名");
				}else{
					holder.tvItemCa.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
					holder.tvItemCa.setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_bg10));
					holder.tvItemCa.setText("处方签名");
				}
			} else {
				holder.tvItemCa.setVisibility(View.GONE);
			}
			holder.tvItemName.setText(mData.get(position).getPatientName());
			String time = mData.get(position).getCreatedDate();
			if(time!=null) {
				holder.tvItemTime.setText(time.substring(5, 10) + " " + time.substring(11, 16));
			}
			// This order-type text hides the extra tag view. Every other value, null included,
			// shows it.
			if("网络咨询".equals(mData.get(position).getOrderTypeText())){
				holder.tvItemYiZhen.setVisibility(View.GONE);
			}else{
				holder.tvItemYiZhen.setVisibility(View.VISIBLE);
			}
			if(objects!=null) {
				if (objects.get(0).getIdentify() == mData.get(position).getUserId()) {
					holder.tvItemNews.setText(objects.get(0).getLastMessageSummary());
				}
			}
		}

		// Listeners are replaced on each bind, so a recycled row reports the position it is now
		// bound to, which the handler captures.
		holder.tvItemCa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set do nothing.
				if(itemClickListener!=null){
					itemClickListener.onItemButtonClickChuFang(v, position);
				}
			}
		});
		holder.tvItemEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener!=null){
					itemClickListener.onItemButtonClickEnd(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's views so findViewById runs once per inflated row. It is stored in the row's
	 * tag.
	 */
	private class ViewHolder {
		ExpandNetworkImageView itemPoto;
		TextView tvItemName;
		TextView tvItemYiZhen;
		TextView tvItemNews;
		TextView tvItemTime;
		ImageView ivItemRed;
		TextView tvItemCa;
		TextView tvItemEnd;
		RelativeLayout rlItemLayout;
	}
	/**
	 * Callbacks for the signature button and the end button, each given the tapped view and its
	 * row position.
	 */
	public interface ItemClickListener{
		void onItemButtonClickChuFang(View view, int position);
		void onItemButtonClickEnd(View view, int position);
	}
	/**
	 * 获取最后一条消息
	 */
	private void getLastMessage(final String id, final TextView tv){
		// The tag records which id this view is waiting for, and getView clears or replaces it on
		// rebind. The request asks Rong IM for the single latest private message with this id.
		tv.setTag(id);
		RongIM.getInstance().getLatestMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, id, 1,new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// Both callbacks compare the tag by reference with this exact String. If the view
				// was rebound in the meantime, its tag differs and the reply is dropped.
				if (tv.getTag() != id) return;
				tv.setText("请点击查看患者提问");
			}

			@Override
			public void onSuccess(List<Message> messages) {
				if (tv.getTag() != id) return;
				MessageContent lastMsg = null;
				// No messages gives the fixed prompt. Otherwise a text message shows its content,
				// an image gets a fixed label, and any other content gets a generic new-message
				// label.
				if(messages==null||messages.size()==0){
					tv.setText("请点击查看患者提问");
				}else {
					lastMsg = messages.get(0).getContent();
					if (lastMsg instanceof io.rong.message.TextMessage) {
						tv.setText(((io.rong.message.TextMessage) lastMsg).getContent());
					} else if (lastMsg instanceof ImageMessage) {
						tv.setText("图片");
					} else {
						tv.setText("有新消息拉");
					}
				}
			}
		});
	}
}
