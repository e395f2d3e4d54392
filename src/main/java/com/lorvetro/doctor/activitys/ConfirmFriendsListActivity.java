/*
 * Shows the signed-in doctor's friend-verification requests in a swipe-to-delete list and lets the
 * user accept or remove them. Each resume starts the pull-to-refresh layout. Its listener fetches
 * the requests, reorders them with orderTheList and passes the result to the adapter. Swiping and
 * deleting a row asks the server to remove the record and drops it from data. Tapping a row opens
 * the friend detail screen. The adapter's ClickCallBack sends an accept and then refreshes again.
 * Pending Volley requests are cancelled in onDestroy.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ConfirmListAdapter;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.bean.FriendsListResault;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshListener;
import com.lorvetro.doctor.widget.view.sdlv.Menu;
import com.lorvetro.doctor.widget.view.sdlv.MenuItem;
import com.lorvetro.doctor.widget.view.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证消息
 */
public class ConfirmFriendsListActivity extends BaseActivity implements SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemDeleteListener,
        SlideAndDragListView.OnListItemClickListener,
        ConfirmListAdapter.ControlViewListener {

    @BindView(R.id.listview)
    SlideAndDragListView listview;
    ConfirmListAdapter mAdapter;
    private Menu mMenu;

    /**
     * Starts empty and is replaced after each successful fetch. List view positions index into it
     * only after subtracting the header count.
     */
    private List<FriendsListBean> data = new ArrayList<>();

    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;

    /**
     * Read once in initWeight. orderTheList treats a null docinfo, or a null docinfo.data, as if
     * none of the requests came from this doctor.
     */
    DoctorDetailsInfoBean docinfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_friends_list;
    }

    @Override
    public void initWeight() {
        // Must run before setMenu below, because mMenu is only assigned in initMenu.
        initMenu();
        //清空验证消息数量
        SPHelper.putInt(Constant.NUM_NEW_FRIENDS, 0);
        mAdapter = new ConfirmListAdapter(ConfirmFriendsListActivity.this, ConfirmFriendsListActivity.this);
        listview.setMenu(mMenu);
        listview.setAdapter(mAdapter);
        mAdapter.SetData(data);
        listview.setOnMenuItemClickListener(this);
        listview.setOnItemDeleteListener(this);
        listview.setOnListItemClickListener(this);
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        // Registers the only path that loads the list: every refresh, manual or started from
        // onResume, calls getNewFriendsData.
        InitRefresh();
    }

    @Override
    protected void onResume() {
        //获取好友验证列表
        super.onResume();
        // Refreshing on every resume means accepts or deletions made on other screens show up when
        // the user comes back here.
        mRefresh.autoRefresh();
    }

    private void InitRefresh() {
        //获取好友验证列表
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getNewFriendsData();
            }
        });
    }

    //获取新的朋友请求列表
    private void getNewFriendsData() {
        // Without a token it opens login and ends the refresh straight away, so the spinner does
        // not keep turning with no request in flight.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
            mRefresh.finishRefresh();
        } else {
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.doctor-platform.example:8686/UserPlatform/api/friend/findAll", params),
                    false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            // Callbacks can arrive after the activity has started finishing, so
                            // all UI work is skipped in that case.
                            if (!isFinishing()) {
                                FriendsListResault fresault = DoctorApplication.getInstance().getGson().fromJson(response, FriendsListResault.class);
                                // If Gson returns null, data keeps its previous contents and is
                                // reordered and set on the adapter again.
                                if (fresault != null) {
                                    // A missing or empty friends list is replaced by a new empty
                                    // list, and the layout shows the 暂无验证请求 text through its state
                                    // 3.
                                    if (null != fresault.friends && fresault.friends.size() > 0) {
                                        data = fresault.friends;
                                    } else {
                                        data = new ArrayList<>();
                                        mRefresh.addListViewState(listview, 3);
                                        mRefresh.setText(3, "暂无验证请求");
                                    }
                                }
                                // Runs for both the filled and the empty case, so the adapter
                                // always receives the grouped order.
                                data = orderTheList(data);
                                mAdapter.SetData(data);
                                Log.d("chen", "onResponse: " + response);
                                mRefresh.finishRefresh();
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (!isFinishing()) {
                                mRefresh.finishRefresh();
                            }
                        }
                    }
            );
        }
    }

    //忽略只需要把记录删除即可
    private void DelFriendsAsk(String ftargetId) {
        // Without a token it only opens login. onItemDelete has already removed the row locally
        // either way, and the server result is reported only by a toast.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
        } else {
            ApiParams delparems = new ApiParams();
            delparems.with("targetId", ftargetId);
            delparems.with("token", getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.doctor-platform.example:8686/UserPlatform/api/friend/removeValidFriend", delparems),
                    false, new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (!isFinishing()) {
                                showToastSHORT("删除成功");
                            }
                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {
                            if (!isFinishing()) {
                                showToastSHORT(error.getMessage());
                            }
                        }
                    }
            );
        }
    }

    /**
     * 初始化菜单
     */
    public void initMenu() {
        mMenu = new Menu(true, false);
        // A single delete button whose width is twice the slv_item_bg_btn_width dimension.
        mMenu.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn_width) * 2)
                .setBackground(Utils.getDrawable(ConfirmFriendsListActivity.this, R.drawable.btn_right_del))
                .setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .build());
    }

    /**
     * 编辑菜单响应
     *
     * @param v
     * @param itemPosition
     * @param buttonPosition
     * @param direction
     * @return
     */

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        return 2;//先把边缘状态闭合

    }

    /**
     * 删除单个条目触发
     *
     * @param view
     * @param position            索引
     */
    @Override
    public void onItemDelete(View view, int position) {
        // The list view counts header rows in position, so they are subtracted before indexing.
        // For example, with one header, position 3 is item 2. The target id is read before the
        // remove on the next line, because afterwards that index would point at the following
        // item.
        DelFriendsAsk(((FriendsListBean) mAdapter.getItem(position - listview.getHeaderViewsCount())).getTargetId());
        data.remove(position - listview.getHeaderViewsCount());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击当个条目触发
     *
     * @param v
     * @param position
     */
    @Override
    public void onListItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("targetType", "100");
        // The detail screen receives the tapped row's friendId, not its targetId.
        bundle.putString("friendid", data.get(position - listview.getHeaderViewsCount()).getFriendId());
        launchActivity(FriendDetailInfoActicity.class, bundle);
        //好友详情
    }

    /**
     * 控件点击回调接口，每个控件点击时处理一下逻辑
     *
     * @param friendInfo
     */
    @Override
    public void ClickCallBack(FriendsListBean friendInfo) {
        // Accepting is keyed by targetId, the same id that DelFriendsAsk sends for removal.
        ConfirmFriendAsk(friendInfo.getTargetId());
    }


    //通过同意好友请求
    private void ConfirmFriendAsk(String friendid) {
        ApiParams confirmparams = new ApiParams();
        confirmparams.with("targetId", friendid);
        confirmparams.with("token", getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("https://www.doctor-platform.example:8686/UserPlatform/api/friend/validFriend", confirmparams),//确认为好友
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        if (!isFinishing()) {
                            showToastSHORT("添加成功");
                            // Refreshes after a successful accept so that the accepted entry moves
                            // into the already-friends group at the bottom.
                            mRefresh.autoRefresh();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (!isFinishing()) {
                            showToastSHORT(error.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Splits the list into three groups and keeps the original order inside each group. Requests
     * not yet accepted and not sent by this doctor come first, then this doctor's own pending
     * requests, then entries that are already friends. For example, [A friend, B sent by me, C
     * incoming] becomes [C, B, A].
     */
    private List<FriendsListBean> orderTheList(List<FriendsListBean> list) {
        List<FriendsListBean> listback = new ArrayList<>();
        List<FriendsListBean> list1 = new ArrayList<>();
        List<FriendsListBean> list2 = new ArrayList<>();
        List<FriendsListBean> list3 = new ArrayList<>();
        for (FriendsListBean friendbean : list) {
            if (friendbean.getIsFriend()) {
                list3.add(friendbean);
            } else {
                if (docinfo != null && docinfo.data != null) {
                    if (friendbean.getRequestUserId().equals(docinfo.data.doctorId)) {
                        list2.add(friendbean);
                    } else {
                        list1.add(friendbean);
                    }
                } else {
                    list1.add(friendbean);
                }
            }
        }
        listback.addAll(list1);
        listback.addAll(list2);
        listback.addAll(list3);
        return listback;
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, so their callbacks no longer run after it is
        // gone.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
