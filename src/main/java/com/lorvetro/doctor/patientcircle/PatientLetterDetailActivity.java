/*
 * Shows one patient-circle post: a header view built from the post's detail, then a paged list of
 * its comments, with favorite, like, share and reply actions. initData requests the detail.
 * letterDetailmHttpCallback stores it in data, builds the header with asyRequestTop and fetches
 * the current comment page with asyncRequest. setLetterCommentData merges each page into
 * mLetterComments according to isHandleLoadMore, isUp and mLookAll, then updates the page buttons
 * and the footer. Pull-to-refresh, load-more, the previous/next buttons and the seek bar each move
 * mPageNumber (kept in step with mLoadMorePageNumber and mOnRefreshPageNumber) and request that
 * page after a 200 ms delay. Local broadcasts are forwarded to mhandler, which updates a small
 * counter strip.
 */
package com.lorvetro.doctor.patientcircle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.LetterReplyActivity;
import com.lorvetro.doctor.activitys.LetterReplyToReplyActivity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.bean.CircleDetailResult;
import com.lorvetro.doctor.bean.LetterCommentResult;
import com.lorvetro.doctor.bean.LetterDetailResult;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.zxlv.XListView;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.LoveLayout;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.ZoomImageView;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two anonymous Handler fields, handler and mhandler, which are
 * inner classes holding a reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class PatientLetterDetailActivity extends RefreshActivity implements PatientLetterDetailAdapter.OnClickReplyListener, XListView.IXListViewListener
{

	public static final int RESULT_CODE_REPLY = 1;
	private static final String tag = "LetterDetailFragment";
	/**
	 * Letter id taken from the detail response, not from the intent; the favorite URLs and both
	 * reply screens use it, so it is null until the detail has arrived.
	 */
	private String mPostId;
	/**
	 * Reply target passed to the reply screens. tv_reply clears it to reply to the post itself;
	 * onClickReply fills it from a comment row.
	 */
	private String mRefId;
	private int mFloorId;
	private String mPosterName;
	/**
	 * Last parsed detail; null until the first successful detail response, so the tv_reply click
	 * does nothing before then. The "only poster" filter reads its poster name.
	 */
	private LetterDetailResult mLetterDetailResult;
	@ViewBindHelper.ViewID(R.id.tv_reply)
	private TextView tv_reply;
	@ViewBindHelper.ViewID(R.id.iv_collect)
	private ImageView mIv_collect;
	/**
	 * Re-bound on every asyRequestTop call, because each call inflates a new header.
	 */
	private TextView mTv_look_all;
	private PatientLetterDetailAdapter mLetterDetailAdapter;
	/**
	 * Same object as this, assigned in onCreate; inner classes use it as the Context for inflating
	 * views and showing toasts.
	 */
	private PatientLetterDetailActivity patientLetterDetailActivity;
	private View topView;
	/**
	 * Nine image slots in the header's three table rows; getNetworkImageView maps indexes 0 to 8
	 * onto them.
	 */
	private ImageView mIv1,mIv2,mIv3,mIv4,mIv5,mIv6,mIv7,mIv8,mIv9;
	/**
	 * Adapter over mLordLetterComments, used while mLookAll is false.
	 */
	PatientLetterDetailAdapter mLordAdapter;
	@ViewBindHelper.ViewID(R.id.lv_letter)
	private XListView mLv_letter_comment;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	/**
	 * Target pixel width for inline content images: screen width minus 10 dp. parseHtml's image
	 * callback scales every loaded bitmap to this width.
	 */
	private int width;
	/**
	 * 总页码数
	 */
	protected int totalmPageNumber = 1;
	/**
	 * 是否查看全部评论（否则只看楼主）
	 */
	boolean mLookAll = true;
	/**
	 * 楼主评论
	 */
	List<LetterCommentResult.LetterCommentData> mLordLetterComments = new ArrayList<LetterCommentResult.LetterCommentData>();
	/**
	 * 刷新取下拉加载的页数
	 */
	int mOnRefreshPageNumber = 1;
	/**
	 * 下一页
	 */
	int mLoadMorePageNumber = 1;
	/**
	 * 第几页 默认第一页
	 */
	int mPageNumber = 1;
	/**
	 * 每页的大小
	 */
	int mPageSize = 10;
	/**
	 * 是否已加载过评论数据
	 */
	boolean isNotLoading=false;
	/**
	 * 是否已添加头视图
	 */
	boolean isAddHeadView=true;
	
	/**
	 * Lines of the post content, replaced by parseHtml before stokeView turns each line into a
	 * TextView.
	 */
	List<String> htmlList=new ArrayList<String>();
	/**
	 * 进度条是否按100倍计算页码
	 */
	private boolean isC100=false;
	/**
	 * Detail of the current post; null until the detail response. loadPageData, the
	 * page-navigation runnables and asyRequestTop dereference it, while notificationActivity
	 * returns early when it is null.
	 */
	private LetterDetailResult.LetterDetailData data;
	/**
	 * 是否处理加载更多事件，在跳转页码的地方做个标识
	 */
	private boolean isHandleLoadMore = false;
	/**
	 * 表示向上加载
	 */
	private boolean isUp=true;
	private ShareContent shareContent;//一键share content
	@ViewBindHelper.ViewBindInfo(methodName = "letterShare", viewId = R.id.shareIv)
	private ImageView shareIv;
	@ViewBindHelper.ViewID(R.id.rl_all)
	private RelativeLayout rl_all;
	@ViewBindHelper.ViewBindInfo(methodName = "methodOnClick", viewId = R.id.fetal_lin_home)
	private LinearLayout fetalLinHome;
	@ViewBindHelper.ViewID(R.id.fetal_click_times)
	private TextView fetalClickTimes;
	@ViewBindHelper.ViewID(R.id.tv_left_time)
	private TextView tvLeftTime;
	@ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
	private LoveLayout dianZanLoveLayout;
	/**
	 * Page count shown in the UI, always at least 1; only asyncRequest writes it, from
	 * totalmPageNumber. notificationActivity also updates totalmPageNumber, but not this value.
	 */
	private int TotalPageNo = 1;
	/**
	 * Seek bar progress and maximum worked out after each page response; both are multiplied by
	 * 100 when there are fewer than 100 pages.
	 */
	private int cuPgaeNo;
	private int tPgaeNo;
	private String postId;
	/**
	 * Total comment count from the server; it keeps its previous value when the server sends the
	 * text "null".
	 */
	private int totalsNum = 0;
	/**
	 * Whether the post is in the user's favorites. It is seeded from the detail's isCollected and
	 * flipped only by a successful add or remove response; the collect click uses it to choose
	 * which request to send.
	 */
	private boolean isFaviour = false;

	/**
	 * Handles the add-favorite response: only an OK result switches the icon and sets isFaviour.
	 * Any other result, or a network error, leaves the state unchanged without telling the user.
	 */
	VolleyUtil.HttpCallback mHttpCallback = new VolleyUtil.HttpCallback(){
		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if (info.isResponseOk()){
				mIv_collect.setBackgroundResource(R.mipmap.ic_collected);
				showToast("添加收藏成功！");
				isFaviour =true;
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {}
	};

	/**
	 * Handles the remove-favorite response: an OK result switches back to the empty icon, and any
	 * other result shows a login prompt.
	 */
	VolleyUtil.HttpCallback mHttpRemoveCallback = new VolleyUtil.HttpCallback(){
		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if (info.isResponseOk()){
				mIv_collect.setBackgroundResource(R.mipmap.ic_collect);
				showToast("取消收藏成功！");
				isFaviour = false;
			}else {
				showToast("请登录！");
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {}
	};

	public void methodOnClick(View view) {
		view.getId();
	}

	@Override
	public int getLayoutId() {		
		return R.layout.activity_patient_letter_detail;
	}

	/**
	 * Backing list shared by mLetterDetailAdapter and by the adapter asyRequestTop creates on
	 * first build. It is a LinkedList so that a backward page jump can prepend with addAll(0,
	 * ...). Any change to it needs notifyDataSetChanged on the adapter in use.
	 */
	private LinkedList<LetterCommentResult.LetterCommentData> mLetterComments = new LinkedList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resources' pixel width minus 10 dp converted to pixels.
		width = getResources().getDisplayMetrics().widthPixels-CommonUtil.dip2px(10, this);
		// Hands the activity's gestureDetector to the list; the header's content touch listener
		// feeds the same detector.
		mLv_letter_comment.gestureDetector = gestureDetector;
		// Touching the root or the list runs moOnTouchListener, which closes the page panel and
		// brings back the reply bar.
		rl_all.setOnTouchListener(moOnTouchListener);
		mLv_letter_comment.setOnTouchListener(moOnTouchListener);
		// Returning true consumes every touch on the page panel, so those touches go no further.
		ll_show_page.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mIv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		mTv_title.setText(R.string.letter_detail);
		mIv_collect.setVisibility(View.VISIBLE);
		shareIv.setVisibility(View.VISIBLE);
		// 先判断是否创建了接收者
		if (mRefreshReceiver == null) {
			// 创建接收者
			mRefreshReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(
							Constant.ACTION_REFRESH_FRAGMENT)) {
						// 接收到广播 自己定义方法去刷新数据
						notificationActivity();
					}
					if (intent.getAction().equals(
							Constant.ACTION_REFRESH_FRAGMENT2)) {
						// 接收到广播 记录是否需要刷新
						isPush = intent.getBooleanExtra(Constant.IS_PUSH, false);
					}
				}
			};
		}
		// Assigned before any request starts, because response callbacks use this field as their
		// Context.
		patientLetterDetailActivity = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_REFRESH_FRAGMENT);
		filter.addAction(Constant.ACTION_REFRESH_FRAGMENT2);
		XmppReceiversManager.registerAppReceiver(this, mRefreshReceiver, filter);
		// 设置加载更多
		mLv_letter_comment.setPullLoadEnable(true);
		mLv_letter_comment.setXListViewListener(this);
		// Starts the detail request; the comment list is filled only once that response arrives.
		initData();
		setListeners();


		// Opens the page panel in place of the bottom reply bar, but only when there is more than
		// one page.
		tv_page_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TotalPageNo > 1){
					if (ll_show_page.getVisibility() == View.GONE){
						ll_show_page.setVisibility(View.VISIBLE);
						ll_show_page.setEnabled(true);

						ll_bottom_replay_ui.setVisibility(View.GONE);
						ll_bottom_replay_ui.setEnabled(false);
					}
				}
			}
		});


		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


			// When the released page differs from the current one, the three page counters are set
			// to the target and a forward or backward load is started while the list is hidden.
			// The jump is skipped while isHandleLoadMore is still set from an earlier jump whose
			// page has not been merged. In every case the thumb is snapped to the page's exact
			// position, for example page 3 in ×100 mode gives progress 300.
			public void onStopTrackingTouch(SeekBar seekBar) {
				isAddHeadView=false;
				if (mPageNumber!=currseekbarpage){
					// Forward when the target page is after the current one. setLetterCommentData
					// clears the list on a forward jump and prepends on a backward one.
					isUp = mPageNumber<currseekbarpage?true:false;
					if (!isHandleLoadMore) 
					{
						mLv_letter_comment.setVisibility(View.GONE);
						mPageNumber = currseekbarpage;
						mLoadMorePageNumber = currseekbarpage;
						mOnRefreshPageNumber=currseekbarpage;
						if (isUp) 
						{
							nextPageThere();
						}else 
						{
							previousPageThere();
						}
						tv_page_change.setText(currseekbarpage + "/" + TotalPageNo + "页");
						tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo);
					}
				}
				if (isC100){
					seekBar1.setProgress(currseekbarpage*100);
				}else{
					seekBar1.setProgress(currseekbarpage);
				}
			}


			public void onStartTrackingTouch(SeekBar seekBar) {


			}


			// Maps progress to a page. In ×100 mode the page is progress divided by 100, rounded
			// up, and at least 1: progress 250 gives (250+99)/100 = 3, progress 100 gives 1, and
			// progress 0 gives 0, which becomes 1. Otherwise the page is the progress itself, with
			// 0 shown as 1.
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				currseekbarpage = 0;
				if (isC100){
					currseekbarpage=(progress+99)/100>0?(progress+99)/100:1;
				}else{
					currseekbarpage=progress==0?1:progress;
				}
				tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo + "页");
			}
		});

		tv_next_page.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mLv_letter_comment.setVisibility(View.GONE);
				// Marks that the list is no longer showing the header page, so onRefresh refetches
				// the detail when the user pulls back to page 1.
				isAddHeadView=false;
				nextPageTwo();
			}
		});

		tv_previous_page.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mLv_letter_comment.setVisibility(View.GONE);
				isAddHeadView=false;
				previousPageTwo();
			}
		});


		// Header texts for the first page; setPageBtn replaces them whenever the page changes.
		mLv_letter_comment.setTimewTip("上次加载时间:");
		mLv_letter_comment.mHeaderView.isUpdate = true;
		mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
		mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
		mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";

		// Reads the cached state first and falls back to shared preferences. mhandler drops all
		// counter messages while this value is "2" or "3".
		stateflag = (String) SystemConfig.getObject("key_babe_state");
		if(TextUtils.isEmpty(stateflag))
		{
			stateflag = SPUtils.getSP().getString("key_babe_state","");
		}

	}

	/**
	 * 清除通知消息
	 */
	private void clearRedDot() {
		// Removes postId from one or both stored id lists that drive the unread markers. Flag -1
		// (no extra) clears both lists, 0 clears only SP_PUBLIC_LETTER, and 1 clears only
		// SP_REPLY_LETTER. contains is a substring test on the raw stored text; the Gson parse and
		// remove then act on the exact element. This runs on every onResume.
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag == -1) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(DoctorApplication.getInstance(), "SP_PUBLIC_LETTER", "[]");
			assert SP_PUBLIC_LETTER != null;
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>(){}.getType());
				jList.remove(postId);
				SPUtils.put(DoctorApplication.getInstance(), "SP_PUBLIC_LETTER", jList.toString());
			}
			String SP_REPLY_LETTER = (String) SPUtils.get(DoctorApplication.getInstance(), "SP_REPLY_LETTER", "[]");
			assert SP_REPLY_LETTER != null;
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>(){}.getType());
				jList.remove(postId);
				SPUtils.put(DoctorApplication.getInstance(), "SP_REPLY_LETTER", jList.toString());
			}
		} else if (flag == 0) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(DoctorApplication.getInstance(), "SP_PUBLIC_LETTER", "[]");
			Log.e("SP_PUBLIC_LETTER", "" + SP_PUBLIC_LETTER);
			assert SP_PUBLIC_LETTER != null;
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>(){}.getType());
				jList.remove(postId);
				SPUtils.put(DoctorApplication.getInstance(), "SP_PUBLIC_LETTER", jList.toString());
			}
		} else if (flag == 1) {
			String SP_REPLY_LETTER = (String) SPUtils.get(DoctorApplication.getInstance(), "SP_REPLY_LETTER", "[]");
			assert SP_REPLY_LETTER != null;
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>(){}.getType());
				jList.remove(postId);
				SPUtils.put(DoctorApplication.getInstance(), "SP_REPLY_LETTER", jList.toString());
			}
		}
	}

	/**
	 * isAdded comes from the intent. When it is false and a circle id is given, membership is
	 * checked in the background. The post id is then read and the detail request starts.
	 */
	private void initData() {
		isAdded = getIntent().getBooleanExtra("isAdded",false);
		if(!isAdded){
			String KEY_SNSID = getIntent().getStringExtra(Constant.KEY_SNSID);
			if(KEY_SNSID!=null && !"".equals(KEY_SNSID.trim())){
				initIFAddCircle(KEY_SNSID);
			}
		}
		postId = getIntent().getStringExtra(Constant.KEY_POST_ID);
		VolleyUtil.get(UrlConfig.getPatietLetterDetailUrl(getToken(), postId), true, letterDetailmHttpCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("isPush2", "" + isPush);
		// A push flagged while the activity was in the background is handled once here, reloading
		// from page 1.
		if (isPush)
		{
			isPush = false;
			refreshData();
		}
		if (fetalLinHome.getVisibility() == View.VISIBLE) {
			fetalLinHome.setVisibility(View.GONE);
		}
		// Registered here and unregistered in onPause, so counter broadcasts reach the activity
		// only while it is in the foreground.
		clearRedDot();
		registerLocalReceiver(myClickReceiver);
	}

	/**
	 * Runs only when a token exists. A followed circle sets isAdded; any other result, including a
	 * failed response, shows a "not joined" toast. Network errors are ignored.
	 */
	private void initIFAddCircle(String snsid){
		if(CommonUtil.getToken()!=null){
			VolleyUtil.get(UrlConfig.getPatientCirlDetailUrl(snsid, getToken()), true, new VolleyUtil.HttpCallback() {
				@Override
				public void onResponse(String url, String response) {
					CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);
					if (result.isResponseOk() && result.getCircleDetailData().isAttentioned()) {
						isAdded=true;
					} else {
						showToastSHORT("您还没加入圈子哦，不能回复！");
					}
				}
				@Override
				public void onErrorResponse(String url, VolleyError error) {
				}
			});
		}
	}

	/**
	 * Jumps all page counters to totalmPageNumber and reloads that page, replacing the list
	 * contents. If the list is on page 1 without its header, the header is rebuilt first. Without
	 * the post detail, only the counters and label are updated.
	 */
	protected void notificationActivity() {
		mPageNumber = totalmPageNumber;
		mLoadMorePageNumber = totalmPageNumber;
		mOnRefreshPageNumber=totalmPageNumber;
		tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");
		if (data == null || data.getLetterId() == null) {
			return;
		}
		if (mPageNumber == 1 && !isAddHeadView) {
			asyRequestTop();
			isAddHeadView=true;
		}
		VolleyUtil.get(UrlConfig.getPatientCommentsUrlByLetterId(mPageNumber, mPageSize, data.getLetterId()), true, new AbshttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				LetterCommentResult result = new JsonParser(response).parse(LetterCommentResult.class);
				if (result != null) {
					if (result.isResponseOk()) {
						try {
							totalsNum = Integer.parseInt(result.totals);
							// For example, 25 comments with a page size of 10 give (25+10)/10 = 3.
							totalmPageNumber = (Integer.parseInt(result.totals) + mPageSize) / mPageSize;
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Setting loadComm stops a later asyRequestTop from swapping in a fresh
						// adapter.
						loadComm=true;
						tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");
						tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
						// With one page, the bar becomes a full 0 to 100 range. With fewer than
						// 100 pages, positions are scaled by 100: page 3 of 5 gives progress
						// (3-1)*100+99 = 299 out of 500. The setProgress calls just below then
						// replace the progress with currseekbarpage's position.
						if (TotalPageNo <= 1 ){
							isC100 = true;
							cuPgaeNo = tPgaeNo = 100;
							seekBar1.setMax(tPgaeNo);
							seekBar1.setProgress(seekBar1.getMax());
						}else{
							cuPgaeNo = mPageNumber - 1 > 0? mPageNumber - 1 : 0;
							tPgaeNo = TotalPageNo > 0? TotalPageNo : 0;
							if (tPgaeNo < 100 ){
								isC100 = true;
								cuPgaeNo = cuPgaeNo*100 + 99;
								tPgaeNo = tPgaeNo*100;
							}
							seekBar1.setProgress(cuPgaeNo);
							seekBar1.setMax(tPgaeNo);
						}
						if (isC100){
							seekBar1.setProgress(currseekbarpage*100);
						}else{
							seekBar1.setProgress(currseekbarpage);
						}
						if (mLv_letter_comment.getVisibility() == View.GONE){
							mLv_letter_comment.setVisibility(View.VISIBLE);
						}
						setLetterCommentData2(result.getLetterCommentDatas());
					}
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				super.onErrorResponse(url, error);
			}
		});
	}

	//		第一页时回复吧主优化
	protected void setLetterCommentData2(List<LetterCommentResult.LetterCommentData> list) {
		mLetterComments.clear();
		if (list == null || list.size() <= 0) {
			return;
		}
		if (mLookAll) {
		}
		if (mLetterDetailAdapter == null) {
			mLetterComments.addAll(list);
			mLetterDetailAdapter = new PatientLetterDetailAdapter(mLetterComments, this, handler);
			mLetterDetailAdapter.setOnclickReplyListener(this);
			mLv_letter_comment.setAdapter(mLetterDetailAdapter);
		} else {
			mLetterComments.addAll(list);
			mLetterDetailAdapter.notifyDataSetChanged();
		}
		if (mPageNumber != 1) {//不是第一页时去掉头视图
			mLv_letter_comment.removeHeaderView(topView);
			mLv_letter_comment.removeHeaderView(commentView);
		}
		setPageBtn();
		/**
		 * 最后一页时隐藏脚
		 */
		if (mPageNumber >= TotalPageNo) {
			mLv_letter_comment.removemFooterView();
		} else {
			mLv_letter_comment.addmFooterView();
		}
		// Posted so that the selection is applied after the list has laid out the new rows.
		mLv_letter_comment.post(new Runnable() {
			@Override
			public void run() {
				if (mLetterComments.size() > 2) {
					mLv_letter_comment.setSelection(mLetterComments.size());
				} else {
					mLv_letter_comment.setSelection(mLetterComments.size() + 1);
				}
			}
		});
		// Clearing isLoading lets onLoadMore and onRefresh act again.
		isLoading = false;
		mLv_letter_comment.setPullLoadEnable(false);
	}

	protected void setListeners() {
		// Replies to the post itself: the comment reference and floor are cleared, and flag 1
		// leads to commentTwo. Nothing happens until the detail has loaded.
		tv_reply.setOnClickListener(new View.OnClickListener() {//跳到回复页
			@Override
			public void onClick(View v) {
				mRefId = "";
				mFloorId = 0;
				if (mLetterDetailResult != null) {
					mPosterName = mLetterDetailResult.getLetterDetailData().getPosterName();
					jump2LoginIfNeed(1);
				}
			}
		});

		// A non-null token means the user is logged in; isFaviour then chooses between the add and
		// remove requests.
		mIv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.getToken() != null) {// 已经登陆
					if (!isFaviour){
						VolleyUtil.get(UrlConfig.getPatientAddFavoritesUrl(CommonUtil.getToken(), mPostId, "post"), true, mHttpCallback);
					}else{
						VolleyUtil.get(UrlConfig.getPatientRemoveFavoritesUrl(CommonUtil.getToken(), mPostId), true, mHttpRemoveCallback);
					}
				} else {// 没有登陆
					launchActivity(LoginActivity.class);
				}
			}
		});
	}

	/**
	 * Message 100 plays the like animation. The like-success callback sends it, and the adapter
	 * receives this handler as well.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				dianZanLoveLayout.addLove();
				break;
			}
		}
	};
	/**
	 * Rebuilds the header and requests mPageNumber; data must already be set.
	 */
	private void loadPageData() {

		asyRequestTop();
		asyncRequest(data.getLetterId());

	}

	/**
	 * Second header view, inflated together with topView and added and removed with it.
	 */
	private View commentView;
	/**
	 * 加载头视图
	 */
	private void asyRequestTop() {
		// Builds the header from data, so data must be non-null. Each call inflates new views and
		// adds them as list headers; old ones are removed only where callers call
		// removeHeaderView. It also applies the favorite state and shows the bottom frame.
		topView = View.inflate(patientLetterDetailActivity, R.layout.item_patient_letter_top, null);
		commentView = View.inflate(patientLetterDetailActivity, R.layout.item_all_comment, null);
		ExpandNetworkImageView Eniv1 = (ExpandNetworkImageView) topView.findViewById(R.id.eniv1);
		mTv_look_all = (TextView) topView.findViewById(R.id.tv_look_all);
		TextView mTv_look = (TextView) topView.findViewById(R.id.tv_look);
		TextView mTv_reply2 = (TextView) topView.findViewById(R.id.tv_reply2);
		TextView mTv_username = (TextView) topView.findViewById(R.id.tv_username);
		TextView mTv_leve = (TextView) topView.findViewById(R.id.top_leve);
		TextView mTv_time = (TextView) topView.findViewById(R.id.tv_time);
		TextView mTv_subject = (TextView) topView.findViewById(R.id.tv_subject);
		final LinearLayout content_ll = (LinearLayout) topView.findViewById(R.id.id_content_ll);
		final TextView mTv_dianzan = (TextView) topView.findViewById(R.id.dianZan);
		final LinearLayout ll_dianzan = (LinearLayout) topView.findViewById(R.id.ll_dianzan);
		final ZoomImageView privateImage = (ZoomImageView) topView.findViewById(R.id.goto_private_doctor);
		// Requests an advertisement for the "post" position; its image is shown only when a photo
		// path is returned, and tapping it passes the link to CommonTool.
		ApiParams params = new ApiParams();
		params.with("position","post");
		VolleyUtil.getForParams("http://www.appserver.example:8686/mom/api/advertisement/getAdvertisement",params, true, new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				LogUtils.e(url);
				LogUtils.e(response);
				Gson gson= DoctorApplication.getInstance().getGson();
				final AdHome advertisement =gson.fromJson(response, AdHome.class);
				if(advertisement != null ){
					final AdHome.ADData data = advertisement.data;
					if(data != null && !TextUtils.isEmpty(data.photo) && !"".equals(data.photo)){
						// Showing the image is posted through MainWorker, so the view change runs
						// on the main thread.
						MainWorker.post(new Runnable() {
							@Override
							public void run() {
								privateImage.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage("http://www.appserver.example:8686/mom"+data.photo, privateImage);
							}
						});

						privateImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = data.link;
								CommonTool.getInstance().marqueeListClickCallback(PatientLetterDetailActivity.this,link);
							}
						});
					}
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {

			}
		});
		// Splits the content into lines and renders each line as its own HTML TextView.
		parseHtml(data.getContent());
		stokeView(content_ll);

		TableRow mTr1 = (TableRow) topView.findViewById(R.id.tr1);
		TableRow mTr2 = (TableRow) topView.findViewById(R.id.tr2);
		TableRow mTr3 = (TableRow) topView.findViewById(R.id.tr3);

		mIv1 = (ImageView) topView.findViewById(R.id.iv1);
		mIv2 = (ImageView) topView.findViewById(R.id.iv2);
		mIv3 = (ImageView) topView.findViewById(R.id.iv3);
		mIv4 = (ImageView) topView.findViewById(R.id.iv4);
		mIv5 = (ImageView) topView.findViewById(R.id.iv5);
		mIv6 = (ImageView) topView.findViewById(R.id.iv6);
		mIv7 = (ImageView) topView.findViewById(R.id.iv7);
		mIv8 = (ImageView) topView.findViewById(R.id.iv8);
		mIv9 = (ImageView) topView.findViewById(R.id.iv9);

		// Toggles between all comments and only the poster's own. The filter keeps rows whose
		// answerer name equals the poster name, and covers only the rows already loaded into
		// mLetterComments. Switching back creates a new adapter over the full list.
		mTv_look_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLookAll) {
					mLookAll = false;
					mTv_look_all.setText(getText(R.string.look_all));
					mLordLetterComments.clear();
					if (mLetterComments == null) {
						return;
					}
					String name = mLetterDetailResult.getLetterDetailData().getPosterName();
					int size = mLetterComments.size();
					for (int i = 0; i < size; i++) {
						LetterCommentResult.LetterCommentData data = mLetterComments.get(i);
						if (name.equals(data.getAnswererName())) {
							mLordLetterComments.add(data);
						}
					}
					mLordAdapter = new PatientLetterDetailAdapter(mLordLetterComments, PatientLetterDetailActivity.this, handler);
					mLordAdapter.setOnclickReplyListener(PatientLetterDetailActivity.this);
					mLv_letter_comment.setAdapter(mLordAdapter);
				} else {
					mLookAll = true;
					mLetterDetailAdapter = new PatientLetterDetailAdapter(mLetterComments, PatientLetterDetailActivity.this, handler);
					mLetterDetailAdapter.setOnclickReplyListener(PatientLetterDetailActivity.this);
					mLv_letter_comment.setAdapter(mLetterDetailAdapter);
					mTv_look_all.setText(getText(R.string.only_look_lord));
				}
			}
		});

		// Round avatar with a default image, used while loading and when no photo is available.
		ImageParam p = new ImageParam(0,ImageParam.Type.Circle);
		p.defaultImageResId = R.mipmap.default_mother_head;
		Log.v("link", "photourl="+data.getPhotoUrl());
		VolleyUtil.loadImage(data.getPhotoUrl(), Eniv1,p);
		Eniv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mTv_username.setText(data.getPosterName());
		mTv_leve.setText(data.getlevelName());
		mTv_dianzan.setText(data.supportCount + "");
		// Feeds touches to the shared gesture detector and returns false, so clicks on the content
		// still work.
		content_ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		// Sends a like for this post. Status "200" shows data.supportCount+1 and plays the
		// animation; any other status shows an "already liked" toast. The count shown is worked
		// out from the unchanged supportCount, so repeated successes keep showing the same number.
		// A response that is not JSON is only logged.
		ll_dianzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiParams params = new ApiParams();
				params.with("token", CommonUtil.getToken());
				params.with("id",data.getLetterId());
				params.with("type", "post");
				VolleyUtil.getForParams("http://www.appserver.example:8686/sns/api/post2/support",params, true, new VolleyUtil.HttpCallback() {
					@Override
					public void onResponse(String url, String response) {
						Log.v("link",response);
						try {
							JSONObject result = new JSONObject(response);
							String status = result.getString("status");
							if("200".equals(status)){
								mTv_dianzan.setText((data.supportCount+1)+"");
								handler.sendEmptyMessage(100);
							}else{
								Toaster.show(PatientLetterDetailActivity.this,"您已经祝福过了");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String url, VolleyError error) {
						showToast("网络异常");
					}
				});
			}
		});

		// Offers reply, copy and cancel; only dialog id 2 acts, copying the raw content, including
		// its markup, to the clipboard.
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showCommonDialog3(PatientLetterDetailActivity.this, "回复", "复制文本信息", "取消", false, true, true, new CommonDialogListener() {
					@Override
					public void onCommonComplete(int dialogId) {
						switch (dialogId) {
						case 2:
							if (data != null) {
								ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								clip.setText(data.getContent());
								Toaster.show(PatientLetterDetailActivity.this, "已复制");
							}
							break;
						}

					}
				}).show();
			}
		});

		mTv_subject.setText(data.getSubject());
		mTv_time.setText(data.getPostingDate());
		// Read count is set only when it is non-empty; otherwise the layout's text stays.
		if (!TextUtils.isEmpty(data.getReadTimes()))
			mTv_look.setText(data.getReadTimes());
		mTv_reply2.setText(String.valueOf(data.getCommentCount()));

		if (data.getImageData() != null && data.getImageData().size() > 0) {
			loadExtraImage(data.getImageData(), mTr1, mTr2, mTr3);
		}
		// Seeds the favorite toggle and its icon from the detail on every header build.
		isFaviour = data.isCollected();
		if (data.isCollected()){
			mIv_collect.setBackgroundResource(R.mipmap.ic_collected);
		}else{
			mIv_collect.setBackgroundResource(R.mipmap.ic_collect);
		}
		// On the first build, an adapter over mLetterComments is attached before the headers are
		// added; loadComm prevents this from being repeated.
		if (topView != null && mLv_letter_comment != null) {
			if(!loadComm){
				mLv_letter_comment.setAdapter(new PatientLetterDetailAdapter(mLetterComments, this, handler));
				loadComm=true;
			}

			mLv_letter_comment.addHeaderView(topView);
			mLv_letter_comment.addHeaderView(commentView);
		}

		fl_alignParentBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载帖子详情
	 */
	VolleyUtil.HttpCallback letterDetailmHttpCallback=new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			LetterDetailResult result = new JsonParser(response).parse(LetterDetailResult.class);
			if (result != null ){
				LetterDetailResult.LetterDetailData detailData = result.getLetterDetailData();
				Log.v("link", "detailData="+response);
				if (detailData != null) {
					mLetterDetailResult = result;
					mPostId = mLetterDetailResult.getLetterDetailData().getLetterId();
					data = mLetterDetailResult.getLetterDetailData();
					asyRequestTop();
					asyncRequest(mLetterDetailResult.getLetterDetailData().getLetterId());
				}
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast("网络异常");
		}
	};
	/**
	 * Fetches comment page mPageNumber of size mPageSize. It recomputes totals, page count and the
	 * seek bar, then hands the rows to setLetterCommentData. Errors while parsing the counts are
	 * logged, and the rows are still merged.
	 */
	private void asyncRequest(String posterId){
		VolleyUtil.get(UrlConfig.getPatientCommentsUrlByLetterId(mPageNumber, mPageSize, posterId), true, new AbshttpCallback(mToaster) {
			@Override
			public void onResponse(String url, String response) {
				LetterCommentResult result = new JsonParser(response).parse(LetterCommentResult.class);
				if (result != null) {
					if (result.isResponseOk()) {
						try {
							if (!"null".equals(result.totals))
							{
								totalsNum = Integer.parseInt(result.totals);
							}
							// Rounds up, with a minimum of 1: 23 comments give (23+10-1)/10 = 3
							// pages, and 0 comments give 0, which becomes 1.
							totalmPageNumber = (totalsNum + mPageSize - 1) / mPageSize;
							if (totalmPageNumber < 1) {
								totalmPageNumber = 1;
							}
							Log.e("ssss", "totalsNum:" + totalsNum + ":" + totalmPageNumber);
							TotalPageNo = totalmPageNumber <= 0 ? 1 : totalmPageNumber;
							tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
							tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
							if (TotalPageNo <= 1 ){
								isC100 = true;
								cuPgaeNo = tPgaeNo = 100;
								seekBar1.setMax(tPgaeNo);
								seekBar1.setProgress(seekBar1.getMax());
							}else{
								cuPgaeNo = mPageNumber - 1 <=0 ? 0 : mPageNumber - 1;
								tPgaeNo = TotalPageNo > 0 ? TotalPageNo : 0;
								if (tPgaeNo < 100 ){
									isC100 = true;
									cuPgaeNo = cuPgaeNo*100 + 99;
									tPgaeNo = tPgaeNo*100;
								}
								seekBar1.setProgress(cuPgaeNo);
								seekBar1.setMax(tPgaeNo);
							}
							if (isC100){
								seekBar1.setProgress(currseekbarpage*100);
							}else{
								seekBar1.setProgress(currseekbarpage);
							}
							if (mLv_letter_comment.getVisibility() == View.GONE){
								mLv_letter_comment.setVisibility(View.VISIBLE);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// The first comment page arriving turns on sharing in letterShare.
						isNotLoading=true;
						setLetterCommentData(result.getLetterCommentDatas());
					}
				}
			}
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Toaster.show(patientLetterDetailActivity, R.string.prompt_net_exception);
				super.onErrorResponse(url, error);
			}
		});
	}

	/**
	 * 是否正在加载数据
	 */
	private boolean isLoading = false;
	/**
	 * Whether an adapter has already been attached; set by asyRequestTop and notificationActivity.
	 */
	private boolean loadComm=false;
	/**
	 * Merges a page according to the navigation flags. A forward jump (isHandleLoadMore and isUp)
	 * clears the list, then appends. A backward jump or a pull for the previous page
	 * (isHandleLoadMore, not isUp) prepends. A plain load-more appends. A refresh from the top
	 * (neither flag) clears and appends. In poster-only mode, matching rows go to
	 * mLordLetterComments instead. An empty page shows a last-page toast when past page 1. At the
	 * end, isHandleLoadMore and isLoading are reset and the spinners stop.
	 */
	private void setLetterCommentData(List<LetterCommentResult.LetterCommentData> list)
	{
		// With a single page, every response replaces the whole list.
		if (TotalPageNo == 1)
		{
			mLetterComments.clear();
		}
		if (list != null && list.size() > 0)
		{
			if (isHandleLoadMore && isUp) {
				mLetterComments.clear();
			} else if (isHandleLoadMore && !isUp) {
				mLetterComments.addAll(0, list);
			}
			if (mLookAll)
			{
				if (!isHandleLoadMore && !isUp)
				{
					mLetterComments.clear();
				}
				if (isUp) {
					mLetterComments.addAll(list);
				} else {
					// A backward refresh outside a jump appends only while the header page is
					// shown, and resets mOnRefreshPageNumber to 1.
					if(isAddHeadView){
						if(!isHandleLoadMore){
							mLetterComments.addAll(list);
							mOnRefreshPageNumber = 1;
						}
					}
				}
				if (mLetterDetailAdapter == null)
				{
					mLetterDetailAdapter = new PatientLetterDetailAdapter(mLetterComments, PatientLetterDetailActivity.this, handler);
					mLetterDetailAdapter.setOnclickReplyListener(this);
					mLv_letter_comment.setAdapter(mLetterDetailAdapter);
				} else
				{
					if (mPageNumber == 1)
					{
						mLetterDetailAdapter.notifyDataSetChanged();
					} else
					{
						// A jump to a page other than 1 removes both header views, so only
						// comments show.
						if (isHandleLoadMore)
						{
							mLv_letter_comment.removeHeaderView(topView);
							mLv_letter_comment.removeHeaderView(commentView);
						}
						mLetterDetailAdapter.notifyDataSetChanged();
					}
				}
			} else
			{
				if (!isUp)
				{
					mLordLetterComments.clear();
				}
				String name = mLetterDetailResult.getLetterDetailData().getPosterName();
				int size = list.size();
				for (int i = 0; i < size; i++)
				{
					LetterCommentResult.LetterCommentData data = list.get(i);
					if (name.equals(data.getAnswererName()))
					{
						mLordLetterComments.add(data);
					}
				}
				if (mLordAdapter == null)
				{
					mLordAdapter = new PatientLetterDetailAdapter(mLordLetterComments, PatientLetterDetailActivity.this, handler);
					mLordAdapter.setOnclickReplyListener(this);
					mLv_letter_comment.setAdapter(mLordAdapter);
				} else
				{
					if (isHandleLoadMore)
					{
						mLv_letter_comment.removeHeaderView(topView);
						mLv_letter_comment.removeHeaderView(commentView);
					}
					mLordAdapter.notifyDataSetChanged();
				}
			}
		} else
		{
			if (mLetterDetailAdapter != null && mPageNumber != 1)
			{
				Toaster.show(patientLetterDetailActivity, "亲！已经是最后一页了");
				if (list != null)
					mLetterComments.addAll(list);
				mLetterDetailAdapter.notifyDataSetChanged();
			} else
			{
				mLetterDetailAdapter = new PatientLetterDetailAdapter(mLetterComments, PatientLetterDetailActivity.this, handler);
				mLetterDetailAdapter.setOnclickReplyListener(this);
				mLv_letter_comment.setAdapter(mLetterDetailAdapter);
			}
		}
		// After a backward jump, the list scrolls past the prepended rows. For example, 10
		// prepended rows give selection 10, so the view stays near the rows that were already on
		// screen.
		if (isHandleLoadMore)
		{
			if (!isUp)
			{
				mLv_letter_comment.post(new Runnable()
				{

					@Override
					public void run()
					{
						if (list != null)
						{
							mLv_letter_comment.setSelection(list.size());
						}
					}
				});
			}
		}
		isHandleLoadMore = false;
		setPageBtn();
		if (mPageNumber >= TotalPageNo)
		{
			mLv_letter_comment.removemFooterView();
		} else
		{
			mLv_letter_comment.addmFooterView();
		}
		isLoading = false;
		onLoad();
	}

	/**
	 * Sets the buttons and pull-header texts for four cases: a middle page, the last page beyond
	 * 1, the first of several pages, or a single page. The pull texts name the page a pull will
	 * load, mPageNumber-1; page 4 of 7 shows page 3 of 7. On a single page, the header texts are
	 * left unchanged.
	 */
	private void setPageBtn()
	{
		if (mPageNumber < TotalPageNo && mPageNumber > 1)
		{
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));

			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources().getColor(R.color.black));

			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
		} else if (mPageNumber > 1)
		{//说明是最后一页
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));

			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources().getColor(R.color.black));

			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
		} else if (mPageNumber < TotalPageNo)
		{//说明是第一页
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));

			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));

			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
			mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
			mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
		} else
		{
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));

			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
		}
	}

	/**
	 * Full image URLs in display order; clicking slot i opens the image browser at index i over
	 * this list.
	 */
	private ArrayList<String> imagesUrl;
	/**
	 * Shows the rows needed for the image count: 1 to 3 images show row 1, 4 to 6 add row 2, and 7
	 * or more show all three. For example, 5 images show rows 1 and 2 and fill slots 0 to 4.
	 * Images past the ninth are not shown. The slot fields must already be bound, as asyRequestTop
	 * does before calling this.
	 */
	private void loadExtraImage(List<LetterDetailResult.ImageData> list, TableRow mTr1, TableRow mTr2, TableRow mTr3) {
		if (list == null) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.pregnancy_default_image)
				.showImageOnFail(R.mipmap.pregnancy_default_image)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imagesUrl = new ArrayList<String>();

		int size = list.size();
		mTr1.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
		mTr2.setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
		mTr3.setVisibility(size >= 7 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < size; i++) {
			// Stopping after index 8 keeps getNetworkImageView inside its nine slots.
			if (i > 8) {//大于九张图片就不加载了
				return;
			}
			final int index = i;
			final LetterDetailResult.ImageData data = list.get(i);
			final ImageView eniv = getNetworkImageView(i);
			ImageLoader.getInstance().displayImage("http://www.appserver.example:8686/sns_doctor"+ data.getImageUrl(), eniv, options);
			imagesUrl.add("http://www.appserver.example:8686/sns_doctor" + data.getImageUrl());
			eniv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtil.imageBrower(patientLetterDetailActivity,index,imagesUrl);
				}
			});
		}
	}

	/**
	 * Maps 0 to 8 onto mIv1 to mIv9; any other index throws IllegalStateException.
	 */
	private ImageView getNetworkImageView(int i) {
		ImageView eniv;
		switch (i + 1) {
		case 1:
			eniv=mIv1;
			break;
		case 2:
			eniv=mIv2;
			break;
		case 3:
			eniv=mIv3;
			break;
		case 4:
			eniv=mIv4;
			break;
		case 5:
			eniv=mIv5;
			break;
		case 6:
			eniv=mIv6;
			break;
		case 7:
			eniv=mIv7;
			break;
		case 8:
			eniv=mIv8;
			break;
		case 9:
			eniv=mIv9;
			break;
		default:
			throw new IllegalStateException();
		}
		return eniv;
	}

	/**
	 * Adapter callback for a comment's reply action: stores the target and goes to the
	 * reply-to-floor screen, or to login first.
	 */
	@Override
	public void onClickReply(View v, String CommentId, int floorId, String answerName)
	{
		mRefId = CommentId;
		mFloorId = floorId;
		mPosterName = answerName;
		jump2LoginIfNeed(0);	
	}

	/**
	 * Restarts from page 1 with all comments. totalmPageNumber is set to 2 until the response
	 * replaces it. The old top header is removed, and the header and page are rebuilt; data must
	 * be set. onLoad stops the spinners at once, without waiting for the response.
	 */
	private void refreshData() {
		Log.e("刷新", "来刷洗");
		mPageNumber = 1;
		totalmPageNumber = 2;
		mLetterComments.clear();
		mLookAll = true;
		if(topView != null && mLv_letter_comment != null){
			mLv_letter_comment.removeHeaderView(topView);
		}
		loadPageData();
		onLoad();
	}

	/**
	 * Loads the next page by appending, since isHandleLoadMore is left untouched.
	 * mLoadMorePageNumber and mPageNumber move forward together.
	 */
	@Override
	public void onLoadMore()
	{
		if (isLoading)
			return;
		isLoading = true;
		isUp = true;
		mLoadMorePageNumber++;
		mPageNumber = mLoadMorePageNumber;
		nextPage();
	}

	/**
	 * Runs after 200 ms on the application handler. Past the last page it shows a toast, moves
	 * both counters back and turns off pull-load; for example, with 3 pages, a fourth request
	 * returns both counters to 3. Otherwise it requests the page.
	 */
	private void nextPage()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run()
			{
				if (mPageNumber > totalmPageNumber)
				{
					Toaster.show(patientLetterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isUp = true;
					isLoading = false;
					mLoadMorePageNumber--;
					mLv_letter_comment.setPullLoadEnable(false);
					onLoad();
				} 
				else
				{
					asyncRequest(data.getLetterId());
				}
			}
		}, 200);
	}

	/**
	 * 跳页的下一页
	 */
	private void nextPageTwo()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run()
			{
				mLoadMorePageNumber++;
				mPageNumber = mLoadMorePageNumber;
				mOnRefreshPageNumber=mLoadMorePageNumber;
				if (mPageNumber > totalmPageNumber)
				{
					Toaster.show(patientLetterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isLoading = false;
				} 
				else
				{
					isHandleLoadMore = true;
					isUp=true;
					isLoading = false;
					asyncRequest(data.getLetterId());
					mLv_letter_comment.setPullLoadEnable(true);
				}
			}
		}, 200);
	}

	/**
	 * 进度条跳页的下一页
	 */
	private void nextPageThere()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run()
			{
				if (mPageNumber > totalmPageNumber)
				{
					Toaster.show(patientLetterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isLoading = false;
				} 
				else
				{
					isHandleLoadMore = true;
					isUp=true;
					isLoading = false;
					asyncRequest(data.getLetterId());
				}
			}
		}, 200);
	}

	/**
	 * Stops both spinners and stamps the refresh time; it is called after each merge and on paths
	 * that end without a request.
	 */
	private void onLoad()
	{
		mLv_letter_comment.stopRefresh();
		mLv_letter_comment.stopLoadMore();
		mLv_letter_comment.setRefreshTime(CommonUtil.getCurrentDate());		
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh()
	{	
		if (isLoading)
			return;
		isLoading = true;
		isHandleLoadMore = true;
		isUp = false;
		if (isAddHeadView) {
			mOnRefreshPageNumber = 1;
			mLoadMorePageNumber = 1;
			mPageNumber = 1;
			isUp=false;
			isHandleLoadMore = false;
		} else {
			mOnRefreshPageNumber--;
			mPageNumber = mOnRefreshPageNumber;
		}
		if(mPageNumber==1 && !isAddHeadView){
			VolleyUtil.get(UrlConfig.getPatientLetterDetailUrl(CommonUtil.getToken(), postId), true, letterDetailmHttpCallback);
			isAddHeadView = true;
		}else{
			previousPage();
		}
	}

	/***
	 * 刷新的上一页
	 */
	private void previousPage()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					if(!isAddHeadView){
						VolleyUtil.get(UrlConfig.getPatientLetterDetailUrl(CommonUtil.getToken(), postId), true, letterDetailmHttpCallback);
						isAddHeadView = true;
					}
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}

	/**
	 * 跳页的上一页
	 */
	private void previousPageTwo()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					isHandleLoadMore=true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}else{
					mPageNumber--;
					mLoadMorePageNumber--;
					mOnRefreshPageNumber--;
					isHandleLoadMore=true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}
	/**
	 * 进度条跳页的上一页
	 */
	private void previousPageThere()
	{
		DoctorApplication.getInstance( ).mhandler.postDelayed( new Runnable() {

			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLoadMorePageNumber = 1;
					isHandleLoadMore=true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}else{
					isHandleLoadMore=true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}

	/**
	 * Goes through jump2LoginIfNeed with flag 0: login if needed, otherwise the reply-to-floor
	 * screen.
	 */
	public void collect(View v) {
		jump2LoginIfNeed();
	}

	protected void jump2LoginIfNeed() {
		jump2LoginIfNeed(0);
	}

	private BroadcastReceiver mRefreshReceiver = null;

	/**
	 * Circle membership, from the intent or from the check in initIFAddCircle.
	 */
	private boolean isAdded=false;
	private String stateflag = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRefreshReceiver != null) {
			patientLetterDetailActivity.unregisterReceiver(mRefreshReceiver);
		}
	}

	/**
	 * Pairs with the registration in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterLocalReceiver(myClickReceiver);
	}
	/**
	 * Bound to shareIv through ViewBindHelper; does nothing until the first comment page has
	 * arrived.
	 */
	public void letterShare(View view) {
		//做一键分享
		if (isNotLoading) {
			ShareDialogFragment fragment = ShareDialogFragment.newInstance(this, "取消", getShareContent());
			fragment.show();
		}
	}
	private ShareContent getShareContent() {
		if (shareContent == null) {
		}
		return shareContent;
	}

	/**
	 * 注册接收者
	 * 
	 * @param receiver
	 */
	public void registerLocalReceiver(BroadcastReceiver receiver) {
		// Listens for four service actions, which myClickReceiver turns into mhandler messages.
		IntentFilter filter = new IntentFilter("service_running_action");
		filter.addAction("service_click_callback_action");
		filter.addAction("service_stop_callback_action");
		filter.addAction("service_save_success_action");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}
	/**
	 * 注销接收者
	 * 
	 * @param receiver
	 */
	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
	/**
	 * Maps each action to an mhandler message: 1 carries the click and accept counts in arg1 and
	 * arg2, 2 and 4 carry the extras bundle, and 3 carries nothing.
	 */
	private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {//更新计数
			if(intent == null)
				return;
			if(TextUtils.equals(intent.getAction(), "service_click_callback_action"))
			{
				int clicktimes = 0;
				int acceptTimes = 0;
				Bundle bundle = intent.getExtras();
				clicktimes = bundle.getInt("clickTimes");
				acceptTimes = bundle.getInt("acceptTimes");
				Message msg = Message.obtain();
				msg.what = 1;
				msg.arg1 = clicktimes;
				msg.arg2 = acceptTimes;
				mhandler.sendMessage(msg);
			}else if(TextUtils.equals(intent.getAction(), "service_running_action"))
			{
				Bundle bundle = intent.getExtras();
				Message msg = Message.obtain();
				msg.what = 2;
				msg.setData(bundle);
				mhandler.sendMessage(msg);
			}else if(TextUtils.equals(intent.getAction(), "service_stop_callback_action"))
			{
				Message msg = Message.obtain();
				msg.what = 3;
				mhandler.sendMessage(msg);
			}else if(TextUtils.equals(intent.getAction(), "service_save_success_action"))
			{
				Message msg = Message.obtain();
				msg.what = 4;
				Bundle bundle = intent.getExtras();
				msg.setData(bundle);
				mhandler.sendMessage(msg);
			}
		}
	};
	@ViewBindHelper.ViewID(R.id.fl_alignParentBottom)
	private FrameLayout fl_alignParentBottom;
	@ViewBindHelper.ViewID(R.id.ll_bottom_seekbar)
	private LinearLayout ll_bottom_seekbar;
	@ViewBindHelper.ViewID(R.id.ll_show_page)
	private LinearLayout ll_show_page;

	/**
	 * Set by ACTION_REFRESH_FRAGMENT2 and cleared in onResume after one refresh.
	 */
	private boolean isPush=false;
	/**
	 * 点击事件的回复逻辑(点击某楼回复)
	 * @param flags
     */
	protected void jump2LoginIfNeed(int flags)
	{
		// Login is detected by the cached login info. Without it, LoginActivity opens, with flags
		// passed on as intent flags. With it, 0 opens the reply-to-floor screen and any other
		// value opens the reply-to-post screen.
		LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
		if(info == null){
			//还未登录,需要先登录
			startActivity(new Intent(this,LoginActivity.class).addFlags(flags));
		}else {
			//可以回复
			if (flags == 0){//回复某楼
				commentOne();
			} else
			{
				commentTwo();
			}
		}
	}

	/**
	 * Opens the floor-reply screen with the token, floor, comment reference, post id, poster name
	 * and origin code 101.
	 */
	public void commentOne()
	{
		Intent intent = new Intent(this,LetterReplyToReplyActivity.class);
		Bundle b = new Bundle();
		b.putString(Constant.KEY_TOKEN, getToken());
		b.putInt(Constant.KEY_FLOOR, mFloorId);
		b.putString(Constant.KEY_REFID, mRefId);
		b.putString(Constant.KEY_POST_ID, mPostId);
		b.putString(Constant.KEY_POSTER_NAME, mPosterName);
		b.putInt("come_from_where", 101);
		intent.putExtras(b);
		startActivity(intent);
		overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
	}

	/**
	 * Sends the same extras to the post-reply screen; tv_reply has cleared the reference and floor
	 * beforehand.
	 */
	protected void commentTwo()
	{
		Intent intent = new Intent(this,LetterReplyActivity.class);
		Bundle b = new Bundle();
		b.putString(Constant.KEY_TOKEN, getToken());
		b.putInt(Constant.KEY_FLOOR, mFloorId);
		b.putString(Constant.KEY_REFID, mRefId);
		b.putString(Constant.KEY_POST_ID, mPostId);
		b.putString(Constant.KEY_POSTER_NAME, mPosterName);
		b.putInt("come_from_where", 101);
		intent.putExtras(b);
		startActivity(intent);
		overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
	}

	/**
	 * Updates the counter strip from service messages unless stateflag is "2" or "3". Message 1
	 * shows only arg2. Message 2 shows the strip and the remaining time as mm:ss: 125 seconds
	 * gives 125/60 = 2 and 125%60 = 5, shown as "02:05". Message 3 hides the strip, and message 4
	 * shows a toast.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 状态为2或3时不处理计数消息
			if (TextUtils.equals("2", stateflag) || TextUtils.equals("3", stateflag)) {
				return;
			}
			switch (msg.what) {
			case 1:
				fetalClickTimes.setText("" + msg.arg2);
				break;
			case 2:
				if (fetalLinHome.getVisibility() == View.GONE) {
					fetalLinHome.setVisibility(View.VISIBLE);
				}
				Bundle bundle = msg.getData();
				int clickTimes = bundle.getInt("acceptTimes");
				int Residualtime = bundle.getInt("Residualtime");

				tvLeftTime.setText(""+(Residualtime/60>9?(Residualtime/60):("0"+Residualtime/60))+":"+(Residualtime%60>9?(Residualtime%60):("0"+Residualtime%60)));

				fetalClickTimes.setText("" + clickTimes);
				break;
			case 3:
				if (fetalLinHome.getVisibility() == View.VISIBLE) {
					fetalLinHome.setVisibility(View.GONE);
				}
				break;
			case 4:
				showToast("记录完成");
				break;
			}
		}
	};
	@ViewBindHelper.ViewID(R.id.tv_next_page)
	private TextView tv_next_page;
	@ViewBindHelper.ViewID(R.id.tv_page_change)
	private TextView tv_page_change;
	@ViewBindHelper.ViewID(R.id.tv_reply_page2)
	private TextView tv_reply_page2;
	@ViewBindHelper.ViewID(R.id.tv_previous_page)
	private TextView tv_previous_page;

	/**
	 * Placeholder returned to Html.fromHtml; it draws nothing until the image callback sets bitmap
	 * and bounds, then draws the bitmap at the origin.
	 */
	public class UrlDrawable extends BitmapDrawable {

		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	/**
	 * Splits the content into lines. The added newline creates only a trailing empty string, which
	 * split drops, so "a\nb" gives ["a","b"]. Empty content gives no lines. The result is a
	 * fixed-size list.
	 */
	private void parseHtml(String content) {
		StringBuilder htmlSource = new StringBuilder(content);
		htmlSource.append("\n");
		String[] arrays = htmlSource.toString().split("\\n");
		htmlList= Arrays.asList(arrays);
	}

	/**
	 * Clears the layout and adds one black TextView per line, skipping lines that are exactly
	 * "<body>". Each line is rendered as HTML; inline images are fetched in the background and
	 * scaled to width. For example, a 700 px image with width 1050 is scaled by 1.5.
	 */
	private void stokeView(LinearLayout layout) {
		layout.removeAllViews();
		for (int i = 0;i<htmlList.size();i++) {

			String str = htmlList.get(i);
			if (!"<body>".equals(str)) {
				final TextView tv = new TextView(this);
				tv.setPadding(4, 4, 4, 4);
				tv.setTextColor(getResources()
						.getColor(R.color.black));
				layout.addView(tv);

				tv.setText(Html.fromHtml(str, new Html.ImageGetter() {

					@Override
					public Drawable getDrawable(String source) {
						final UrlDrawable urlDrawable = new UrlDrawable();
						String url;
						if(source.contains("http://")){
							url=source;
						}else{
							url="http://www.appserver.example:8686/sns"+source;
						}
						final ArrayList<String> imgUrlList = new ArrayList<String>();
						imgUrlList.add(url);

						ImageLoader.getInstance().loadImage(url, new
								SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										float scareWidht = (float)width / loadedImage.getWidth();
										Matrix matrix = new Matrix();
										matrix.postScale(scareWidht,scareWidht);
										Bitmap moditifyPhoto = Bitmap.createBitmap(loadedImage,0,0,loadedImage.getWidth(),loadedImage.getHeight(),matrix,true);
										urlDrawable.bitmap = moditifyPhoto;
										urlDrawable.setBounds(0,0,moditifyPhoto.getWidth(),moditifyPhoto.getHeight());
										tv.invalidate();
										// Setting the same text again makes the TextView lay out
										// the drawable with its new bounds; invalidate alone only
										// redraws.
										tv.setText(tv.getText());
										tv.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Opens the browser at index 1 of a one-element list
												// holding only this image.
												CommonUtil.imageBrower(PatientLetterDetailActivity.this,1,imgUrlList);
											}
										});
									}
								});
						return urlDrawable;
					}
				}, new HtmlTagHandler(this)));
			}
		}
	}

	@ViewBindHelper.ViewID(R.id.ll_bottom_replay_ui)
	private LinearLayout ll_bottom_replay_ui;
	@ViewBindHelper.ViewID(R.id.seekBar1)
	private SeekBar seekBar1;
	/**
	 * 进度条当前对应的页码
	 */
	private int currseekbarpage=1;

	/**
	 * Closes the page panel and restores the reply bar, then returns false so the touch still
	 * reaches the view's normal handling.
	 */
	private View.OnTouchListener moOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (ll_show_page.getVisibility() == View.VISIBLE){
				ll_show_page.setVisibility(View.GONE);
				ll_show_page.setEnabled(false);

				ll_bottom_replay_ui.setVisibility(View.VISIBLE);
				ll_bottom_replay_ui.setEnabled(true);
			}
			return false;
		}
	};

}
