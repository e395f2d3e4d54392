/*
 * Shows the signed-in doctor's accepted friends as a list grouped by first letter, with a side
 * index bar and swipe-to-delete. onResume, pull-to-refresh and SetIscurrentFragment all load the
 * list through getFriendsList. That method parses the response into flist, and filledData turns it
 * into the lettered, ordered oklist. oklist then feeds the adapter, the IndexBar and the
 * SuspensionDecoration, and search filtering and deletion both work on it. IscurrentF decides
 * whether network callbacks touch the UI, and isFinishedPullMsg together with a 5-second Timer
 * stops a second refresh from starting while one is running.
 */
package com.lorvetro.doctor.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.AddFraendsActivity;
import com.lorvetro.doctor.activitys.ConfirmFriendsListActivity;
import com.lorvetro.doctor.activitys.FriendDetailInfoActicity;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.activitys.SearchLocalFriendActvity;
import com.lorvetro.doctor.adapter.DelFriendAdapter;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.bean.FriendsListResault;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CharacterParser;
import com.lorvetro.doctor.utils.PinyinComparator;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.indexlib.IndexBar.widget.IndexBar;
import com.lorvetro.doctor.widget.indexlib.decoration.DividerItemDecoration;
import com.lorvetro.doctor.widget.indexlib.suspension.SuspensionDecoration;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.sdlv.Menu;
import com.lorvetro.doctor.widget.view.sdlv.MenuItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the pull-to-refresh listener and the load-more listener for the list; load-more
 * does nothing.
 */
