/*
 * Binds each post in a circle's post list to a row view. Each row shows the avatar, a subject led
 * by badge icons for the activity, hot, essence and new flags, poster details and counts, and up
 * to three thumbnails that open a full-size image browser. Delete and sink-to-bottom actions are
 * each confirmed in a NoticeDialog and then sent as a request carrying the login token and post
 * id. On a successful reply the row position goes to the listener set through
 * setUpDataSourceListDataListener, so that listener must be registered before a user confirms
 * either action. Tapping the circle area opens GroupDetailActivity for the post's circle.
 */
package com.lorvetro.doctor.patientcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupDetailActivity;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.http.VolleyUtil.HttpCallback;
import com.lorvetro.doctor.patientcircle.LetterResult.LetterData;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.widget.BaselineImageSpan;
import com.lorvetro.doctor.widget.dialog.NoticeDialog;
import com.lorvetro.doctor.widget.dialog.NoticeDialog.OnClickAlertListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**全部帖子的适配器
 */
public class GroupDetailHotLetterBbsAdapter extends BaseAdapter3<LetterData, PatientCircleDetailOtherLetterViewHolder> {
	/**
	 * Round-cornered settings for thumbnails, created on the first bind and then shared by every
	 * thumbnail load in this adapter.
	 */
	private ImageParam param;
	/**
	 * Circle-cropped avatar settings, created once; the default mother-head image shows while
	 * loading and on error.
	 */
	private ImageParam headParam;
	private ImageView mIv1;
	private ImageView mIv2;
	private ImageView mIv3;
	private ImageView mIv4;
	/**
	 * Set only by the two-argument constructor; the one-argument form leaves it null.
	 */
	private Handler handler;
	private int index;
	private Activity mActivity;
	String[] phoneNumber = { "10000000001", "10000000002", "10000000003" };

	/**
	 * The list becomes the row data held by BaseAdapter3; no handler is set.
	 */
	public GroupDetailHotLetterBbsAdapter(List<LetterData> beans) {
		super(beans);
	}

	public GroupDetailHotLetterBbsAdapter(List<LetterData> beans,
			Handler mHandler) {
		super(beans);
		this.handler = mHandler;
	}

