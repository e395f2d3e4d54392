/*
 * Shows one topic: a header with its name, description and round icon, then a paged list of the
 * topic's posts below it. initWeight reads the topic id from the intent and requests the header
 * data. The header callback fills the header, builds the adapter and list, and only then asks for
 * the first page, so the list request never runs before mAdapter exists. Refresh and load-more
 * change pageNo and a flag that setListAdapter reads to replace or extend the collected posts. The
 * right image opens post creation for the topic once the header has loaded, and tapping an item
 * opens that post's detail.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.GroupDetailBbsAdapter;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.bean.SpecialSubHeadResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

  @BindView(R.id.leftImage)
  ImageView mLeftImage;
  @BindView(R.id.tv_title)
  TextView title;
  @BindView(R.id.mEasyRecyclerView)
  EasyRecyclerView mEasyRecyclerView;
  @BindColor(R.color.commonLineColor)
  int commonLineColor;

  /**
   * Topic id taken from the intent; it is sent as topicId in both the header and the post-list
   * request.
   */
  private String recodeId;

  private GroupDetailBbsAdapter mAdapter;
  private View mHeadView;
  private SpecialSubHeadResult result;


  @Override
  public int getLayoutId() {
    return R.layout.activity_special_subject;
  }

  @Override
  public void initWeight() {
    setBackLinstener(mLeftImage);
    title.setText("专题");
    recodeId = getIntent().getStringExtra(Constant.KEY_ITEM_ID);

    // Inflated with no parent and kept in a field, so the adapter header hands back this same view
    // rather than creating a new one.
    mHeadView = View.inflate(this, R.layout.inflater_special_subject_head, null);
    getHeadData();
  }

  private void getHeadData(){
    VolleyUtil.getForParams("http://www.hospital.example:8686/sns_doctor/api/post/topic",
        new ApiParams().with("topicId", recodeId), true, callback);
  }

  private void fillHeadView(SpecialSubHeadResult result){
    ExpandNetworkImageView icon = (ExpandNetworkImageView) mHeadView.findViewById(R.id.mNIV_icon);
    TextView title = (TextView) mHeadView.findViewById(R.id.title);
    TextView subject = (TextView) mHeadView.findViewById(R.id.subject);

    title.setText(result.data.topicName);
    subject.setText(result.data.description);
    // The icon is drawn as a circle and shows the default head image while loading and when the
    // load fails.
    ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
    param.setDefaultImageResId(R.mipmap.default_mother_head);
    param.setErrorImageResId(R.mipmap.default_mother_head);
    VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + result.data.attachment.miniImageUrl,
        icon, param);
    // The list is set up here rather than in initWeight, so the adapter exists before the
    // post-list callback calls setListAdapter.
    mAdapter = new GroupDetailBbsAdapter(this);
    Utils.commonSetEasyRecyclerViewInfo(mEasyRecyclerView, mAdapter, this, this);
    // Dividers are half a dp tall in the line color, and one is drawn below the last item too.
    DividerDecoration itemDecoration = new DividerDecoration(commonLineColor,
        Utils.dip2px(this, 0.5f), 0, 0);
    itemDecoration.setDrawLastItem(true);
    mAdapter.setOnItemClickListener(this);
    mEasyRecyclerView.addItemDecoration(itemDecoration);
    mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
      @Override
      public View onCreateView(ViewGroup parent) {
        return mHeadView;
      }

      @Override
      public void onBindView(View headerView) {
        // empty body
      }
    });

    // The header is added before the adapter is attached, so it is in place from the first layout.
    mEasyRecyclerView.setAdapter(mAdapter);

    getListData();
  }

  public void getListData() {
    // pageNo and pageSize are read when the request is built, so onRefresh and onLoadMore must set
    // them before calling this.
    VolleyUtil.getForParams("http://www.hospital.example:8686/sns_doctor/api/post/topicPosts",
        new ApiParams().with("topicId", recodeId).with
            ("pageSize", pageSize).with("pageNo", pageNo), false, listCallback);
  }


  //帖子列表请求
  VolleyUtil.HttpCallback listCallback = new VolleyUtil.HttpCallback() {
    @Override
    public void onResponse(String url, String response) {
      LetterResult result = new JsonParser(response).parse(LetterResult.class);
      // A failed or empty response leaves the list and its load-more state as they were.
      if (result.isResponseOk() && result.getLetterDatas() != null) {
        setListAdapter(result.getLetterDatas());
      }
    }

    @Override
    public void onErrorResponse(String url, VolleyError error) {
      showToastSHORT("网络异常");
    }
  };

  /**
   * Holds every page loaded so far, and item clicks index into it.
   */
  List<LetterResult.LetterData> resouDatas = new ArrayList<LetterResult.LetterData>();
  private boolean onRefresh = true;
  private int pageNo = 1;
  private int pageSize = 15;

  /**
   * Rebuilds the adapter from the collected list. Example with pageSize 15: page 1 brings 15
   * posts, so pauseMore keeps paging open; page 2 brings 7, so the list holds 22 and stopMore ends
   * paging.
   */
  private void setListAdapter(List<LetterResult.LetterData> datas) {

    // On refresh the old pages are dropped first; on load-more the new page is appended to them.
    if (onRefresh) {
      resouDatas.clear();
      resouDatas.addAll(datas);
    } else {
      resouDatas.addAll(datas);
    }
    mAdapter.clear();
    mAdapter.addAll(resouDatas);
    if (datas.size() < pageSize) {
      mAdapter.stopMore();
    } else {
      mAdapter.pauseMore();
    }
  }

  @Override
  public void onRefresh() {
    onRefresh = true;
    // A refresh always restarts from the first page, whatever page load-more had reached.
    pageNo = 1;
    getListData();
  }

  @Override
  public void onLoadMore() {
    onRefresh = false;
    // The page number rises before the request, so the first load-more asks for page 2.
    pageNo++;
    getListData();
  }

  VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

    @Override
    public void onResponse(String url, String response) {
      Log.v("link", response);
      // Stored in a field because onClick needs the topic id, and it stays null until this
      // response arrives.
      result = new Gson().fromJson(response, SpecialSubHeadResult.class);
      fillHeadView(result);

    }

    @Override
    public void onErrorResponse(String url, VolleyError error) {
      showToastSHORT("网络异常");
    }
  };

  @OnClick({R.id.rightImage})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rightImage:
        // Before the header has loaded there is no topic id, so the click is ignored.
        if (result == null) {
          break;
        }
        Bundle b = new Bundle();
        b.putString(Constant.KEY_TEXT, result.data.topicId);
        // The new-post screen gets the topic id and the user token.
        b.putString(Constant.KEY_TOKEN, getToken());
        launchActivity(AddLetterActivity.class, b);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        break;
    }
  }

  @Override
  public void onItemClick(int position) {
    // Reads the post at the clicked position from the collected list and opens its detail screen
    // by post id.
    LetterResult.LetterData data = resouDatas.get(position);
    Bundle b = new Bundle();
    b.putString(Constant.KEY_POST_ID, data.getId());
    launchActivity(LetterDetailActivity.class, b);
  }
}
