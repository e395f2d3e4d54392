/*
 * Shows a paged patient list in one of three modes chosen by the header radio buttons, or in a
 * pick-one mode when started from chat. The mode, page number and search key live in fields that
 * onRefresh, onLoadMore and the search button set before calling GetData or, for mode 2,
 * getYuYueData. Each response callback merges its page into data, refills the adapter from it, and
 * then pauses or stops load-more by comparing pagenum with the page count the server reports.
 * Tapping a row either returns that patient to the caller or opens a detail screen that depends on
 * the mode.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MySuffererAdapter;
import com.lorvetro.doctor.bean.PationtInfoChatBean;
import com.lorvetro.doctor.bean.SuffererInfoBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者列表
 */
public class SuffererListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * These views and the color below are filled in by the generated binding class when the
     * activity binds; they are null before that and again after unbind.
     */
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    /**
     * Header mode buttons: RA selects mode 1, Wz selects mode 2 and RB selects mode 3, as set by
     * the listener in initWeight.
     */
    @BindView(R.id.Myselect_RA)
    RadioButton MyselectRA;
    @BindView(R.id.Myselect_RB)
    RadioButton MyselectRB;
    @BindView(R.id.Myselect_Wz)
    RadioButton MyselectWz;
    @BindView(R.id.headRadioGroup)
    RadioGroup headRadioGroup;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private InputMethodManager imm;

    /**
     * Page to request next. It is reset to 1 on refresh, on a mode change and on a new search, and
     * onLoadMore raises it.
     */
    private int pagenum = 1;
    /**
     * Page count from the last parsed response, compared with pagenum to decide whether more pages
     * can load.
     */
    private int TotalPages = 1;
    private MySuffererAdapter mAdapter;
    private Handler handler = new Handler();
    /**
     * All items loaded so far across pages. Page 1 replaces its contents and later pages append to
     * it, and the adapter is refilled from it after every response.
     */
    private List<SuffererInfoBean.InspectItemBean> data = new ArrayList<>();
    /**
     * Current search key, where empty means unfiltered. onRefresh resets it, so pull-to-refresh
     * drops an active search.
     */
    private String pationName = "";

    /**
     * True when the activity is started with the boolean extra "from". A tapped row is then
     * returned to the caller instead of opening a detail screen.
     */
    boolean isFromchat = false;
    /**
     * Only mode 2 uses the appointment endpoint. Modes 1 and 3 share GetData, and mode 1 adds a
     * type filter there.
     */
    int isModelFlag = 3;//1最新图文 2预约 3全部

    @Override
    public int getLayoutId() {
        return R.layout.activity_sufferer_list;
    }

    /**
     * Picks the chat or mode layout, builds the adapter and the list, wires the search box and the
     * mode buttons, and finally checks the "all" button.
     */
    @Override
    public void initWeight() {

        if (getIntent() != null) {
            isFromchat = getIntent().getBooleanExtra("from", false);
        }

        // In chat mode the title replaces the mode buttons, so the mode stays at 3.
        if (isFromchat) {
            tvTitle.setVisibility(View.VISIBLE);
            headRadioGroup.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            headRadioGroup.setVisibility(View.VISIBLE);
        }
        mAdapter = new MySuffererAdapter(SuffererListActivity.this, isFromchat);

        // Divider in the common line color, 0.5dp converted to pixels. setDrawLastItem(false)
        // leaves the last row without one.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(SuffererListActivity.this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView.addItemDecoration(itemDecoration);
        // This activity fills both listener arguments because it implements both the refresh and
        // the load-more interfaces.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        // data is still empty here, so rows appear only once the first response arrives.
        mAdapter.addAll(data);
        mAdapter.setOnItemClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key or Enter only hides the keyboard and consumes the event. The
                // query itself runs from the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        headRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets all three text colors, returns to page 1, records the mode,
                // paints the chosen button in the theme color and reloads through onRefresh, which
                // also clears any search key.
                switch (checkedId) {
                    case R.id.Myselect_RA://最新图文
                        setDefaultValue();
                        pagenum = 1;
                        isModelFlag = 1;
                        MyselectRA.setTextColor(getResources().getColor(R.color.theme_color));
                        onRefresh();
                        break;
                    case R.id.Myselect_Wz://预约
                        setDefaultValue();
                        pagenum = 1;
                        isModelFlag = 2;
                        MyselectWz.setTextColor(getResources().getColor(R.color.theme_color));
                        onRefresh();

                        break;
                    case R.id.Myselect_RB://全部
                        setDefaultValue();
                        pagenum = 1;
                        isModelFlag = 3;
                        MyselectRB.setTextColor(getResources().getColor(R.color.theme_color));
                        onRefresh();
                        break;
                }
            }
        });
        // Runs after the listener is registered so that checking this button reaches it; on a
        // change of checked state the listener selects mode 3 and loads the first page.
        RadioButton childAt = (RadioButton) headRadioGroup.findViewById(R.id.Myselect_RB);
        childAt.setChecked(true);

    }


    //设置默认值
    private void setDefaultValue() {
        // Paints all three mode buttons white so that only the one colored afterwards stands out.
        MyselectRA.setTextColor(ContextCompat.getColor(SuffererListActivity.this, R.color.white));
        MyselectRB.setTextColor(ContextCompat.getColor(SuffererListActivity.this, R.color.white));
        MyselectWz.setTextColor(ContextCompat.getColor(SuffererListActivity.this, R.color.white));

    }

    /**
     * Handles the three clickable header views bound through the generated binding.
     */
    @OnClick({R.id.btn_back, R.id.tv_search, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search:
                // The search box stays hidden until this label is tapped. The tap swaps the label
                // for the box and its button, focuses the box and toggles the soft keyboard.
                edtSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.GONE);
                edtSearch.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.btn_search:

                // The keyword is stored in pationName so onLoadMore keeps paging the same search,
                // which starts at its first page.
                pationName = edtSearch.getText().toString();
                pagenum = 1;
                if (TextUtils.isEmpty(pationName)) {
                    showToastSHORT("请输入关键字搜索");
                } else {
                    // Mode 2 searches appointments by user name, and the other modes search
                    // patients by patient name.
                    if (isModelFlag == 2) {
                        getYuYueData(pationName);

                    } else {
                        GetData(pationName);
                    }

                }

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and mode changes both restart at page 1 with no key, so the unfiltered
        // list for the current mode is reloaded.
        pagenum = 1;
        pationName = "";
        if (isModelFlag == 2) {
            getYuYueData(pationName);
        } else {
            GetData(pationName);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page with the stored mode and key. Example: after page 1 of 3, pagenum
        // becomes 2 and that response is appended to data.
        pagenum++;
        if (isModelFlag == 2) {
            getYuYueData(pationName);
        } else {
            GetData(pationName);
        }
    }

    /**
     * 获取患者列表
     */
    private void GetData(String key) {
        // Builds the paging and token parameters, then posts when a key is set or sends a GET
        // without one. Both callbacks merge results into data the same way.
        ApiParams params = new ApiParams();
        // Without a token the login screen is opened and load-more is stopped.
        if (Utils.getToken() == null) {
            launchActivity(LoginActivity.class);
            mAdapter.stopMore();
        } else {
            params.with("pageNo", pagenum);
            // The page size is fixed at 10 items.
            params.with("pageSize", "10");
            params.with("token", getToken());
            if (isModelFlag == 1) {
                // Mode 1 narrows the query with zxType 11, and mode 3 sends no type.
                params.with("zxType", 11);//根据isModelFlag
            }
            if (!TextUtils.isEmpty(key)) {
                // A name filter goes into the POST body. Without one, the parameters are encoded
                // into the GET URL below.
                params.with("patientName", key);
                VolleyUtil.post1(UrlConfig.URL_DOCTOR_S_PATIENTS, params, false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // An empty body or the literal text null means no rows. The list is
                        // emptied, paging stops, and a toast chosen by key and mode is shown.
                        if (TextUtils.isEmpty(response) || "null".equals(response)) {
                            if (data != null) {
                                data.clear();
                                mAdapter.clear();
                                mAdapter.addAll(data);
                            }
                            mAdapter.stopMore();
                            if (!TextUtils.isEmpty(key)) {
                                showToastSHORT("未搜索到相关内容，请更换关键字重新搜索");
                            } else if (isModelFlag == 1) {
                                showToastSHORT("暂时还没有需要服务的患者");

                            } else if (isModelFlag == 3) {
                                showToastSHORT("暂时还没有患者");
                            }
                        } else {
                            Log.d("response", "onResponse: " + response);
                            SuffererInfoBean bean = getGson().fromJson(response, SuffererInfoBean.class);
                            // The page count is read before rows are merged, so the pause or stop
                            // check below uses this response's count.
                            TotalPages = bean.getTotalPages();
                            if (SuffererListActivity.this == null)
                                return;
                            if (bean.list != null) {
                                // Page 1 replaces data and later pages append to it. The adapter
                                // is cleared either way and refilled with all of data, so it never
                                // holds a page twice.
                                if (pagenum == 1) {
                                    mAdapter.clear();
                                    data.clear();
                                    data.addAll(bean.list);
                                } else {
                                    mAdapter.clear();
                                    data.addAll(bean.list);
                                }
                                mAdapter.addAll(data);
                                // pauseMore leaves load-more available while pages remain, and
                                // stopMore ends it. Example: with 3 pages, pages 1 and 2 pause and
                                // page 3 stops.
                                if (pagenum < TotalPages) {
                                    mAdapter.pauseMore();
                                } else {
                                    mAdapter.stopMore();
                                }

                                // The keyed search branch hides the keyboard once results are
                                // shown.
                                closeKeyboard();
                            } else {
                                // A parsed response without a list stops paging and keeps the rows
                                // already shown.
                                mAdapter.stopMore();
                                if (isModelFlag == 1) {
                                    showToastSHORT("暂时还没有需要服务的患者");
                                } else if (isModelFlag == 3) {
                                    showToastSHORT("暂时还没有患者");
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // On error the adapter is refilled with what data already held, so earlier
                        // rows stay, and paging stops.
                        mAdapter.clear();
                        mAdapter.addAll(data);
                        mAdapter.stopMore();
                    }
                });

            } else {
                // Handled the same way as the keyed branch, except that the keyboard is left as it
                // is on success.
                VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_DOCTOR_S_PATIENTS, params), false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {

                        if (TextUtils.isEmpty(response) || "null".equals(response)) {
                            if (data != null) {
                                data.clear();
                                mAdapter.clear();
                                mAdapter.addAll(data);
                            }
                            mAdapter.stopMore();
                            if (!TextUtils.isEmpty(key)) {
                                showToastSHORT("未搜索到相关内容，请更换关键字重新搜索");
                            } else if (isModelFlag == 1) {
                                showToastSHORT("暂时还没有需要服务的患者");

                            } else if (isModelFlag == 3) {
                                showToastSHORT("暂时还没有患者");
                            }
                        } else {
                            Log.d("response", "onResponse: " + response);
                            SuffererInfoBean bean = getGson().fromJson(response, SuffererInfoBean.class);
                            TotalPages = bean.getTotalPages();
                            if (SuffererListActivity.this == null)
                                return;
                            if (bean.list != null) {
                                if (pagenum == 1) {
                                    mAdapter.clear();
                                    data.clear();
                                    data.addAll(bean.list);
                                } else {
                                    mAdapter.clear();
                                    data.addAll(bean.list);
                                }
                                mAdapter.addAll(data);
                                if (pagenum < TotalPages) {
                                    mAdapter.pauseMore();
                                } else {
                                    mAdapter.stopMore();
                                }
                            } else {
                                mAdapter.stopMore();
                                if (isModelFlag == 1) {
                                    showToastSHORT("暂时还没有需要服务的患者");
                                } else if (isModelFlag == 3) {
                                    showToastSHORT("暂时还没有患者");
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // Same recovery as the keyed branch: keep the earlier rows and stop
                        // paging.
                        mAdapter.clear();
                        mAdapter.addAll(data);
                        mAdapter.stopMore();
                    }
                });
            }
        }
    }

    /*预约患者获取*/
    private void getYuYueData(String key) {

        // Loads appointment patients page by page from the ordered-list endpoint, filtering by
        // user name when a key is given, and merges results into data the same way GetData does.
        ApiParams params = new ApiParams();

        // Without a token, paging simply stops; no login screen is opened here.
        if (Utils.getToken() == null) {

            mAdapter.stopMore();

        } else {
            params.with("pageNo", pagenum);
            params.with("pageSize", "10");
            params.with("token", getToken());
            if (!TextUtils.isEmpty(key)) {
                params.with("userName", key);

            }
            VolleyUtil.post1(UrlConfig.URL_GET_ALL_ORDERED_LIST, params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    Log.d("dev", url + "onResponse: " + response);
                    // Skips all UI work once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    // An empty body parses to null and is treated as no results, as in GetData.
                    SuffererInfoBean bean = getGson().fromJson(response, SuffererInfoBean.class);
                    if (bean == null) {
                        data.clear();
                        mAdapter.clear();
                        mAdapter.stopMore();
                        showToastSHORT("暂无预约患者");
                        return;
                    }
                    TotalPages = bean.getTotalPages();

                    if (bean.list != null) {
                        if (pagenum == 1) {
                            mAdapter.clear();
                            data.clear();
                            data.addAll(bean.list);
                        } else {
                            mAdapter.clear();
                            data.addAll(bean.list);
                        }
                        mAdapter.addAll(data);
                        if (pagenum < TotalPages) {
                            mAdapter.pauseMore();
                        } else {
                            mAdapter.stopMore();
                        }
                        closeKeyboard();
                    } else {
                        mAdapter.stopMore();
                        showToastSHORT("暂无预约患者");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // Steps the page back so the next load-more asks for the failed page again.
                    // Example: page 3 fails, pagenum returns to 2, and the next onLoadMore
                    // requests 3 again.
                    if (pagenum > 1) {
                        pagenum--;
                    }
                    // Restores the rows already held in data and stops paging.
                    mAdapter.clear();
                    mAdapter.addAll(data);
                    mAdapter.stopMore();
                }
            });
        }
    }

    /**
     * Chooses what a tap does: in chat mode it returns the patient, in modes 1 and 3 it opens the
     * inquiry file screen, and in mode 2 it opens an appointment diagnosis screen.
     */
    @Override
    public void onItemClick(final int position) {
        if (isFromchat) {
            // Copies birthday, gender, name and id into a chat bean, serialises it with Gson, and
            // returns it as the "data" extra on the launching intent with RESULT_OK before
            // finishing.
            PationtInfoChatBean info = new PationtInfoChatBean();
            info.patientBirthday = mAdapter.getItem(position).getPatientBirthday();
            info.patientGender = mAdapter.getItem(position).getPatientGender();
            info.patientName = mAdapter.getItem(position).getPatientName();
            info.patientsId = mAdapter.getItem(position).getPatientsId();
            String infoStr = getGson().toJson(info);
            setResult(RESULT_OK, getIntent().putExtra("data", infoStr));
            AppManager.getAppManager().finishActivity();
        } else if (isModelFlag == 1) {
            Bundle bundle = new Bundle();
            // Modes 1 and 3 pass the same four values from the row to the inquiry file screen.
            bundle.putString("patientsId", mAdapter.getItem(position).getPatientsId());
            bundle.putString("roomId", mAdapter.getItem(position).getRoomId());
            bundle.putString("interrogationId", mAdapter.getItem(position).getInterrogationId());
            bundle.putString("zxtype", mAdapter.getItem(position).getZxType());
            launchActivity(InquiryHealthFileManagementActivity.class, bundle);
        } else if (isModelFlag == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("patientsId", mAdapter.getItem(position).getPatientsId());
            bundle.putString("roomId", mAdapter.getItem(position).getRoomId());
            bundle.putString("interrogationId", mAdapter.getItem(position).getInterrogationId());
            bundle.putString("zxtype", mAdapter.getItem(position).getZxType());
            launchActivity(InquiryHealthFileManagementActivity.class, bundle);
        } else {
            // Mode 2 rows need an appointment id, and a row without one ignores the tap.
            SuffererInfoBean.InspectItemBean bean = mAdapter.getItem(position);
            if (bean != null && bean.getYyid() != null) {
                if (TextUtils.equals("2", bean.getStatus())) { //状态为2时进入诊断完成界面
                    Bundle bundlediagnos = new Bundle();
                    bundlediagnos.putString("yuyueId", bean.getYyid());//订单ID
                    launchActivity(DiagnosisCompletedActivity.class, bundlediagnos);

                } else {
                    // Any other status, including null, opens the diagnosis screen with the same
                    // id.
                    Bundle bundlediagnos = new Bundle();
                    bundlediagnos.putString("yuyueId", bean.getYyid());//订单ID
                    launchActivity(DiagnosisActivity.class, bundlediagnos);

                }
            }

        }

    }

    /**
     * Hides the soft keyboard using the search box's window token.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }


}
