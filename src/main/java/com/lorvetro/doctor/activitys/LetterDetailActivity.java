/*
 * Shows one forum post with its paged comment list: the post body as list headers, the comments
 * below, and controls to page, reply, like, collect and share. Opening the screen requests the
 * post detail, and letterDetailmHttpCallback fills the header through asyRequestTop and then
 * fetches one comment page through asyncRequest. setLetterCommentData merges each page into
 * mLetterComments and rebuilds the adapter from it. Pull gestures, the previous/next buttons and
 * the seek bar each change mPageNumber and the mode flags before the request. Those flags decide
 * whether a page replaces the list, is appended, or is prepended.
 */
package com.lorvetro.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.LetterDetailAdapter;
import com.lorvetro.doctor.adapter.LetterDetailAdapter.OnClickReplyListener;
import com.lorvetro.doctor.adapter.LetterDetailAdapter.OnClinkDianZhanListener;
import com.lorvetro.doctor.bean.CircleDetailResult;
import com.lorvetro.doctor.bean.LetterCommentResult;
import com.lorvetro.doctor.bean.LetterCommentResult.LetterCommentData;
import com.lorvetro.doctor.bean.LetterDetailResult;
import com.lorvetro.doctor.bean.LetterDetailResult.ImageData;
import com.lorvetro.doctor.bean.LetterDetailResult.LetterDetailData;
import com.lorvetro.doctor.bean.ResultInfoTwo;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.http.AbshttpCallback;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.http.VolleyUtil.HttpCallback;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.LoveLayout;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter.OnLoadMoreListener;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.xmpp.XmppReceiversManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener, and as the adapter's reply and like/delete
 * listener, so swipe gestures and row actions all come back into this activity.
 */
