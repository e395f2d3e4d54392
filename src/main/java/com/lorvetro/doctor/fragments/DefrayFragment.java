/*
 * Shows income records in a recycler view with thin dividers, filled by a parent screen that
 * pushes records through SetData. Records are kept in the data field, so records delivered before
 * the view is built still appear: initWeight adds whatever is held once the adapter exists.
 * Pull-to-refresh asks the parent to reload through the callback registered with
 * SetCallBackRefreshLinsener, which must be set before the first refresh. Load-more is stopped
 * after every fill.
 */
package com.lorvetro.doctor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.IncomeDefrayRecodActivity;
import com.lorvetro.doctor.adapter.WalletAdapter;
import com.lorvetro.doctor.bean.IncomeRecodeBean;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DefrayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private int pagenum = 0;
    /**
     * Holds the last records passed to SetData and outlives the view. SetData replaces its
     * contents but keeps the same list object.
     */
    private List<IncomeRecodeBean.recodeListData> data = new ArrayList<>();
    private WalletAdapter mAdapter;
    private IncomeDefrayRecodActivity.refreshParentCallback CallBack = null;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_defray;
    }

    @Override
    public void initWeight(View view) {
        mAdapter = new WalletAdapter(mActivity);
        // Half-dp divider in the common line color, converted to pixels for this screen. The last
        // item gets no divider below it.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(mActivity, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        // Shows records that SetData delivered before the view existed. If none came yet, this
        // adds an empty list.
        mAdapter.addAll(data);
        mAdapter.stopMore();
    }

    public void SetCallBackRefreshLinsener(IncomeDefrayRecodActivity.refreshParentCallback callBack) {
        this.CallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills recyclerView and commonLineColor from the inflated view through
        // DefrayFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the shown records with the given ones. A null list throws from addAll.
     */
    public void SetData(List<IncomeRecodeBean.recodeListData> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        // The parent's answer can come before this page's view exists: initWeight shows it then.
        if (mAdapter == null) {
            return;
        }
        // Clears the adapter first so the new records replace the old ones instead of being
        // appended.
        mAdapter.clear();
        mAdapter.addAll(this.data);
        mAdapter.stopMore();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Asks the parent screen to reload. CallBack starts null, so SetCallBackRefreshLinsener
        // has to be called before any refresh.
        CallBack.RefreshCallBack();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
    }
}
