/*
 * Searches the friend list by text typed into the search field and shows the matches in a
 * refreshable list. Both the keyboard search action and the right-hand button save the query in
 * refreshkey and call getFriendsList. getFriendsList builds the request parameters, clears the
 * list, sends a GET request and refills the adapter from the parsed response. The "state" extra
 * read during setup changes both the empty-list message and whether the request adds status=1.
 * Tapping a result opens a detail screen, passing the fromstr value set by the most recent
 * request.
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
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.SearchFriAdapter;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.bean.FriendsListResault;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * [搜索本地联系人]
 */

public class SearchLocalFriendActvity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.baseLeftImage)
    ImageView baseLeftImage;
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    @BindView(R.id.m_list_view)
    EasyRecyclerView mListView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    SearchFriAdapter mAdapter;
    View emptyView;
    TextView emptyTv;
    List<FriendsListBean> flist = new ArrayList<>();
    /**
     * Defaults to 1 and is replaced by the "state" intent extra in initWeight; value 1 adds
     * status=1 to each request and selects the "not in contacts" empty text.
     */
    int state = 1;
    /**
     * Last submitted query, reused by onRefresh; when it is empty, onResponse skips parsing and
     * leaves the list empty.
     */
    String refreshkey = "";
    /**
     * Set per request to "3" for a mobile-number query and "4" for a name query, then forwarded as
     * "from" when an item is tapped.
     */
    String fromstr = "3";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_local_friend;
    }

    @Override
    public void initWeight() {
        if (getIntent() != null) {
            state = getIntent().getExtras().getInt("state");
        }
        // Inflated once and reused as the list's empty view; only its text differs by state.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_net, null);
        emptyTv = (TextView) emptyView.findViewById(R.id.text);
        if (1 == state) {
            emptyTv.setText("联系人中没有此人");
        } else {
            emptyTv.setText("没有相关信息");
        }
        baseSearchEt.setHint("输入姓名查找");
        mAdapter = new SearchFriAdapter(this);
        mListView.setAdapter(mAdapter);
        // flist is still empty here, so the list starts with no rows until a search runs.
        mAdapter.addAll(flist);
        Utils.commonSetEasyRecyclerViewInfo(mListView, mAdapter, this, null);
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        mListView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
        mListView.setEmptyView(emptyView);
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action or a hardware Enter key; returning false lets
                // the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(baseSearchEt.getText().toString())) {
                        showToastSHORT("请输入姓名查找");
                    } else {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(baseSearchEt.getWindowToken(), 0);
                        // The query is stored before the request so a later pull-to-refresh
                        // repeats the same search.
                        String keywds = baseSearchEt.getText().toString();
                        refreshkey = keywds;
                        getFriendsList(keywds);
                    }
                }
                return false;
            }
        });

    }

    private void getFriendsList(String keywds) {
        ApiParams params = new ApiParams();
        // Chooses the query field by input shape: text that Utils.isMobile accepts is sent as
        // userName (fromstr "3"); any other text, such as a name, is sent as fullName (fromstr
        // "4").
        if (Utils.isMobile(keywds)) {
            params.with("userName", keywds);
            fromstr = "3";
        } else {
            params.with("fullName", keywds);
            fromstr = "4";

        }
        params.with("token", getToken());
        // The status filter is only sent for state 1; other states search without it.
        if (1 == state) {
            params.with("status", "1");
        }
        // Both lists are cleared before sending, so earlier results disappear while the request is
        // in flight.
        flist.clear();
        mAdapter.clear();
        VolleyUtil.get2(VolleyUtil.buildGetUrl(
                "https://www.doctor-platform.example:8686/UserPlatform/api/friend/findAll",
                params
        ), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Skips all view updates once the activity is finishing, because the response can
                // arrive after the user has left.
                if (isFinishing()) {
                    return;
                }
                // An empty key happens when a refresh fires before any search; the list stays
                // empty and the empty message is hidden.
                if (TextUtils.isEmpty(refreshkey)) {
                    emptyTv.setVisibility(View.GONE);
                    flist.clear();
                    mAdapter.addAll(flist);
                    mAdapter.stopMore();
                } else {
                    // Parsed with the application's shared Gson; if parsing yields null, the
                    // adapter is left untouched, but loading is still stopped below.
                    FriendsListResault fresault = DoctorApplication.getInstance().getGson().fromJson(response, FriendsListResault.class);
                    if (fresault != null) {
                        mAdapter.clear();
                        if (fresault.friends != null && fresault.friends.size() > 0) {
                            mAdapter.addAll(fresault.friends);
                        } else {
                            //搜索没有数据
                            mListView.showEmpty();
                            // Adding the empty flist keeps the adapter in an empty state behind
                            // the empty view.
                            flist.clear();
                            mAdapter.addAll(flist);
                        }
                    }
                    mAdapter.stopMore();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                // On failure, only the loading indicator is stopped; the list stays cleared from
                // before the request.
                mAdapter.stopMore();
            }
        });
    }

    @OnClick({R.id.baseLeftImage, R.id.baseRightTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseLeftImage:
                AppManager.getAppManager().finishActivity();
                break;
            // Same path as the keyboard search, but an empty field shows a different toast and
            // sends nothing.
            case R.id.baseRightTv://搜索
                if (TextUtils.isEmpty(baseSearchEt.getText().toString())) {
                    showToastSHORT("搜索内容不能为空");
                    return;
                }
                String keywds = baseSearchEt.getText().toString();
                refreshkey = keywds;
                getFriendsList(keywds);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("targetType", "101");
        // The id and name come from the adapter row at the tapped position, while targetType is
        // always "101".
        bundle.putString("doctorid", mAdapter.getItem(position).getTargetId());
        bundle.putString("username", mAdapter.getItem(position).getUserName());
        bundle.putString("from",fromstr);
        launchActivity(FriendDetailInfoActicity.class, bundle);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the last submitted query rather than the current field text.
        getFriendsList(refreshkey);
    }

    @Override
    protected void onDestroy() {

        // Pending requests are cancelled through VolleyUtil before the base teardown runs.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