public class LetterDetailActivity extends BaseActivity implements OnRefreshListener,
		OnLoadMoreListener, OnClickReplyListener, OnClinkDianZhanListener {

	public static final int RESULT_CODE_REPLY = 1;
	private static final String tag = "LetterDetailFragment";

	@BindView(R.id.shareIv)
	ImageView mShareIv;

	@BindColor(R.color.commonLineColor)
	int commonLineColor;

	@BindView(R.id.leftImage)
	ImageView mIv_back;
	@BindView(R.id.tv_title)
	TextView mTv_title;
	@BindView(R.id.iv_collect)
	ImageView mIv_collect;
	@BindView(R.id.dianZanLoveLayout)
	LoveLayout dianZanLoveLayout;

	@BindView(R.id.lv_letter)
	EasyRecyclerView mLv_letter_comment;
	@BindView(R.id.tv_page_change)
	TextView tv_page_change;
	@BindView(R.id.tv_reply)
	TextView tv_reply;
	/**
	 * Toggle in the header that switches between all comments and only the original poster's
	 * comments; its label is reset each time the header is rebuilt.
	 */
	private TextView mTv_look_all;// 查看全部是否
	/**
	 * Page count used for the bounds checks in nextPage and the other page jumps; asyncRequest
	 * recomputes it from the server's comment total.
	 */
	protected int totalmPageNumber = 1;
	/**
	 * True while the list shows every comment, false while it is filtered to comments whose
	 * answerer name equals the poster name.
	 */
	boolean mLookAll = true;
	/**
	 * Filtered copy of mLetterComments holding only the original poster's replies; it feeds the
	 * adapter while mLookAll is false.
	 */
	List<LetterCommentResult.LetterCommentData> mLordLetterComments = new ArrayList<>();// 楼主的评论

	private LetterDetailAdapter mLetterDetailAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_letter_detail;
	}

	@BindView(R.id.fl_alignParentBottom)
	FrameLayout fl_alignParentBottom;
	@BindView(R.id.rl_all)
	RelativeLayout rl_all;

	@BindView(R.id.ll_show_page)
	LinearLayout ll_show_page;
	@BindView(R.id.ll_bottom_replay_ui)
	LinearLayout ll_bottom_replay_ui;
	@BindView(R.id.ll_bottom_seekbar)
	LinearLayout ll_bottom_seekbar;
	@BindView(R.id.tv_previous_page)
	TextView tv_previous_page;
	@BindView(R.id.tv_next_page)
	TextView tv_next_page;
	@BindView(R.id.tv_reply_page2)
	TextView tv_reply_page2;
	@BindView(R.id.seekBar1)
	SeekBar seekBar1;

	/**
	 * Seek bar progress and maximum in raw units; when isC100 is set these are page numbers scaled
	 * by 100.
	 */
	private int cuPgaeNo;
	private int tPgaeNo;

	LetterDetailAdapter mLordAdapter;

	/**
	 * Separate cursors for pull-down, load-more and the page actually requested; page jumps set
	 * all three together so later pulls continue from the new page.
	 */
	int mOnRefreshPageNumber = 1;
	int mLoadMorePageNumber = 1;
	int mPageNumber = 1;
	int mPageSize = 10;
	/**
	 * The reply screens receive these as the post id, the comment being replied to and the name
	 * being replied to; mPostId is filled from the loaded detail.
	 */
	private String mPostId, mRefId, mPosterName;
	private int mFloorId;
	private LetterDetailResult mLetterDetailResult;

	private LetterDetailActivity letterDetailActivity;

	/**
	 * Exactly one of the three mode flags is set after setModelRest plus an assignment. The mode
	 * tells setLetterCommentData whether a result replaces, appends or prepends comments.
	 */
	boolean isStandardModel = false;
	// 按钮模式
	boolean isButtonModel = false;
	/**
	 * Set when a load-more or refresh happens while in button or seek bar mode, so the next page
	 * is merged into the current list instead of replacing it.
	 */
	boolean isButtonModelPull = false;
	// seekBar模式
	boolean isSeekBarModel = false;
	boolean isSeekModelPull = false;
	/**
	 * Tracks whether the two header views (post body and comment title) are attached. Paging away
	 * from page 1 removes them, and returning to page 1 adds them back.
	 */
	boolean isAddHeadView = true;

	/**
	 * Message 100 is sent after a successful like request, and the love animation is played when
	 * the message is handled.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				dianZanLoveLayout.addLove();
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void initWeight() {
		setBackLinstener(mIv_back);

		// Touching the root layout or the list closes the page panel (see moOnTouchListener).
		rl_all.setOnTouchListener(moOnTouchListener);
		mLv_letter_comment.setOnTouchListener(moOnTouchListener);

		// Returning true consumes touches on the page panel, so taps inside it do not fall through
		// and close it.
		ll_show_page.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mTv_title.setText("帖子详情");
		mIv_collect.setVisibility(View.VISIBLE);
		mShareIv.setVisibility(View.VISIBLE);
		mShareIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				letterShare(arg0);
			}
		});

		// The receiver is created once and serves two actions. ACTION_REFRESH_FRAGMENT reloads the
		// last comment page right away. ACTION_REFRESH_FRAGMENT2 only sets isPush, and onResume
		// acts on that flag.
		if (mRefreshReceiver == null) {
			mRefreshReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(Constant.ACTION_REFRESH_FRAGMENT)) {
						if (mPageNumber == totalmPageNumber) {
						}
						notificationActivity();
					}
					if (intent.getAction().equals(Constant.ACTION_REFRESH_FRAGMENT2)) {
						isPush = intent.getBooleanExtra(Constant.IS_PUSH, false);
					}
				}
			};

		}

		// Kept as an explicit context for the delayed runnables and the reply launches.
		letterDetailActivity = this;

		// The header views are inflated once and reused. asyRequestTop fills them again on each
		// call, and addHeaderView hands these same instances to the adapter.
		topView = View.inflate(letterDetailActivity, R.layout.item_letter_top, null);
		commentView = View.inflate(letterDetailActivity, R.layout.item_all_comment, null);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_REFRESH_FRAGMENT);
		filter.addAction(Constant.ACTION_REFRESH_FRAGMENT2);
		XmppReceiversManager.registerAppReceiver(this, mRefreshReceiver, filter);

		// 101 selects the patient variant of the detail URL and of the image path; 10 is used when
		// the extra is absent.
		come_from_where = getIntent().getIntExtra("come_from_where", 10);
		mLetterDetailAdapter = new LetterDetailAdapter(this, come_from_where);
		mLetterDetailAdapter.setOnclickReplyListener(this);
		mLetterDetailAdapter.setOnClickDianZhanListener(this);

		Utils.commonSetEasyRecyclerViewInfo(mLv_letter_comment, mLetterDetailAdapter, this, this);

		DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
		itemDecoration.setDrawLastItem(true);

		mLv_letter_comment.addItemDecoration(itemDecoration);

		// mLetterComments is empty at this point, so this attaches an empty list that later page
		// loads replace.
		mLetterDetailAdapter.addAll(mLetterComments);
		mLv_letter_comment.setAdapter(mLetterDetailAdapter);

		initData();
		setListeners();

		// Opens the page panel in place of the reply bar, but only when there is more than one
		// page and the panel is hidden.
		tv_page_change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TotalPageNo > 1) {
					if (ll_show_page.getVisibility() == View.GONE) {

						ll_show_page.setVisibility(View.VISIBLE);
						ll_show_page.setEnabled(true);

						ll_bottom_replay_ui.setVisibility(View.GONE);
						ll_bottom_replay_ui.setEnabled(false);
					}
				}

			}
		});

		seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// Jumping with the seek bar switches to seek bar mode and clears the pull flag, so the
			// loaded page replaces the list. Direction only chooses nextPageThere or
			// previousPageThere; both request mPageNumber.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				setModelRest();
				isSeekBarModel = true;
				isSeekModelPull = false;
				if (mPageNumber != currseekbarpage) {

					if (mPageNumber < currseekbarpage) {
						isUp = true;
					} else {
						isUp = false;
					}
					mLv_letter_comment.setVisibility(View.GONE);
					mPageNumber = currseekbarpage;
					mLoadMorePageNumber = currseekbarpage;
					mOnRefreshPageNumber = currseekbarpage;

					// Headers belong to page 1 only; previousPageThere adds them back if the
					// target page is 1.
					if (isAddHeadView) {
						removeHeaderView();
					}

					if (isUp) {
						nextPageThere();
					} else {
						previousPageThere();
					}

					tv_page_change.setText(currseekbarpage + "/" + TotalPageNo + "页");
					tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo);
				}
				// Snaps the thumb to the chosen page. In scaled mode page 3 becomes progress 300.
				if (isC100) {
					seekBar1.setProgress(currseekbarpage * 100);
				} else {
					seekBar1.setProgress(currseekbarpage);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Maps progress back to a page number. Scaled example: progress 250 gives (250+99)/100
			// = 3, and progress 0 gives 0, which is raised to page 1. Unscaled, 0 also becomes 1.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				currseekbarpage = 0;
				if (isC100) {
					currseekbarpage = (progress + 99) / 100 > 0 ? (progress + 99) / 100 : 1;
				} else {
					currseekbarpage = progress == 0 ? 1 : progress;
				}
				tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo + "页");
			}
		});
		tv_next_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list stays hidden until asyncRequest reports a result. The page counters are
				// advanced inside nextPageTwo's delayed runnable, not here.
				mLv_letter_comment.setVisibility(View.GONE);

				setModelRest();
				isButtonModel = true;
				isButtonModelPull = false;

				nextPageTwo();
				if (isAddHeadView) {
					removeHeaderView();
				}
			}
		});
		tv_previous_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header is removed before the decrement because previousPageTwo re-adds it
				// when the page becomes 1.
				mLv_letter_comment.setVisibility(View.GONE);

				setModelRest();
				isButtonModel = true;
				isButtonModelPull = false;

				if (isAddHeadView) {
					removeHeaderView();
				}

				previousPageTwo();
			}
		});
	}

	private void initData() {
		// 是否已经加入圈子
		isAdded = getIntent().getBooleanExtra("isAdded", false);

		setModelRest();
		isStandardModel = true;

		// 如果从圈子首页传来圈子ID就检测当前用户是否已经加入这个圈子
		if (!isAdded) {
			String KEY_SNSID = getIntent().getStringExtra(Constant.KEY_SNSID);
			// Skips the check for a null or blank circle id.
			if (KEY_SNSID != null && !"".equals(KEY_SNSID.trim())) {
				initIFAddCircle(KEY_SNSID);
			}
		}

		postId = getIntent().getStringExtra(Constant.KEY_POST_ID);
		come_from_where = getIntent().getIntExtra("come_from_where", 10);

		// Starts the chain for this screen: letterDetailmHttpCallback stores the detail, fills the
		// header and requests the first comment page.
		VolleyUtil.get(come_from_where == 101 ? UrlConfig.getPatietLetterDetailUrl(getToken(), postId)
				: UrlConfig.getLetterDetailUrl(getToken(), postId), true, letterDetailmHttpCallback);
	}

	private void initIFAddCircle(String circleId) {
		// Without a token no request is made, so isAdded keeps the intent value. A failed or
		// negative check shows a toast but leaves isAdded unchanged; network errors are ignored.
		if (null != getToken()) {
			VolleyUtil.get(UrlConfig.getCircleDetailUrl(circleId, getToken()), true, new HttpCallback() {

				@Override
				public void onResponse(String url, String response) {
					CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);

					if (result.isResponseOk() && result.getCircleDetailData().isAttentioned()) {
						isAdded = true;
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
	 * True when the seek bar works in hundredths of a page (fewer than 100 pages, or a single
	 * page), so progress values are pages multiplied by 100.
	 */
	private boolean isC100 = false;

	/**
	 * Jumps to the last comment page, for example after a broadcast that a reply was posted, and
	 * replaces the list with that page.
	 */
	protected void notificationActivity() {
		// Worked values with page size 10: 25 comments gives (25+10)/10 = 3 and 20 comments gives
		// 30/10 = 3.
		totalmPageNumber = (totalsNum + mPageSize) / mPageSize;
		mPageNumber = totalmPageNumber;
		mLoadMorePageNumber = totalmPageNumber;
		mOnRefreshPageNumber = totalmPageNumber;
		tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");

		// Nothing is requested before the post detail has arrived, because the comment URL needs
		// the letter id.
		if (data == null || data.getLetterId() == null) {
			return;
		}
		// If the headers were removed while paging, asyRequestTop rebuilds and re-adds them before
		// the comment request.
		if (!isAddHeadView) {
			asyRequestTop();
			isAddHeadView = true;
		}
		VolleyUtil.get(UrlConfig.getCommentsUrlByLetterId(mPageNumber, mPageSize, data.getLetterId()), true,
				new AbshttpCallback() {
					@Override
					public void onResponse(String url, String response) {
						LetterCommentResult result = new JsonParser(response).parse(LetterCommentResult.class);
						if (null != result && result.isResponseOk()) {
							try {
								totalsNum = Integer.parseInt(result.totals);
								try {
									// Recomputes the page count from the returned total with the
									// same formula as above. Parse failures keep the earlier
									// values.
									totalmPageNumber = (Integer.parseInt(result.totals) + mPageSize) / mPageSize;
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							loadComm = true;
							tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");
							tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
							// Uses TotalPageNo, which only asyncRequest sets, to configure the
							// seek bar; the scaling rules match asyncRequest.
							if (TotalPageNo <= 1) {
								isC100 = true;
								tPgaeNo = cuPgaeNo = 100;
								seekBar1.setMax(tPgaeNo);
								seekBar1.setProgress(seekBar1.getMax());
							} else {
								// Example with TotalPageNo 4 and page 2: progress (2-1)*100+99 =
								// 199 and maximum 400, so the thumb sits at the end of page 2's
								// band.
								cuPgaeNo = (mPageNumber - 1) <= 0 ? 0 : (mPageNumber - 1);
								tPgaeNo = TotalPageNo <= 0 ? 0 : TotalPageNo;

								if (tPgaeNo < 100) {
									isC100 = true;
									cuPgaeNo = cuPgaeNo * 100 + 99;
									tPgaeNo = tPgaeNo * 100;
								}

								seekBar1.setProgress(cuPgaeNo);
								seekBar1.setMax(tPgaeNo);
							}
							// This final assignment from currseekbarpage decides where the thumb
							// ends up.
							if (isC100) {
								seekBar1.setProgress(currseekbarpage * 100);
							} else {
								seekBar1.setProgress(currseekbarpage);
							}

							if (mLv_letter_comment.getVisibility() == View.GONE) {
								mLv_letter_comment.setVisibility(View.VISIBLE);
							}
							// Unlike setLetterCommentData, this replaces the whole list regardless
							// of mode.
							setLetterCommentData2(result.getLetterCommentDatas());
						}
					}

					@Override
					public void onErrorResponse(String url, VolleyError error) {
						super.onErrorResponse(url, error);
					}
				});

	}

	private Animation top_btmAnimation;
	private Animation upTAnim;
	private Animation downTAnim;

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("isPush2", isPush + "");
		// isPush is set by the ACTION_REFRESH_FRAGMENT2 broadcast and consumed once, so each push
		// triggers a single reload when the screen comes back.
		if (isPush) {
			isPush = false;

			refreshData();
		}
	}

	/**
	 * Replaces mLetterComments with the given page and scrolls to its end. An empty or null list
	 * clears mLetterComments but leaves the adapter and the load-more state unchanged.
	 */
	protected void setLetterCommentData2(List<LetterCommentData> list) {
		mLetterComments.clear();
		if (list != null && list.size() > 0) {
			mLetterComments.addAll(list);
			mLetterDetailAdapter.clear();
			mLetterDetailAdapter.addAll(mLetterComments);
			// Posted so the scroll runs after the adapter has taken the new items.
			mLv_letter_comment.post(new Runnable() {

				@Override
				public void run() {
					mLv_letter_comment.scrollToPosition(mLetterComments.size() + 1);
				}
			});
			setPageBtn();
			isLoading = false;
			mLetterDetailAdapter.pauseMore();
			// A short page means there is nothing further to load, so load-more is stopped; a full
			// page only pauses it.
			if (list.size() < mPageSize) {
				mLetterDetailAdapter.stopMore();
			} else {
				mLetterDetailAdapter.pauseMore();
			}
		}
	}

	protected void setListeners() {
		tv_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty ref id and floor 0 address the reply to the post itself. Nothing opens
				// until the detail result has loaded.
				mRefId = "";
				mFloorId = 0;// 楼主的的id
				if (null != mLetterDetailResult) {
					mPosterName = mLetterDetailResult.getLetterDetailData().getPosterName();
					onLoginedTwo();
				}

			}
		});

		mIv_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a token the login screen opens. Otherwise isFaviour chooses between
				// adding and removing the favorite, and the callbacks flip the icon and the flag.
				if (getToken() != null) {
					if (!isFaviour) {
						VolleyUtil.get(UrlConfig.getAddFavoritesUrl(getToken(), mPostId, "post"), true, mHttpCallback);
					} else {
						VolleyUtil.get(UrlConfig.getRemoveFavoritesUrl(getToken(), mPostId), true, mHttpRemoveCallback);
					}

				} else {
					launchActivity(LoginActivity.class);
				}

			}
		});
	}

	/**
	 * Post detail from the last detail response; null until it arrives, and most paging paths read
	 * its letter id.
	 */
	private LetterDetailData data;
	private String postId;
	/**
	 * Built anew by loadExtraImage; each image's click handler passes this list and its own index
	 * to the image browser.
	 */
	private ArrayList<String> imagesUrl;
	private int come_from_where;
	private ImageView mIv1;
	private ImageView mIv2;
	private ImageView mIv3;
	private ImageView mIv4;
	private ImageView mIv5;
	private ImageView mIv6;
	private ImageView mIv7;
	private ImageView mIv8;
	private ImageView mIv9;

	private String circleId;
	private String name;

	/**
	 * Requires data to be non-null, so it can run only after a detail response.
	 */
	private void loadPageData() {
		asyRequestTop();
		asyncRequest(data.getLetterId());
	}

	private View topView;
	private View commentView;

	/**
	 * Fills the post header from data and wires its click handlers, then attaches the headers and
	 * resets the adapter. Each call adds both headers again, so callers remove them first when
	 * they are already attached.
	 */
	private void asyRequestTop() {
		ExpandNetworkImageView Eniv1 = (ExpandNetworkImageView) topView.findViewById(R.id.eniv1);
		mTv_look_all = (TextView) topView.findViewById(R.id.tv_look_all);
		TextView mTv_look = (TextView) topView.findViewById(R.id.tv_look);

		TextView mTv_reply2 = (TextView) topView.findViewById(R.id.tv_reply2);
		TextView mTv_username = (TextView) topView.findViewById(R.id.tv_username);
		TextView mTv_leve = (TextView) topView.findViewById(R.id.top_leve);// 职称
		TextView mHospitalName = (TextView) topView.findViewById(R.id.tv_gestationalAge);

		TextView mTv_time = (TextView) topView.findViewById(R.id.tv_time);
		TextView mTv_subject = (TextView) topView.findViewById(R.id.tv_subject);
		TextView mTv_content = (TextView) topView.findViewById(R.id.tv_content);
		final TextView mTv_dianzan = (TextView) topView.findViewById(R.id.dianZan);
		LinearLayout ll_dianzan = (LinearLayout) topView.findViewById(R.id.ll_dianzan);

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

		mTv_look_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Filters the whole current list by poster name into mLordLetterComments, or
				// restores the full list; the label then names the other choice ("view all" or
				// "only the poster").
				if (mLookAll) {
					mLookAll = false;
					mTv_look_all.setText("查看全部");
					mLordLetterComments.clear();
					if (null != mLetterComments) {
						name = mLetterDetailResult.getLetterDetailData().getPosterName();// 楼主姓名
						int size = mLetterComments.size();
						for (int i = 0; i < size; i++) {
							LetterCommentData replys = mLetterComments.get(i);
							if (name.equals(replys.getAnswererName())) {
								mLordLetterComments.add(replys);
							}
						}
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLordLetterComments);
						mLetterDetailAdapter.notifyDataSetChanged();
					}
				} else {
					mLookAll = true;
					mLetterDetailAdapter.clear();
					mLetterDetailAdapter.addAll(mLetterComments);
					mLetterDetailAdapter.notifyDataSetChanged();
					mTv_look_all.setText("只看楼主");
				}

			}
		});

		// The avatar placeholder depends on gender: "1" or an empty value uses the male doctor
		// icon, any other value the female one.
		ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
		if (!TextUtils.isEmpty(data.gender)) {
			if ("1".equals(data.gender)) {
				param.defaultImageResId = R.mipmap.icon_man_doctor;
				param.errorImageResId = R.mipmap.icon_man_doctor;
			} else {
				param.defaultImageResId = R.mipmap.icon_woman_doctor;
				param.errorImageResId = R.mipmap.icon_woman_doctor;
			}

		} else {
			param.defaultImageResId = R.mipmap.icon_man_doctor;
			param.errorImageResId = R.mipmap.icon_man_doctor;
		}

		Log.v("link", "photourl=" + data.getPhotoUrl());
		VolleyUtil.loadImage("http://app.example:8686/doctor" + data.getPhotoUrl(), Eniv1,
				param);
		mTv_username.setText(data.getPosterName());
		mTv_content.setText(data.getContent());
		if (!TextUtils.isEmpty(data.duty)) {
			mTv_leve.setText(data.duty);

		} else {
			mTv_leve.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(data.hospitalName)) {
			mHospitalName.setText(data.hospitalName);
		}
		// The like count comes from the detail and is not updated locally after a like; the
		// success branch below only changes the displayed text.
		mTv_dianzan.setText(data.supportCount + "");

		ll_dianzan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends a like for this post with the token, id and type "post".
				ApiParams params = new ApiParams();
				params.with("token", getToken());
				params.with("id", data.getLetterId());
				params.with("type", "post");

				VolleyUtil.getForParams("http://app.example:8686/sns_doctor/api/post/support", params, true,
						new HttpCallback() {

							@Override
							public void onResponse(String url, String response) {
								Log.v("link", response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									String status = jsonObject.getString("status");
									// Any status other than "200" is reported as an earlier like;
									// a body that is not JSON is only logged.
									if ("200".equals(status)) {
										mTv_dianzan.setText((data.supportCount + 1) + "");
										handler.sendEmptyMessage(100);
									} else {
										Toaster.show(LetterDetailActivity.this, "您已经祝福过了");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onErrorResponse(String url, VolleyError error) {
								showToastSHORT("网络异常");
							}
						});

			}

		});

		topView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showCommonDialog3(LetterDetailActivity.this, "回复", "复制文本信息", "取消", false, true, true, new CommonDialogListener() {

					@Override
					public void onCommonComplete(int dialogId) {
						// Only choice 2, which copies the post content to the clipboard, has an
						// action here.
						switch (dialogId) {
						case 2:// 复制内容

							ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clip.setText(data.getContent());
							Toaster.show(LetterDetailActivity.this, "已复制");
							break;

						}

					}
				}).show();

			}
		});
		if (!TextUtils.isEmpty(data.getSubject())) {
			mTv_subject.setText(data.getSubject());
		}

		if (!TextUtils.isEmpty(data.getPostingDate())) {
			mTv_time.setText(data.getPostingDate());
		}
		if (!TextUtils.isEmpty(data.getReadTimes())) {
			mTv_look.setText(data.getReadTimes());
		}

		mTv_reply2.setText(data.getCommentCount() + "");

		// Loads image thumbnails only when the post has images; otherwise the rows keep their
		// layout visibility.
		if (null != data.getImageData() && data.getImageData().size() > 0) {
			loadExtraImage(data.getImageData(), mTr1, mTr2, mTr3);
		}

		// Syncs the collect flag and icon with the server state on each header refresh.
		isFaviour = data.isCollected();
		// 是否收藏
		if (data.isCollected()) {
			mIv_collect.setImageResource(R.mipmap.ic_collected);
		} else {
			mIv_collect.setImageResource(R.mipmap.ic_collect);
		}

		// Attaching the headers and setting the adapter again rebinds the list with the rebuilt
		// header views.
		if (topView != null && mLv_letter_comment != null) {
			addHeaderView();
			mLv_letter_comment.setAdapter(mLetterDetailAdapter);
		}
	}

	private boolean isUp = true;
	/**
	 * Comments currently in the list, in display order. It is a LinkedList because pull-down in
	 * button and seek bar mode prepends pages with addFirst.
	 */
	private LinkedList<LetterCommentData> mLetterComments = new LinkedList<>();

	private int totalsNum = 0;

	/**
	 * Fetches comment page mPageNumber and updates the page labels and seek bar from the returned
	 * total before handing the comments to setLetterCommentData.
	 */
	private void asyncRequest(String posterId) {

		VolleyUtil.get(UrlConfig.getCommentsUrlByLetterId(mPageNumber, mPageSize, posterId), false,
				new AbshttpCallback() {
					@Override
					public void onResponse(String url, String response) {
						LetterCommentResult result = new JsonParser(response).parse(LetterCommentResult.class);
						if (result != null && result.isResponseOk()) {
							try {
								// A literal "null" total keeps the previous count instead of
								// failing the parse.
								if (!"null".equals(result.totals)) {
									totalsNum = Integer.parseInt(result.totals);
								}

								// Ceiling division with a floor of 1. Example with page size 10:
								// 25 comments gives (25+9)/10 = 3 pages, and 0 comments gives 0,
								// which is raised to 1.
								totalmPageNumber = (totalsNum + mPageSize - 1) / mPageSize;
								totalmPageNumber = totalmPageNumber < 1 ? 1 : totalmPageNumber;

								Log.e("ssss", "totalsNum:" + totalsNum + ":" + totalmPageNumber);
								TotalPageNo = totalmPageNumber <= 0 ? 1 : totalmPageNumber;
								tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
								tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
								// A single page pins the thumb at full range, 100 of 100.
								if (TotalPageNo <= 1) {
									isC100 = true;
									tPgaeNo = cuPgaeNo = 100;
									seekBar1.setMax(tPgaeNo);
									seekBar1.setProgress(seekBar1.getMax());
								} else {
									// Example with 3 pages while on page 2: progress 1*100+99 =
									// 199 and maximum 300. With 100 or more pages the raw page
									// index is used unscaled.
									cuPgaeNo = (mPageNumber - 1) <= 0 ? 0 : (mPageNumber - 1);
									tPgaeNo = TotalPageNo > 0 ? TotalPageNo : 0;

									if (tPgaeNo < 100) {
										isC100 = true;
										cuPgaeNo = cuPgaeNo * 100 + 99;
										tPgaeNo = tPgaeNo * 100;
									}

									seekBar1.setProgress(cuPgaeNo);
									seekBar1.setMax(tPgaeNo);
								}

								// The thumb is then placed from currseekbarpage, so that value,
								// not cuPgaeNo, gives its final position.
								if (isC100) {
									seekBar1.setProgress(currseekbarpage * 100);
								} else {
									seekBar1.setProgress(currseekbarpage);
								}

								if (mLv_letter_comment.getVisibility() == View.GONE) {
									mLv_letter_comment.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs even when the label or seek bar update threw, so the comments
							// still reach the list.
							setLetterCommentData(result.getLetterCommentDatas());
						}
					}

					@Override
					public void onErrorResponse(String url, VolleyError error) {
						super.onErrorResponse(url, error);
					}
				});

	}

	/**
	 * Merges one page into mLetterComments according to the active mode and pull direction,
	 * rebuilds the adapter and clears isLoading. An empty or null page changes nothing and leaves
	 * isLoading set.
	 */
	private void setLetterCommentData(List<LetterCommentData> list) {
		if (list != null && list.size() > 0) {

			if (isStandardModel) {

				// Standard mode with load-more appends the page; a pull-down replaces the list
				// with the fetched page.
				if (isUp) {// 上拉
					mLetterComments.addAll(list);

					if (mLookAll) {// 查看全部
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
						if (isFirst) {
							isFirst = false;
						} else {
							// Scrolls to the first new row. Example: 10 old plus 10 new gives 20 -
							// 10 + 1 = 11. The first load skips the scroll through isFirst.
							mLv_letter_comment.scrollToPosition(mLetterComments.size() - list.size() + 1);
						}
						
					} else {// 只看楼主

						// num counts the poster's comments in this page, so the scroll below lands
						// on the first of them.
						int i = 0;
						int num = 0;
						int size = list.size();
						for (; i < size; i++) {
							LetterCommentData replys = list.get(i);
							// name is set when the filter toggle is first used, which is the only
							// way mLookAll becomes false.
							if (name.equals(replys.getAnswererName())) {// 楼主
								mLordLetterComments.add(replys);
								num++;
							}
						}
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLordLetterComments);
						

						if (isFirst) {
							isFirst = false;
						} else {
							mLv_letter_comment.scrollToPosition(mLordLetterComments.size() - num);
						}
						

					}
				} else {// 下拉

					mLetterComments.clear();
					mLetterComments.addAll(list);

					if (mLookAll) {// 查看全部
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
					} else {// 只看楼主

						mLordLetterComments.clear();
						int i = 0;
						int size = list.size();
						for (; i < size; i++) {
							LetterCommentData replys = list.get(i);
							if (name.equals(replys.getAnswererName())) {// 楼主
								mLordLetterComments.add(replys);
							}
						}
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLordLetterComments);

					}
				}

			} else
			// 按钮，seekBar模式
			if (isButtonModel) {// 按钮模式
				// A pull in button mode extends the current list; a direct button press replaces
				// it with the fetched page.
				if (isButtonModelPull) {
					if (isUp) {// 上拉
						mLetterComments.addAll(list);
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
						mLv_letter_comment.scrollToPosition(mLetterComments.size() - list.size());

					} else {// 下拉
						// Prepends in reverse so order is kept. Page [a,b,c] is added as c, then
						// b, then a, giving [a,b,c, old...]; the scroll then moves to position 3.
						for (int i = list.size() - 1; i >= 0; i--) {
							mLetterComments.addFirst(list.get(i));
						}
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
						mLv_letter_comment.scrollToPosition(list.size());
					}
				} else {
					mLetterComments.clear();
					mLetterComments.addAll(list);
					mLetterDetailAdapter.clear();
					mLetterDetailAdapter.addAll(mLetterComments);
				}

			} else if (isSeekBarModel) {// SeekBar拉模式
				if (isSeekModelPull) {
					if (isUp) {
						mLetterComments.addAll(list);
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
						mLv_letter_comment.scrollToPosition(mLetterComments.size() - list.size());
					} else {
						for (int i = list.size() - 1; i >= 0; i--) {
							mLetterComments.addFirst(list.get(i));
						}
						mLetterDetailAdapter.clear();
						mLetterDetailAdapter.addAll(mLetterComments);
						mLv_letter_comment.scrollToPosition(list.size());
					}
				} else {
					mLetterComments.clear();
					mLetterComments.addAll(list);
					mLetterDetailAdapter.clear();
					mLetterDetailAdapter.addAll(mLetterComments);
				}

			}

			// A page shorter than mPageSize means the last page was reached, so load-more is
			// stopped; otherwise it is paused until the next scroll.
			if (list.size() < mPageSize) {
				mLetterDetailAdapter.stopMore();
			} else {
				mLetterDetailAdapter.pauseMore();
			}
			setPageBtn();

			isLoading = false;

		}
	}

	/**
	 * Enables previous/next by position. A middle page enables both; the last page of several
	 * disables next; the first page of several disables previous; a single page disables both.
	 */
	private void setPageBtn() {

		if (mPageNumber < TotalPageNo && mPageNumber > 1) {
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));

			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources().getColor(R.color.black));
		} else {

			if (mPageNumber > 1) {
				tv_next_page.setEnabled(false);
				tv_next_page.setClickable(false);
				tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));

				tv_previous_page.setEnabled(true);
				tv_previous_page.setClickable(true);
				tv_previous_page.setTextColor(getResources().getColor(R.color.black));
			} else {

				if (mPageNumber < TotalPageNo) {
					tv_next_page.setEnabled(true);
					tv_next_page.setClickable(true);
					tv_next_page.setTextColor(getResources().getColor(R.color.black));

					tv_previous_page.setEnabled(false);
					tv_previous_page.setClickable(false);
					tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
				} else {
					tv_next_page.setEnabled(false);
					tv_next_page.setClickable(false);
					tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));

					tv_previous_page.setEnabled(false);
					tv_previous_page.setClickable(false);
					tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
				}
			}
		}
	}

	/**
	 * Shows up to nine post images in a three-by-three grid. Rows appear by count: for example 5
	 * images show rows 1 and 2 and hide row 3.
	 */
	private void loadExtraImage(List<ImageData> list, TableRow tr1, TableRow tr2, TableRow tr3) {
		if (null != list) {

			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_large)
					.showImageOnFail(R.mipmap.default_large).cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			imagesUrl = new ArrayList<>();

			int size = list.size();
			tr1.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
			tr2.setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
			tr3.setVisibility(size >= 7 ? View.VISIBLE : View.GONE);

			for (int i = 0; i < size; i++) {
				final int j = i;
				// Stops after the ninth image, because getNetworkImageView has only nine slots.
				if (i > 8) {
					return;
				}

				ImageData imageData = list.get(i);
				ImageView eniv = getNetworkImageView(i);

				String imgUrl = "http://app.example:8686/sns_doctor" + imageData.getImageUrl();
				// Patient posts (come_from_where 101) take their images from a different path
				// prefix.
				if (come_from_where == 101) {
					imgUrl = "http://app.example:8686/sns" + imageData.getImageUrl();
				}

				ImageLoader.getInstance().displayImage(imgUrl, eniv, options);

				imagesUrl.add(imgUrl);

				// j is a final copy of the loop index, so each click opens the browser at its own
				// image.
				eniv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.imageBrower(letterDetailActivity, j, imagesUrl);

					}
				});
			}
		}
	}

	/**
	 * Maps a 0-based index to one of the nine grid views; any index outside 0 to 8 throws
	 * IllegalStateException.
	 */
	private ImageView getNetworkImageView(int i) {
		ImageView eniv;
		switch (i + 1) {
		case 1:
			eniv = mIv1;
			break;
		case 2:
			eniv = mIv2;
			break;
		case 3:
			eniv = mIv3;
			break;
		case 4:
			eniv = mIv4;
			break;
		case 5:
			eniv = mIv5;
			break;
		case 6:
			eniv = mIv6;
			break;
		case 7:
			eniv = mIv7;
			break;
		case 8:
			eniv = mIv8;
			break;
		case 9:
			eniv = mIv9;
			break;
		default:
			throw new IllegalStateException();
		}
		return eniv;
	}

	/**
	 * Called by the adapter when a comment's reply is tapped; it stores the target comment, floor
	 * and name and opens the reply-to-reply screen.
	 */
	@Override
	public void onClickReply(View v, String CommentId, int floorId, String answerName) {
		mRefId = CommentId;
		mFloorId = floorId;
		mPosterName = answerName;
		onLogined();
	}

	// 追加楼层
	protected void onLogined() {
		// Hands the token, floor, ref id, post id and name to the reply screen through a Bundle,
		// then plays a slide-up transition.
		Intent intent = new Intent(letterDetailActivity, LetterReplyToReplyActivity.class);
		Bundle b = new Bundle();
		b.putString(Constant.KEY_TOKEN, getToken());
		b.putInt(Constant.KEY_FLOOR, mFloorId);
		b.putString(Constant.KEY_REFID, mRefId);
		b.putString(Constant.KEY_POST_ID, mPostId);
		b.putString(Constant.KEY_POSTER_NAME, mPosterName);
		intent.putExtras(b);
		letterDetailActivity.startActivity(intent);
		letterDetailActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	// 追加楼层
	protected void onLoginedTwo() {
		// Same extras as onLogined but opens the post-level reply screen; tv_reply sets floor 0
		// and an empty ref id before calling it.
		Intent intent = new Intent(letterDetailActivity, LetterReplyActivity.class);
		Bundle b = new Bundle();
		b.putString(Constant.KEY_TOKEN, getToken());
		b.putInt(Constant.KEY_FLOOR, mFloorId);
		b.putString(Constant.KEY_REFID, mRefId);
		b.putString(Constant.KEY_POST_ID, mPostId);
		b.putString(Constant.KEY_POSTER_NAME, mPosterName);
		intent.putExtras(b);
		letterDetailActivity.startActivity(intent);
		letterDetailActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	private boolean isAdded = false;
	private BroadcastReceiver mRefreshReceiver = null;

	/**
	 * 刷新列表
	 */
	private void refreshData() {
		// Returns to page 1 with the full, unfiltered list and reloads the header and first page.
		// loadPageData reads data, so this must not run before the detail has loaded.
		Log.e("刷新", "来刷洗");
		mPageNumber = 1;
		totalmPageNumber = 2;
		mLetterComments.clear();
		mLookAll = true;
		if (topView != null && mLv_letter_comment != null) {
		}
		loadPageData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// isLoading blocks overlapping pulls and is cleared when a page is applied or a bound is
		// hit. The page cursor is advanced before the bounds check in nextPage.
		if (!isLoading) {
			isLoading = true;
			isUp = true;
			mLoadMorePageNumber++;
			mPageNumber = mLoadMorePageNumber;
			if (isButtonModel) {
				isButtonModelPull = true;
			}
			if (isSeekBarModel) {
				isSeekModelPull = true;
			}
			nextPage();

		}

	}

	private boolean isLoading = false;
	/**
	 * Becomes true once a post detail has loaded; sharing is ignored until then, since the share
	 * content reads data.
	 */
	private boolean isNotLoading = false;

	private void nextPage() {

		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// Past the last page the advance is undone: mLoadMorePageNumber goes back,
				// mPageNumber is clamped, and load-more stops for good.
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isUp = true;
					isLoading = false;
					mLoadMorePageNumber--;
					mLetterDetailAdapter.stopMore();

				} else {
					asyncRequest(data.getLetterId());

				}

			}
		}, 200);

	}

	// 下一页按钮用的
	private void nextPageTwo() {

		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// All three cursors advance together. Past the end only mPageNumber is clamped,
				// and no request is made.
				mLoadMorePageNumber++;
				mPageNumber = mLoadMorePageNumber;
				mOnRefreshPageNumber = mLoadMorePageNumber;

				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isLoading = false;

				} else {
					isUp = true;
					isLoading = false;
					asyncRequest(data.getLetterId());
				}

			}
		}, 200);

	}

	// seekBar向后跳页用的
	private void nextPageThere() {

		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// mPageNumber was already set by the seek bar handler, so this only checks the
				// bound before requesting.
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isLoading = false;

				} else {
					isUp = true;
					isLoading = false;
					asyncRequest(data.getLetterId());
				}

			}
		}, 200);

	}

	private void onLoad() {
		// Pausing keeps load-more available for the next scroll to the bottom.
		mLetterDetailAdapter.pauseMore();
	}

	@Override
	public void onRefresh() {

		// A pull-down while headers are attached means page 1 is showing, so everything resets to
		// standard mode on page 1. Otherwise the refresh cursor steps back one page and re-adds
		// the headers on reaching page 1.
		if (!isLoading) {
			isLoading = true;
			isUp = false;
			if (isSeekBarModel) {
				isSeekModelPull = true;
			} else if (isButtonModel) {
				isButtonModelPull = true;
			}

			if (isAddHeadView) {
				mOnRefreshPageNumber = 1;
				mLoadMorePageNumber = 1;
				mPageNumber = 1;
				isUp = false;

				setModelRest();
				isStandardModel = true;

			} else {
				mOnRefreshPageNumber--;
				mPageNumber = mOnRefreshPageNumber;
				if (mPageNumber == 1) {
					addHeaderView();
					isAddHeadView = true;
				}
			}
			previousPage();

		}
	}

	// 下拉刷新用的
	private void previousPage() {
		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clamps below page 1 and marks the headers as attached so the next branch reloads
				// the post detail.
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					if (!isAddHeadView) {
						isAddHeadView = true;
					}
				}
				// Headers are removed before the detail request because the detail callback runs
				// asyRequestTop, which adds them again; this keeps a single pair attached.
				if (isAddHeadView) {
					removeHeaderView();
					VolleyUtil.get(come_from_where == 101 ? UrlConfig.getPatietLetterDetailUrl(getToken(), postId)
							: UrlConfig.getLetterDetailUrl(getToken(), postId), false, letterDetailmHttpCallback);
				} else {
					asyncRequest(data.getLetterId());
				}

			}
		}, 200);

	}

	// 上一页按钮请求
	private void previousPageTwo() {
		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// Decrements all three cursors together and re-adds the headers on reaching page
				// 1.
				if (mPageNumber < 1) {
					mPageNumber = 1;
					if (isAddHeadView) {
						addHeaderView();
					}
				} else {
					mPageNumber--;
					mLoadMorePageNumber--;
					mOnRefreshPageNumber--;
					if (mPageNumber == 1) {
						if (!isAddHeadView) {
							addHeaderView();
						}
					}
				}
				asyncRequest(data.getLetterId());
			}
		}, 200);

	}

	// seekBar向前跳页用的
	private void previousPageThere() {
		DoctorApplication.mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLoadMorePageNumber = 1;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				} else {
					mLv_letter_comment.setVisibility(View.VISIBLE);
					// Landing on page 1 re-adds the headers before the request; both branches end
					// in a request for mPageNumber.
					if (mPageNumber == 1) {
						addHeaderView();
						isAddHeadView = true;
						asyncRequest(data.getLetterId());
						return;
					}
				}

				asyncRequest(data.getLetterId());
			}
		}, 200);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the receiver registered in initWeight.
		if (mRefreshReceiver != null)
			letterDetailActivity.unregisterReceiver(mRefreshReceiver);
	}

	private OnTouchListener moOnTouchListener = new OnTouchListener() {// 对屏幕触摸事件的监听器

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Any touch on the list or root closes the page panel and brings back the reply bar.
			// Returning false lets the touch continue to scrolling and clicks.
			if (ll_show_page.getVisibility() == View.VISIBLE) {
				ll_show_page.setVisibility(View.GONE);
				ll_show_page.setEnabled(false);

				ll_bottom_replay_ui.setVisibility(View.VISIBLE);
				ll_bottom_replay_ui.setEnabled(true);
			}

			return false;
		}
	};

	/**
	 * Clears all three mode flags; each caller then sets the one mode it starts.
	 */
	private void setModelRest() {
		isSeekBarModel = false;
		// 标准模式
		isStandardModel = false;
		// 按钮模式
		isButtonModel = false;
	}

	// 清楚头部
	private void removeHeaderView() {
		isAddHeadView = false;
		// Clears the flag and all adapter headers together so isAddHeadView matches what the
		// adapter shows.
		mLetterDetailAdapter.removeAllHeader();
	}

	/**
	 * Adds the post body and the comment-title view as two headers in that order. It does not
	 * check for existing headers, so callers avoid calling it while they are attached.
	 */
	private void addHeaderView() {
		isAddHeadView = true;
		mLetterDetailAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				return topView;
			}

			@Override
			public void onBindView(View headerView) {

			}
		});
		mLetterDetailAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				return commentView;
			}

			@Override
			public void onBindView(View headerView) {

			}
		});
	}

	@Override
	public void dianZhanCallback() {
		// Called by the adapter after a comment like; plays the same animation as a post like.
		dianZanLoveLayout.addLove();
	}

	@Override
	public void deleteCallback(int position) {

		// The position indexes mLetterComments; the adapter is then rebuilt from that list.
		mLetterComments.remove(position);// 刪除
		mLetterDetailAdapter.clear();
		mLetterDetailAdapter.addAll(mLetterComments);
	}

	public void letterShare(View view) {
		// Does nothing until the detail response has set isNotLoading.
		if (isNotLoading) {
			ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
		}
	}

	private ShareContent shareContent;

	private ShareContent getShareContent() {
		// Built on first use and cached, so later shares reuse the first content.
		if (null == shareContent) {
			shareContent = new ShareContent();
			String shareUrl = "http://app.example:8686/sns_doctor/api/post/share/" + postId;

			shareContent.shareTitle = TextUtils.isEmpty(data.getSubject()) ? "国内首个与医院深度整合的孕幼移动服务平台" : data.getSubject();
			shareContent.titleUrl = shareUrl;
			shareContent.url = shareUrl;
			// Strips all whitespace from the post text; an empty result falls back to the default
			// slogan, as the title does.
			String string = data.getContent().trim().replaceAll("\\s", "");
			shareContent.text = TextUtils.isEmpty(string) ? "国内首个与医院深度整合的孕幼移动服务平台" : string;
			shareContent.site = "示例应用";
			shareContent.siteUrl = shareUrl;
		}
		return shareContent;
	}

	private boolean isPush = false;

	/**
	 * Page count shown in the labels and used by setPageBtn; asyncRequest keeps it at 1 or more.
	 */
	private int TotalPageNo = 1;
	/**
	 * Page chosen on the seek bar, starting at 1; it is also used to place the thumb after each
	 * load.
	 */
	private int currseekbarpage = 1;

	private boolean loadComm = false;

	/**
	 * Mirrors the server's collect state for the current user; set from the detail and flipped by
	 * the two favorite callbacks.
	 */
	private boolean isFaviour = false;

	/**
	 * 收藏调用接口的回调内容
	 */
	HttpCallback mHttpCallback = new HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// On success shows the collected icon and sets isFaviour; a failed response or a
			// network error leaves both unchanged.
			ResultInfoTwo info = new JsonParser(response).parse(ResultInfoTwo.class);
			if (info.isResponseOk()) {
				mIv_collect.setImageResource(R.mipmap.ic_collected);
				showToastSHORT("添加收藏成功！");
				isFaviour = true;

			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};

	HttpCallback mHttpRemoveCallback = new HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// On success shows the uncollected icon and clears the flag; any other response
			// prompts the user to log in.
			ResultInfoTwo info = new JsonParser(response).parse(ResultInfoTwo.class);
			if (info.isResponseOk()) {
				mIv_collect.setImageResource(R.mipmap.ic_collect);
				showToastSHORT("取消收藏成功！");
				isFaviour = false;
			} else {
				showToastSHORT("请登录！");
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};

	/**
	 * 楼主内容结果回调
	 */
	HttpCallback letterDetailmHttpCallback = new HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// A missing detail in the response leaves the screen empty and sharing off; errors are
			// ignored.
			LetterDetailResult result = new JsonParser(response).parse(LetterDetailResult.class);
			if (null != result) {
				LetterDetailData detailData = result.getLetterDetailData();
				Log.v("link", "detailData="+response);
				if (null != detailData) {
					isNotLoading = true;
					mLetterDetailResult = result;

					// Stores the post id used by favorites and replies, then builds the header and
					// requests the current page for this post.
					mPostId = mLetterDetailResult.getLetterDetailData().getLetterId();

					data = mLetterDetailResult.getLetterDetailData();
					circleId = data.snsId;
					asyRequestTop();
					asyncRequest(mLetterDetailResult.getLetterDetailData().getLetterId());

				}
			}

		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};
	/**
	 * Lets the first standard-mode append skip scrolling, so the opening page starts at the top.
	 */
	private boolean isFirst = true;

}
