/*
 * Searches doctors by a typed keyword and lists them in an EasyRecyclerView; tapping one opens
 * FriendDetailInfoActicity. The keyboard search action or the right-hand text view copies the
 * search text into keywds. getDoclist then posts it and replaces both mdocList and the adapter
 * contents with the reply. Which request field carries the keyword depends on state, fixed in
 * initWeight from the launching intent's "from" extra. onRefresh reruns getDoclist with the last
 * keyword, and replies that arrive once the activity is finishing are ignored.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.OfficeDocAdapter;
import com.lorvetro.doctor.bean.DocListResaultBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

//搜索好友界面
public class SearchFriends extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseLeftImage)
    ImageView baseLeftImage;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private OfficeDocAdapter mAdapter;
    /**
     * Kept in step with the adapter: both are cleared and given the same list on each reply.
     */
    List<DocListResaultBean.DocInfoBean> mdocList = new ArrayList<>();
    /**
     * Last submitted keyword; empty until a search is made, and onRefresh resends whatever it
     * holds.
     */
    private String keywds = "";
    //科室通讯录参数
    private int state = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    public void initWeight() {

        // Only a "from" extra equal to office gives state 0, a search over doctor and hospital
        // names as the hint says. A missing bundle or any other value gives state 1, a search by
        // name.
        if (getIntent().getExtras() != null && "office".equals(getIntent().getExtras().getString("from"))) {
            baseSearchEt.setHint("请输入医生名字、医院名字");
            state = 0;
        } else {
            //是否通过名字查询
            state = 1;
            baseSearchEt.setHint("请输入姓名查找");
        }
        mAdapter = new OfficeDocAdapter(this);
        recyclerView.setAdapter(mAdapter);

        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, null);

        // mdocList is still empty at this point, so the adapter starts with no items.
        mAdapter.addAll(mdocList);

        // A half-dp line in commonLineColor, converted to pixels for this screen and also drawn
        // below the last item.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);

        /**
         * 输入框的搜索事件
         */
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key; event can be null
                // for IME actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(baseSearchEt.getText().toString())) {
                        showToastSHORT("请输入关键字搜索");
                    } else {
                        //先隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the request so it does not cover the
                        // results.
                        imm.hideSoftInputFromWindow(baseSearchEt.getWindowToken(), 0);

                        keywds = baseSearchEt.getText().toString();
                        getDoclist();
                    }

                }
                // Returning false reports the editor action as not consumed.
                return false;
            }
        });

    }

    /**
     * 根据关键字查找医生
     */
    public void getDoclist() {
        ApiParams docApiParams = new ApiParams();
        // all=1 is sent on every search; state then picks doctorName for a name search or the
        // keyword field otherwise.
        docApiParams.with("all", "1");
        if (state == 1) {
            docApiParams.with("doctorName", keywds);
        } else {
            docApiParams.with("kewword", keywds);
        }

        VolleyUtil.post1("http://www.hospital.example:8686/doctor/api/doctor/findList",
                docApiParams, false, new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        // Returns early when the activity is already finishing, so no view or
                        // adapter is touched after it closes.
                        if (isFinishing()) {
                            return;
                        }
                        // An empty keyword, for example an onRefresh before any search, just
                        // empties the list whatever the reply holds.
                        if (TextUtils.isEmpty(keywds)) {
                            mdocList.clear();
                            mAdapter.clear();
                            mAdapter.stopMore();
                        } else {
                            if (TextUtils.isEmpty(response))
                                showToastSHORT("暂无当前搜索信息，请使用其他关键字搜索");
                            // A null bean or null list gives the no-results toast and an empty
                            // list, and so does an empty list; otherwise the backing list and the
                            // adapter both get the new doctors.
                            DocListResaultBean resaultBean = getGson().fromJson(response, DocListResaultBean.class);
                            mdocList.clear();
                            mAdapter.clear();
                            if (resaultBean != null && resaultBean.list != null) {
                                if (resaultBean.list.size() == 0) {
                                    showToastSHORT("暂无当前搜索信息，请使用其他关键字搜索");
                                }
                                mdocList.addAll(resaultBean.list);
                                mAdapter.addAll(resaultBean.list);
                            } else {
                                showToastSHORT("暂无当前搜索信息，请使用其他关键字搜索");
                            }
                            // stopMore is called on each path that reaches the views, errors
                            // included, so the load-more state ends after every reply.
                            mAdapter.stopMore();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (isFinishing()) {
                            return;
                        }
                        // Shows Volley's error message and ends the load-more state; the list
                        // keeps its previous contents.
                        showToastSHORT(error.getMessage());
                        mAdapter.stopMore();
                    }
                });

    }

    @OnClick({R.id.baseLeftImage, R.id.baseRightTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseLeftImage:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.baseRightTv:
                // Same empty check as the keyboard action, so both entry points set keywds only
                // when there is text.
                if (TextUtils.isEmpty(baseSearchEt.getText().toString())) {
                    showToastSHORT("请输入关键字搜索");
                } else {
                    keywds = baseSearchEt.getText().toString();
                    getDoclist();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getDoclist();
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Reads the doctor from the adapter, whose items match mdocList, and passes its id with
        // fixed targetType and from values.
        bundle.putString("doctorid", mAdapter.getItem(position).getDoctorId());
        bundle.putString("targetType", "201");
        bundle.putString("from", "4");
        launchActivity(FriendDetailInfoActicity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Asks VolleyUtil to cancel requests for this activity before it is torn down; the
        // isFinishing checks cover replies already on their way.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