public class FrendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Gets oklist through setmSourceDatas after every change, and the list's layout manager so
     * that touching a letter can scroll the list.
     */
    @BindView(R.id.sidrbar)
    IndexBar mIndexBar;    //SideBar  //显示首字母的侧边栏
    /**
     * Must receive the same oklist as the IndexBar and the adapter, or the floating letter headers
     * will not line up with the item positions.
     */
    private SuspensionDecoration mDecoration;      //置顶悬停  //列表item中央的字母提示
    @BindView(R.id.listview)
    EasyRecyclerView listview;  //sortlistview  //主列表
    @BindView(R.id.rel_new_frend)
    RelativeLayout relNewFrend;
    @BindView(R.id.item_photo)
    ImageView itemPhoto;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_question)
    TextView itemQuestion;
    @BindView(R.id.img_red_dot_num)
    TextView imgRedDot;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ic_close)
    ImageView icClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * Holds the server's friend list as received; each successful fetch replaces it, and it
     * becomes an empty list when the response has no friends.
     */
    List<FriendsListBean> flist = new ArrayList<>();
    /**
     * Lettered and ordered list that holds the same bean objects as flist; the adapter, the search
     * filter, deletion and the index bar all read from it.
     */
    private List<FriendsListBean> oklist = new ArrayList<>();
    /**
     * Starts true; while it is false, every network callback in this class returns without
     * touching views.
     */
    private boolean IscurrentF = true;
    /**
     * Counts how many times the fragment has been marked current, so the first activation skips a
     * fetch.
     */
    private int incomTimes = 0;
    private String mUsername = null;
    private String mPwd = null;
    private Menu mMenu;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set to false when a refresh starts, and back to true by the response, the error callback or
     * the 5-second timer.
     */
    private boolean isFinishedPullMsg = true;

    CustomDialog dialog = null;
    /**
     * Replaced on every refresh, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer mtimer = new Timer();
    DelFriendAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frends;
    }

    @Override
    public void initWeight(View view) {
        initMenu();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // flist is still empty here, so oklist starts empty and is filled later by getFriendsList.
        oklist = filledData(flist);

        mAdapter = new DelFriendAdapter(mActivity);
        mAdapter.setOnDelListener(new DelFriendAdapter.onSwipeListener() {
            @Override
            public void onDel(final FriendsListBean data) {
                // The dialog is created once and reused; both buttons get new listeners on every
                // onDel, so the confirm button always acts on the friend just swiped.
                if (dialog == null) {
                    dialog = new CustomDialog(mActivity);
                }
                dialog.show();
                dialog.setTitle("确认删除好友" + data.getDoctorName() + "?");
                dialog.setSubGone();
                dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int i) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int type) {
                        dialog.dismiss();
                        // The delete request is sent, and the local lists are updated straight
                        // away without waiting for the server's reply.
                        deleteFrends(data.getTargetId());
                        oklist.remove(data);
                        mAdapter.remove(data);
                        // Refreshing the index bar and decoration with oklist keeps the letters
                        // and headers in step with the adapter after one item is removed.
                        mIndexBar.setmSourceDatas(oklist).invalidate();
                        mDecoration.setmDatas(oklist);
                    }
                });
            }

            @Override
            public void onItemClick(FriendsListBean data) {
                Bundle bundle = new Bundle();
                bundle.putString("targetType", "100");
                bundle.putString("friendid", data.getFriendId());
                launchActivity(FriendDetailInfoActicity.class, bundle);
            }
        });
        // Registers this fragment as the refresh and load-more listener; the layout manager
        // assigned inline is the one handed to the IndexBar below.
        Utils.commonSetEasyRecyclerViewInfo(listview, mAdapter, this, this, mLayoutManager = new LinearLayoutManager(mAdapter.getContext()));
        //init DecorationConf
        mDecoration = new SuspensionDecoration(mActivity, oklist);
        //设置分割线
        listview.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        listview.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        //init IndexBar
        mIndexBar.setmLayoutManager(mLayoutManager);//设置RecyclerView的LayoutManager
        //根据输入框输入值的改变来过滤搜索
        editSearch.addTextChangedListener(new TextWatcher() {

            // Each keystroke clears the adapter and fills it again from oklist.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On finger-up, closes any open swipe menu; returning false lets the list still handle the
        // touch.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getFriendsList();
    }

    //做与其他界面的同步
    public void SetIscurrentFragment(Boolean Iscurrent) {
        IscurrentF = Iscurrent;
        if (IscurrentF) {
            if (incomTimes > 0) {
                Log.d("chen", "SetIscurrentFragment: ");
                getFriendsList();
            }
            incomTimes++;
        }
    }

    /**
     * 获所有好友列表
     */
    private void getFriendsList() {
        // Sends the user to login when no token is stored; otherwise the token goes into the query
        // string.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
        } else {
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            //为1是得到已经通过的好友
            params.with("status", "1");
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://api.clinic.example:8686/UserPlatform/api/friend/findAll", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (IscurrentF) {
                        Log.d("chen", "getFriendsList onResponse: ");
                        // The adapter is cleared before parsing. If Gson returns null, flist keeps
                        // its previous contents and those are shown again.
                        mAdapter.clear();
                        mAdapter.stopMore();
                        FriendsListResault fresault = DoctorApplication.getInstance().getGson().fromJson(response, FriendsListResault.class);
                        if (fresault != null) {
                            // A missing or empty friends list empties flist and shows the no-more
                            // footer.
                            if (fresault.friends != null && fresault.friends.size() > 0) {
                                flist = fresault.friends;
                            } else {
                                flist = new ArrayList<FriendsListBean>();
                                mAdapter.stopMore();
                                mAdapter.setNoMore(R.layout.view_nomore);
                            }
                        }
                        // The badge count comes from SharedPreferences: 0 hides the red dot, and 3
                        // shows it with the text "3".
                        int num = SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0);
                        Log.d("chen", "onResponse: num = " + num);
                        if (num == 0) {
                            imgRedDot.setVisibility(View.GONE);
                        } else {
                            imgRedDot.setVisibility(View.VISIBLE);
                            imgRedDot.setText(num + "");
                        }
                        oklist = filledData(flist);
                        mAdapter.addAll(oklist);

                        Log.d("chen", "onResponse: " + response);
                        mIndexBar.setmSourceDatas(oklist).invalidate();
                        mDecoration.setmDatas(oklist);
                        // Allows the next pull-to-refresh to start a new fetch.
                        isFinishedPullMsg = true;
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (IscurrentF) {
                        // On error only the loading indicator is stopped and refresh is
                        // re-enabled; the current list stays as it is.
                        mAdapter.stopMore();
                        isFinishedPullMsg = true;
                    }
                }
            });
        }
    }


    /**
     * 删除好友
     *
     * @param ftargetId
     */
    private void deleteFrends(String ftargetId) {
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
        } else {
            ApiParams delparems = new ApiParams();
            delparems.with("targetId", ftargetId);
            delparems.with("token", getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://api.clinic.example:8686/UserPlatform/api/friend/removeFriend", delparems), false, new VolleyUtil.HttpCallback() {

                @Override
                public void onResponse(String url, String response) {
                    if (IscurrentF) {
                        // Toasts are shown only while the fragment is current.
                        showToastSHORT("删除成功");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (IscurrentF) {
                        showToastSHORT(error.getMessage());
                    }
                }
            });
        }
    }

    public void initMenu() {
        // Builds a menu with one delete button on the right. The int cast happens before doubling,
        // so a dimension of 60.5 becomes 60, giving a width of 120.
        mMenu = new Menu(//
                true,//是否采用Type启用多布局
                false);//是否允许拖动
        mMenu.addItem(new MenuItem.Builder()
                .setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn_width) * 2)
                .setBackground(Utils.getDrawable(mActivity, R.drawable.btn_right_del))
                .setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .build());
    }

    /**
     * 为ListView填充数据
     *
     * @param data
     * @return
     */
    private List<FriendsListBean> filledData(List<FriendsListBean> data) {
        // Names whose pinyin starts with a letter go into the first bucket, and all other names go
        // into the second.
        List<FriendsListBean> mSortList = new ArrayList<FriendsListBean>();
        List<FriendsListBean> mSortList2 = new ArrayList<FriendsListBean>();
        for (int i = 0; i < data.size(); i++) {
            FriendsListBean sortModel = new FriendsListBean();
            // The bean from data is itself updated with its sort letter, so flist and the returned
            // list share the same objects.
            sortModel = data.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data.get(i).getDoctorName());
            // Takes the first character of the pinyin in upper case, or "" when the pinyin is
            // empty.
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                mSortList.add(sortModel);
            } else {
                sortModel.setSortLetters("#");
                mSortList2.add(sortModel);
            }
        }
        //升序
        MemberSortUtil sortUtil = new MemberSortUtil();
        // Orders by sort letter only; Collections.sort is stable, so names with the same letter
        // keep their server order.
        Collections.sort(mSortList, sortUtil);
        // The "#" entries are appended after all lettered entries, in their original order.
        mSortList.addAll(mSortList2);
        return mSortList;
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        mAdapter.clear();
        List<FriendsListBean> filterDateList = new ArrayList<FriendsListBean>();

        // An empty filter uses oklist itself rather than a copy, so the sort below reorders oklist
        // in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = oklist;
        } else {
            filterDateList.clear();
            for (FriendsListBean sortModel : oklist) {
                String name = sortModel.getDoctorName();
                // An entry matches if its name contains the text or its pinyin starts with it; for
                // example "zh" matches a name whose pinyin is "zhang".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        mAdapter.addAll(filterDateList);
    }

    /**
     * ButterKnife binds these ids to this handler; baseRightImage is not one of the fields bound
     * in this class.
     */
    @OnClick({R.id.lin_search, R.id.baseRightImage, R.id.ic_close, R.id.tv_search, R.id.rel_new_frend})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lin_search:
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                bundle.putInt("state", 1);
                launchActivity(SearchLocalFriendActvity.class, bundle);
                break;
            case R.id.baseRightImage:
                launchActivity(AddFraendsActivity.class);
                break;
            case R.id.ic_close:
                tvSearch.setVisibility(View.VISIBLE);
                // Clearing the text fires onTextChanged, which fills the adapter from oklist; the
                // clear and addAll below then fill it from oklist a second time.
                editSearch.setText("");
                editSearch.setVisibility(View.GONE);
                icClose.setVisibility(View.GONE);
                relNewFrend.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.addAll(oklist);
                break;
            case R.id.rel_new_frend:
                launchActivity(ConfirmFriendsListActivity.class);
                break;

        }
    }

    /**
     * Compares only the sort letters, using Chinese-locale collation; names under the same letter
     * are left unordered relative to each other.
     */
    public class MemberSortUtil implements Comparator<FriendsListBean> {
        public int compare(FriendsListBean o1, FriendsListBean o2) {
            Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(o1.getSortLetters(), o2.getSortLetters());
        }
    }

    /**
     * After 5000 ms this stops the loading indicator and re-enables refresh on the UI thread, then
     * cancels the timer so it runs only this one task.
     */
    public void timerTask() {
        //5秒
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.stopMore();
                        isFinishedPullMsg = true;
                    }
                });
                mtimer.cancel();
            }
        }, 5000);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh started while another is still running only shows a toast and stops the
        // indicator.
        if (!isFinishedPullMsg) {
            showToastSHORT("数据加载完毕");
            mAdapter.stopMore();
        } else {
            getFriendsList();
            isFinishedPullMsg = false;
            try {
                // The old timer is cancelled and a fresh one is scheduled; an
                // IllegalStateException thrown from scheduling is caught and logged.
                if (mtimer != null) mtimer.cancel();
                mtimer = new Timer();
                timerTask();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    //上拉加载
    @Override
    public void onLoadMore() {
    }
}
