/*
 * Lists forum posts found by keyword or by category, paging them into a recycler view with
 * pull-to-refresh and load-more. initWeight reads the title, keyword, hot-word flag and origin
 * from the intent extras. onRefresh and onLoadMore set pageNo and the refresh flag, then call
 * requestNet; its callback merges each page into ListDatas and redraws the adapter from that list.
 * Tapping an item opens a detail screen chosen by come_from_where and passes it the post id.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.GroupDetailBbsAdapter;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.PatientLetterDetailActivity;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GroupLetterSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,RecyclerArrayAdapter.OnItemClickListener{

  @BindView(R.id.leftImage)
  ImageView leftImage;
  @BindView(R.id.tv_title)
  TextView title;
  @BindView(R.id.EasyRecyclerView)
  EasyRecyclerView mEasyRecyclerView;
  private GroupDetailBbsAdapter mAdapter;
  @BindColor(R.color.commonLineColor)
  int commonLineColor;
  /**
   * Holds the rows gathered across pages. The adapter is always refilled from this list, so
   * adapter positions index it directly.
   */
  List<LetterResult.LetterData> ListDatas = new ArrayList<LetterResult.LetterData>();

  private int pageNo = 1;
  private int pageSize = 15;
  private String keywords;
  /**
   * True when the current request came from onRefresh. It decides whether setListAdapter replaces
   * or appends, and whether a failed load rolls pageNo back.
   */
  private boolean onRefresh = true;
  private boolean isHotWord;
  /**
   * Falls back to 10 when the extra is missing. The value 10 selects the first endpoint and
   * LetterDetailActivity; any other value selects the second endpoint and
   * PatientLetterDetailActivity.
   */
  private int come_from_where = 10;

  @Override
  public int getLayoutId() {
    return R.layout.group_letter_search;
  }

  @Override
  public void initWeight() {
    setBackLinstener(leftImage);

    Bundle bundle = getIntent().getExtras();
    title.setText(bundle.getString(getString(R.string.my_name)));
    come_from_where = bundle.getInt("come_from_where", 10);
    keywords = bundle.getString(getString(R.string.keywords));
    isHotWord = bundle.getBoolean("isHotWord");

    mAdapter = new GroupDetailBbsAdapter(this);
    Utils.commonSetEasyRecyclerViewInfo(mEasyRecyclerView, mAdapter, this, this);
    DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
    itemDecoration.setDrawLastItem(true);
    mEasyRecyclerView.addItemDecoration(itemDecoration);
    mEasyRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads page 1 whenever the activity resumes, discarding pages loaded earlier.
    onRefresh();
  }

  protected void requestNet() {
    String params = "?pageNo=" + pageNo + "&pageSize=" + pageSize;

    // In hot-word mode, keywords is URL-encoded and sent as the keyword parameter; otherwise it is
    // sent raw as the category id. With an empty hot word the toast shows, but the request still
    // goes out with paging parameters only.
    if (isHotWord) {
      if (!TextUtils.isEmpty(keywords)) {
        String words = null;
        try {
          words = URLEncoder.encode(keywords, "utf-8");
          params += ("&keyword=" + words);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      } else {
        showToastSHORT("无相关内容，请更换关键字");
      }
    } else {
      params += ("&postCategoryId=" + keywords);
    }

    String url = come_from_where == 10 ? "http://www.hospital.example:8686/sns_doctor/api/post/sns"
            : "http://www.hospital.example:8686/sns/api/post2/sns";
    VolleyUtil.get(url + params, true, callback);
  }

  VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

    @Override
    public void onResponse(String url, String response) {
      // An empty body or the literal text "null" ends handling with a toast and leaves the list
      // and paging state unchanged.
      if (TextUtils.isEmpty(response) || "null".equals(response)) {
        showToastSHORT("服务器内部正在维护,请稍等.......");
        return;
      }

      LetterResult result = new JsonParser(response).parse(LetterResult.class);
      // For a failed result or an empty page, the adapter is refilled from the rows already held
      // and load-more stops, so an empty later page ends paging without losing earlier pages.
      if (result.isResponseOk() && result.getLetterDatas() != null) {
        if (result.getLetterDatas().size() > 0) {
          setListAdapter(result.getLetterDatas());
        } else {
          showToastSHORT(getString(R.string.serach_keywords));
          mAdapter.clear();
          mAdapter.addAll(ListDatas);
          mAdapter.stopMore();
        }
      } else {
        showToastSHORT(getString(R.string.serach_keywords));
        mAdapter.clear();
        mAdapter.addAll(ListDatas);
        mAdapter.stopMore();
      }
    }

    @Override
    public void onErrorResponse(String url, VolleyError error) {
      // Undoes the increment from onLoadMore so that the same page is requested again: if page 3
      // fails, pageNo drops back to 2, and the next onLoadMore raises it to 3 again.
      if (!onRefresh && pageNo > 1) {
        pageNo--;
      }
      mAdapter.pauseMore();
      showToastSHORT("网络异常");
    }
  };

  private void setListAdapter(List<LetterResult.LetterData> datas) {
    if (onRefresh) {
      ListDatas.clear();
      ListDatas.addAll(datas);
    } else {
      ListDatas.addAll(datas);
    }

    mAdapter.clear();
    mAdapter.addAll(ListDatas);

    // A short page marks the end. With pageSize 15, a page of 9 rows stops further load-more,
    // while a full page of 15 leaves it enabled.
    if (datas.size() < pageSize) {
      mAdapter.stopMore();
    }
  }

  @Override public void onRefresh() {
    pageNo = 1;
    onRefresh=true;
    requestNet();
  }

  @Override public void onLoadMore() {
    onRefresh=false;
    pageNo++;
    requestNet();
  }

  @Override
  public void onItemClick(int position) {
    Bundle b = new Bundle();
    // Positions line up with ListDatas because every adapter fill is addAll(ListDatas).
    b.putString(Constant.KEY_POST_ID, ListDatas.get(position).getId());
    b.putBoolean("isAdded", true);
    if(come_from_where == 10){
      launchActivity(LetterDetailActivity.class,b);
    }else {
      launchActivity(PatientLetterDetailActivity.class,b);
    }
  }
}
