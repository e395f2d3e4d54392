/*
 * Shows income records that the parent activity supplies, and hands pull-to-refresh back to that
 * activity through a callback. SetData copies the records into data and pushes them to the
 * adapter. If the view does not exist yet, initWeight later shows whatever data holds, so the two
 * can run in either order.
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

public class InComeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener {
    private int pagenum = 0;
    private Handler handler = new Handler();
    private WalletAdapter mAdapter;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    /**
     * Own copy of the latest records, kept so they can be shown once the view exists.
     */
    private List<IncomeRecodeBean.recodeListData> data = new ArrayList<>();
    /**
     * Set by the parent through SetCallBackRefreshLinsener. onRefresh calls it without a check, so
     * it must be set before the user can pull to refresh.
     */
    private IncomeDefrayRecodActivity.refreshParentCallback CallBack = null;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_defray;
    }

    @Override
    public void initWeight(View view) {
        mAdapter = new WalletAdapter(mActivity);

        // Half-dp divider in the bound line color, converted to pixels, and not drawn under the
        // last row.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(mActivity,0.5f),0,0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        // This fragment is registered as both the refresh listener and the load-more listener.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView,mAdapter,this,this);
        // Blank until SetData is called, unless the parent's answer came before this view.
        mAdapter.addAll(data);
        mAdapter.stopMore();
    }

    public void SetCallBackRefreshLinsener(IncomeDefrayRecodActivity.refreshParentCallback callback) {
        CallBack = callback;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the annotated fields against the root view returned by the base class.
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void SetData(List<IncomeRecodeBean.recodeListData> list){
        // Clearing before copying makes a repeated call replace the records rather than add to
        // them. list must not be null, because addAll reads it.
        data.clear();
        data.addAll(list);
        // The parent's answer can come before this page's view exists: initWeight shows it then.
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.stopMore();
    }

    /**
     * Refreshing is left to the parent, which is expected to answer through SetData.
     */
    @Override
    public void onRefresh() {
        CallBack.RefreshCallBack();
    }

    /**
     * Nothing is fetched here, so the list never grows beyond what SetData supplies.
     */
    @Override
    public void onLoadMore() {
    }

}