	@Override
	protected void setDatas(final Context context,final int position,PatientCircleDetailOtherLetterViewHolder holder) {

		// Captured as final so the click listeners created below act on this row's post, not on
		// whatever post the holder shows later.
		final LetterData data = getItem(position);
		// The holder may be bound again for another row, so each bind clears or resets the views
		// it fills.
		holder.flowLayoutTitle.removeAllViews();
		if (headParam == null) {
			headParam = new ImageParam(0f, ImageParam.Type.Circle);
			headParam.defaultImageResId = R.mipmap.default_mother_head;
			headParam.errorImageResId = R.mipmap.default_mother_head;
		}
		// An absolute http address is loaded as is; anything else, including an empty value, is
		// treated as a path and prefixed with the server's base address.
		if (!TextUtils.isEmpty(data.getHeadUrl()) && data.getHeadUrl().startsWith("http")) {
			VolleyUtil.loadImage(data.getHeadUrl(), holder.headAver, headParam);
		} else
			VolleyUtil.loadImage("http://www.circle-host.example:8686/sns" + data.getHeadUrl(), holder.headAver, headParam);
		String SubStr = data.getSubject();
		// Builds the title text with a five-character placeholder and a space for each flag set,
		// ahead of the subject. For example, tag1 "1" plus essence true with subject "Hi" gives
		// "ic_hd ic_ji Hi".
		StringBuffer sb = new StringBuffer();
		if ("1".equals(data.tag1)) {
			sb.append("ic_hd ");
		}
		if ("1".equals(data.hotPost)) {
			sb.append("ic_ht ");
		}
		if (data.essence) {
			sb.append("ic_ji ");
		}
		if ("1".equals(data.newPost)) {
			sb.append("ic_xi ");
		}
		sb.append(SubStr);
		// The length is zero only when no flag is set and the subject is empty.
		if (sb.length() > 0) {// 有标题内容，就显示
			String sbstr = sb.toString();
			// SpannableString对象
			SpannableString spanString0 = new SpannableString(sbstr);

			// Each placeholder's first index marks where an image span covering its five
			// characters replaces the text, and the trailing space stays as a gap. In "ic_hd ic_ji
			// Hi" the activity icon spans 0 to 5 and the essence icon spans 6 to 11.
			int hdindex = sbstr.indexOf("ic_hd");
			int htindex = sbstr.indexOf("ic_ht");
			int jjindex = sbstr.indexOf("ic_ji");
			int jxindex = sbstr.indexOf("ic_xi");
			if (hdindex != -1) {
				BaselineImageSpan imgSpan0 = new BaselineImageSpan(context,
						R.mipmap.huodong);
				// 替换文字 分类的文字，设置成能设置图片的字符
				spanString0.setSpan(imgSpan0, hdindex, hdindex + 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (htindex != -1) {
				BaselineImageSpan imgSpan1 = new BaselineImageSpan(context,
						R.mipmap.re);
				spanString0.setSpan(imgSpan1, htindex, htindex + 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (jjindex != -1) {
				BaselineImageSpan imgSpan2 = new BaselineImageSpan(context,
						R.mipmap.jing);
				spanString0.setSpan(imgSpan2, jjindex, jjindex + 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (jxindex != -1) {
				BaselineImageSpan imgSpan3 = new BaselineImageSpan(context,
						R.mipmap.xin);
				spanString0.setSpan(imgSpan3, jxindex, jxindex + 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.topicSub.setVisibility(View.VISIBLE);
			holder.topicSub.setText(spanString0);
		}
		holder.userName.setText(data.getPosterName());
		holder.Lv.setText(data.getLevelName());
		// Concatenating with an empty string turns the count into text, because
		// TextView.setText(int) would read an int as a resource id.
		holder.comment.setText("" + data.getCommentCount());
			holder.dianzan.setText(data.getReadTimes());
		holder.refreshTime.setText(data.getPostingDate());
		
//		混合圈用到  显示相似圈子名
		if (data.snsName != null) {
			holder.alikeCircle.setVisibility(View.VISIBLE);
			holder.alikeCircle.setText(data.snsName);
		} else {
			holder.alikeCircle.setVisibility(View.GONE);
		}
		
		// A non-null list shows the container even when it holds no images.
		if (data.images != null) {
			holder.groupHotLetterContanier.setVisibility(View.VISIBLE);
		} else {
			holder.groupHotLetterContanier.setVisibility(View.GONE);
		}

		// 拥有几张图
		if (param == null) {
			param = new ImageParam(0f, ImageParam.Type.Round);
		}
		// The three thumbnail slots are emptied before new views are inflated, so a rebind cannot
		// stack old thumbnails.
		holder.GHLChild01.removeAllViews();
		holder.GHLChild02.removeAllViews();
		holder.GHLChild03.removeAllViews();
		// Every image's full-size URL goes into imageUrl, but only indexes 0 to 2 get a thumbnail
		// slot loaded from miniImageUrl. With five images, three thumbnails appear, the browser
		// list holds five entries, and tapping the second thumbnail opens the browser at index 1.
		if (data.images != null) {
			final ArrayList<String> imageUrl = new ArrayList<String>();
			for (int i = 0; i <data.images.size(); i++) {
				imageUrl.add("http://www.circle-host.example:8686/sns" + data.images.get(i).imageUrl);
				switch (i) {
					case 0:
						// Given a parent, View.inflate attaches the layout to the slot and returns
						// the slot, so findViewById searches within that slot.
						View view01 = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild01);
						ExpandNetworkImageView imageView01 = (ExpandNetworkImageView) view01.findViewById(R.id.zivType01);
						VolleyUtil.loadImage("http://www.circle-host.example:8686/sns" + data.images.get(0).miniImageUrl, imageView01, param);
						imageView01.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The loop has filled imageUrl before any tap can happen, so the
								// browser always gets the full list.
								CommonUtil.imageBrower(context, 0, imageUrl);
							}
						});
						break;
					case 1:
						View view02 = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild02);
						ExpandNetworkImageView imageView02 = (ExpandNetworkImageView) view02.findViewById(R.id.zivType01);
						VolleyUtil.loadImage("http://www.circle-host.example:8686/sns" + data.images.get(1).miniImageUrl, imageView02, param);
						imageView02.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								CommonUtil.imageBrower(context, 1, imageUrl);
							}
						});
						break;
					case 2:
						View view03 = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild03);
						ExpandNetworkImageView imageView03 = (ExpandNetworkImageView) view03.findViewById(R.id.zivType01);
						VolleyUtil.loadImage("http://www.circle-host.example:8686/sns" + data.images.get(2).miniImageUrl, imageView03, param);
						imageView03.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								CommonUtil.imageBrower(context, 2, imageUrl);
							}
						});
						break;
				}
			}

		}

		// 点赞结果回调，创建后未被使用
		new HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link", response);
				try {
					JSONObject Jo = new JSONObject(response);
					String status = Jo.getString("status");
					if ("200".equals(status)) {
						getItem(index).supportCount += 1;
						GroupDetailHotLetterBbsAdapter.this.notifyDataSetChanged();
						Message message = new Message();
						message.what = 100;
						handler.sendMessage(message);
					} else {
						Toaster.show(context, "您已经祝福过了");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Toaster.show(context, "网络异常");
			}
		};
		// 未登录时读取本地保存的登录信息，结果未被使用
		if (CommonUtil.getLoginInfo() == null) {
			LoginResultInfo object1 = (LoginResultInfo) SystemConfig.getObject("login_info");
		}

		// 点击删除当前帖子
		holder.delete_letter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The post is only deleted after the user confirms in the dialog.
				NoticeDialog noticeDialog = new NoticeDialog(context).setTitle("温馨提示").setMessage(
						"您确认要删除该帖子吗？");
				noticeDialog.setOnClickAlertListener(new OnClickAlertListener() {
					
					@Override
					public void enter(final AlertDialog dialog) {
						ApiParams params = new ApiParams();
						params.with("token", CommonUtil.getToken());
						params.with("postId", data.getId());
						
						VolleyUtil.getForParams("https://www.circle-host.example:8686/sns_doctor/api/post/delPost", params, true, new HttpCallback() {
							
							@Override
							public void onResponse(String url, String response) {
								JsonParser parser = new JsonParser(response);
								ResultInfo info = parser.parse(ResultInfo.class);
								// The dialog closes only on an OK result. On a failed result or a
								// network error it stays open and the listener is not called. The
								// position passed is the one captured at bind time.
								if (info.isResponseOk()) {
									dialog.dismiss();
									GroupDetailHotLetterBbsAdapter.this.listener.upDataSourceListData(position);
								}
							}
							
							@Override
							public void onErrorResponse(String url, VolleyError error) {
								
								
							}
						});
						
					}					
					@Override
					public void cancle(AlertDialog dialog) {
						dialog.dismiss();
					}
				});
				noticeDialog.show();
			}

		});

		// 点击沉底
		holder.go_bottom_letter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeDialog noticeDialog = new NoticeDialog(context).setTitle("温馨提示").setMessage(
						"您确认要将该帖子沉底吗？");
				noticeDialog.setOnClickAlertListener(new OnClickAlertListener() {
					
					@Override
					public void enter(final AlertDialog dialog) {
						ApiParams params = new ApiParams();
						params.with("token", CommonUtil.getToken());
						params.with("postId", data.getId());
						// The sink action differs from deletion only in its endpoint and this
						// extra disabled value of 1.
						params.with("disabled", "1");
						VolleyUtil.getForParams("https://www.circle-host.example:8686/sns_doctor/api/post2/disabled", params, true, new HttpCallback() {
							@Override
							public void onResponse(String url, String response) {
								JsonParser parser = new JsonParser(response);
								ResultInfo info = parser.parse(ResultInfo.class);
								if (info.isResponseOk()) {
									dialog.dismiss();
									GroupDetailHotLetterBbsAdapter.this.listener.upDataSourceListData(position);
								}
							}
							
							@Override
							public void onErrorResponse(String url, VolleyError error) {
								
								
							}
						});
					}					
					@Override
					public void cancle(AlertDialog dialog) {
						dialog.dismiss();
					}
				});
				noticeDialog.show();
			}
		});

		// The circle id goes under Constant.KEY_TEXT, with 101 as the come_from_where marker. The
		// activity starts from the view's context, but the transition override casts the bind
		// context to Activity, so this adapter must be bound with an Activity context.
		holder.ll_accessCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context ctx=v.getContext();
				Intent intent = new Intent(ctx,
						GroupDetailActivity.class);
				intent.putExtra(Constant.KEY_TEXT,
						data.snsId);
				intent.putExtra(
						"come_from_where",
						101);
				ctx.startActivity(intent);

				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

	}

	/**
	 * Wraps each inflated row root in the view holder that exposes the row's widgets.
	 */
	@Override
	protected PatientCircleDetailOtherLetterViewHolder createHolder(View root) {
		return new PatientCircleDetailOtherLetterViewHolder(root);
	}

	/**
	 * Layout inflated for every row.
	 */
	@Override
	protected int getItemLayoutId() {
		return R.layout.item_patient_circle;
	}
	
	/**
	 * The call is logged, and a null observer is ignored instead of being passed to the
	 * superclass, where DataSetObservable would throw IllegalArgumentException for null.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer){
		Log.e("base1adapter3", "msg:"+observer);
		if (observer!=null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void setUpDataSourceListDataListener(upDataSourceListDataListener listener) {
		this.listener=listener;
	}
	
	upDataSourceListDataListener listener;
	
	/**
	 * Called after a delete or sink request succeeds, with the row position captured when that row
	 * was bound.
	 */
	public interface upDataSourceListDataListener{
		public void upDataSourceListData( int position);
	}
	
}
