/*
 * Searches circles by keyword and shows the paged results in a pull-to-refresh list. The search
 * button, the keyboard Enter or send action, refresh and load-more each set pageNo and isUp, then
 * call getNetRequset. getNetRequset posts the trimmed keyword, and the shared callback parses the
 * reply. setListAdapter then appends to or replaces the kept list and refills the adapter from it.
 * Tapping a result either hands its id and name back to the caller or opens a detail screen,
 * depending on an intent flag read during setup.
 */
package com.lorvetro.doctor.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CircleGroupChildAdapter;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.widget.zxmultipdownfile.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the load-more, refresh and item-click listener, so it passes itself to
 * the recycler helper and the adapter.
 */
public class GroupSearchActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.etGroupSearch)
  EditText etGroupSearch;
  @BindView(R.id.groupSearchEasyRecyclerView)
  EasyRecyclerView groupSearchEasyRecyclerView;
  @BindView(R.id.search)
  TextView search;
  private CircleGroupChildAdapter mGIAdapter;
  /**
   * Every item on screen comes from this list, because each path that updates the adapter clears
   * it and refills it from here.
   */
  private List<CircleDataResult.CircleRealData> list = new ArrayList<>();
  /**
   * true makes the next successful response append to list, as in load-more; false makes it
   * replace list, as in a new search or refresh.
   */
  private boolean isUp = true;
  /**
   * The page that the next request asks for: reset to 1 for a new search or refresh, and raised by
   * onLoadMore.
   */
  private Integer pageNo = 1;
  private Integer pageSize = 20;
  /**
   * 是否是从推荐圈子跳转过来
   */
  private boolean isComeFormRecommendCircle = false;


  @Override
  public int getLayoutId() {
    return R.layout.activity_group_search;
  }

  @Override
  public void initWeight() {
    setBackLinstener(back);

    search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        isUp = false;
        pageNo = 1;
        getNetRequset();
      }
    });
    // Read before the adapter is built, because the adapter constructor takes this flag.
    isComeFormRecommendCircle = getIntent().getBooleanExtra(Constant.KEY_COME_FORM_RC,false);
    mGIAdapter = new CircleGroupChildAdapter(this,isComeFormRecommendCircle);
    Utils.commonSetEasyRecyclerViewInfo(groupSearchEasyRecyclerView, mGIAdapter, this, this);
    DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.commonLineColor), Utils.dip2px(this, 0.5f), 0, 0);
    itemDecoration.setDrawLastItem(true);
    groupSearchEasyRecyclerView.addItemDecoration(itemDecoration);
    groupSearchEasyRecyclerView.setAdapter(mGIAdapter);
    mGIAdapter.setOnItemClickListener(this);
    etGroupSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Covers both a hardware Enter key event and the IME send action; returning true consumes
        // the action.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_SEND) {
          pageNo = 1;
          isUp = false;
          getNetRequset();
          return true;
        } else {
          return false;
        }
      }
    });
  }

  private void getNetRequset() {
    String snsName = etGroupSearch.getText().toString().trim();
    // With an empty keyword no request is sent, and the adapter is refilled with the existing
    // results and its load-more is stopped.
    if (!snsName.equals("")) {
      VolleyUtil.post(UrlConfig.getCircleDataBaseUrl(null), new ApiParams()
              .with("pageNo", pageNo)
              .with("snsName", snsName)
              .with("pageSize", pageSize), true, callback);
    } else {
      showToastSHORT("请输入关键字");
      mGIAdapter.clear();
      mGIAdapter.addAll(list);
      mGIAdapter.stopMore();
    }
  }

  VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
    @Override
    public void onResponse(String url, String response) {
      Log.v("link", response);
      LogUtil.v("link", url);
      CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
      if (info.isResponseOk()) {
        // A null or empty result leaves the earlier results on screen and stops load-more instead
        // of clearing the list.
        if (info.getReallyCircleData() != null && info.getReallyCircleData().size() > 0) {
          setListAdapter(info.getReallyCircleData());
        } else {
          showToastSHORT(getString(R.string.serach_keywords));
          mGIAdapter.clear();
          mGIAdapter.addAll(list);
          mGIAdapter.stopMore();
        }
      } else {
        showToastSHORT(info.getMessage());
        mGIAdapter.clear();
        mGIAdapter.addAll(list);
        mGIAdapter.stopMore();
      }
    }

    @Override
    public void onErrorResponse(String url, VolleyError e) {
      LogUtil.v("link", url);
      showToastSHORT("网络异常");
    }
  };

  private void setListAdapter(List<CircleDataResult.CircleRealData> ListDatas) {

    // Example: a load-more that returns 20 items on top of 20 already kept gives 40; a new search
    // that returns 12 items leaves 12.
    if (isUp) {
      list.addAll(ListDatas);
    } else {
      list.clear();
      list.addAll(ListDatas);
    }

    mGIAdapter.clear();
    mGIAdapter.addAll(list);

    // Compares the size of the whole kept list with pageSize. A first search that returns 12 items
    // stops load-more, while one that returns 20 pauses it so a later scroll can ask for page 2.
    if (list.size() < pageSize)
      mGIAdapter.stopMore();
    else mGIAdapter.pauseMore();

    // pageNo is never below 1 in this class, so only the size check decides whether the
    // no-more-data toast appears.
    if(pageNo>=1){
      if(list.size() < pageSize){
        showToastSHORT("没有更多数据了");
      }
    }
  }

  @Override
  public void onRefresh() {
    pageNo = 1;
    isUp = false;
    getNetRequset();
  }

  @Override
  public void onLoadMore() {
    pageNo++;
    isUp = true;
    getNetRequset();
  }

  @Override
  public void onItemClick(int position) {

    CircleDataResult.CircleRealData mData = mGIAdapter.getItem(position);
    // In picker mode the circle id goes under "key_circle_id" and the name is added, the result is
    // returned as OK and the screen closes.
    if (isComeFormRecommendCircle){
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("key_circle_id", mData.getCircleId());
      bundle.putString(Constant.KEY_CIRCLE_NAME,mData.getCircleName());
      intent.putExtras(bundle);
      this.setResult(Activity.RESULT_OK,intent);
      this.finish();
    }else {
      // Otherwise the detail screen opens, and the circle id is passed under KEY_TEXT.
      Intent intent = new Intent(GroupSearchActivity.this,GroupDetailActivity.class);
      intent.putExtra(Constant.KEY_TEXT,mData.getCircleId());
      startActivity(intent);
    }
  }
}
